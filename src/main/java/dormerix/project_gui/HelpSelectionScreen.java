/*
 * Animated list of three help topics. Choosing one opens the matching help subscreen as the next
 * screen, with this list as its parent, and closes the list. A choice comes either from the left
 * soft button on the highlighted item or from a released item button. Back closes the list only
 * when it has a parent, and returning to the list moves the highlight back to the first item.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class HelpSelectionScreen extends MainListAnimated {

    /**
     * These indices match the order of the append calls in the constructor.
     */
    private int GENERAL_ID = 0;
    private int MODES_ID = 1;
    private int SPECJAL_ID = 2;

    public HelpSelectionScreen() {
	drawTop = false; 
	drawTitle = false;
        drawWindowBackground();
        
	append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HELP_GENERAL" ) );
	append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HELP_MODES" ) );
	append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HELP_SPECIAL" ) );
	
	setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a );
    }

    public void currentItemSelected( int id ) {
	if( id == GENERAL_ID ) {
	    CGSoundSystem.Play( 2, false );
	    UIScreen.SetNextScreen( new SubHelp1Screen() );
	    UIScreen.GetNextScreen().setParent( this );
	    readyForClose = true;
	}

	if( id == MODES_ID ) {
	    CGSoundSystem.Play( 2, false );
	    UIScreen.SetNextScreen( new SubHelp2Screen() );
	    UIScreen.GetNextScreen().setParent( this );
	    readyForClose = true;
	}
	
	if( id == SPECJAL_ID ) {
	    CGSoundSystem.Play( 2, false );
	    UIScreen.SetNextScreen( new SubHelp3Screen() );
	    UIScreen.GetNextScreen().setParent( this );
	    readyForClose = true;
	}
    }
    
    public boolean actionSoftButton( int nID, boolean bPushed ){
	// Presses only update the button state in the base class; a topic is opened on release.
	if( bPushed )//key is pressed down
	    return super.actionSoftButton( nID, bPushed );

	// Item buttons carry IDs from START_ITEM_ID upward, so subtracting it gives the list index;
	// e.g. START_ITEM_ID + 2 opens the special topic.
	if( nID >= START_ITEM_ID ) {
	    currentItemSelected( nID - START_ITEM_ID );
	    return true;
	}

	return super.actionSoftButton( nID, bPushed );
    }

    public boolean leftSoftButton(){
	currentItemSelected( currentItem );
	return true;
    }

    public boolean rightSoftButton(){
	if( parentScreen != null ) {
	    readyForClose = true;
	    return true;
	}else
	    return false;
    }

    public void onFocusBack(){
	super.onFocusBack();
	// Resetting to 0 makes the list start at the general topic again after a subscreen closes.
	currentItem = 0;
    }


}
