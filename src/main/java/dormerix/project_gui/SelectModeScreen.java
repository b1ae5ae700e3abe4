package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

/**
 * List of the three game modes. Story and survival show their tutorial the first time; survival
 * then starts its level at once, story goes on to the world picker and sequence to its own picker.
 */
public class SelectModeScreen extends MainListAnimated {

    /**
     * These ids must match the order of the append calls below, since the selected index is
     * compared against them.
     */
    private int STORY_ID = 0;
    private int SURVIVAL_ID = 1;
    private int SEQUENCE_ID = 2;

    public SelectModeScreen() {
	drawTop = false;
	drawTitle = false;
        drawWindowBackground();

	append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_STORY" ) );
	append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_SURVIVAL" ) );
	append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_SEQUENCE" ) );

	setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a );
    }

    public void currentItemSelected( int id ) {
	if( id == STORY_ID ) {
	    CGSoundSystem.Play( 2, false );
	    CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
	    if( CGUserCareer.isStoryTutorialOn ) {
		// The tutorial leads straight to the level picker, which shows the current world, so a
		// new career starts in the first world.
		CGEngine.m_nCurrentWorld = CGEngine.eGameWorld_1;
		UIScreen.SetNextScreen( new TutorialScreen() );
	    } else
		UIScreen.SetNextScreen( new SelectWorldScreen() );
	    // The parent is set after the branch, so back from either the tutorial or the world picker
	    // returns here.
	    UIScreen.GetNextScreen().setParent( this );
	    readyForClose = true;
	}

	// The ids differ, so at most one branch runs for an id; any other id does nothing.
	if( id == SURVIVAL_ID ) {
	    CGSoundSystem.Play( 2, false );
	    CGEngine.m_nGameMode = CGEngine.eGameMode_Survival;
	    if( CGUserCareer.isSurvivalTutorialOn ) {
		UIScreen.SetNextScreen( new TutorialScreen() );
		UIScreen.GetNextScreen().setParent( this );
		readyForClose = true;
	    } else {
		// Same load sequence as the survival tutorial's OK: start, four steps, end, then the
		// game mode switches to 4.
		String levelPath = "/level.lrs";
		ApplicationData.getGame().startLoading( levelPath );
		ApplicationData.getGame().stepLoading( levelPath );
		ApplicationData.getGame().stepLoading( levelPath );
		ApplicationData.getGame().stepLoading( levelPath );
		ApplicationData.getGame().stepLoading( levelPath );
		ApplicationData.getGame().endLoading( levelPath );
		// The mode is switched only after endLoading, so the game starts on a loaded level.
		ApplicationData.generalGameMode = ApplicationData.MODE_IN_GAME;
		// AbortGameTB clears this flag again when the player quits.
		CGEngine.m_bGameActive = true;
		// Unlike the other branches, no next screen is set before closing.
		readyForClose = true;
	    }
	}

	if( id == SEQUENCE_ID ) {
	    CGSoundSystem.Play( 2, false );
	    CGEngine.m_nGameMode = CGEngine.eGameMode_Sequence;
	    UIScreen.SetNextScreen( new SequenceParamScreen() );
	    UIScreen.GetNextScreen().setParent( this );
	    readyForClose = true;
	}
    }

    /**
     * Soft button ids of 1000 and above encode a list row, so 1002 selects item 2; they are
     * handled only on key release.
     */
    public boolean actionSoftButton( int nID, boolean bPushed ){
	if( bPushed )//key is pressed down
	    return super.actionSoftButton( nID, bPushed );

	if( nID >= START_ITEM_ID ) {
	    currentItemSelected( nID - START_ITEM_ID );
	    return true;
	}

	// Ids below START_ITEM_ID, pressed or released, stay with the base class.
	return super.actionSoftButton( nID, bPushed );
    }

    public boolean leftSoftButton(){
	// OK on the highlighted row and a tapped row both go through currentItemSelected.
	currentItemSelected( currentItem );
	return true;
    }

    /**
     * Back returns to the parent; a screen opened without one (e.g. from the tutorial) goes back
     * to a new main menu.
     */
    public boolean rightSoftButton(){
	if( parentScreen == null )
	    parentScreen = new MainMenu();
	readyForClose = true;
	return true;
    }

    public void onFocusBack(){
	super.onFocusBack();
	// Returning from a sub-screen resets the highlight to the first item.
	currentItem = 0;
    }


}
