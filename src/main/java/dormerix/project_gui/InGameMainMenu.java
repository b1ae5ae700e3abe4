/*
 * Pause menu shown over a game, with Resume, Options, Help and Quit entries. The constructor
 * records whether the engine was already paused, pauses it and stops the music. Resume restarts
 * the music, makes sure a HUD parent exists, clears the next screen and clears the pause flag only
 * if it was not set before the menu opened. The other entries open their screen as the next one,
 * with this menu as parent. An entry is chosen on release of an item button or by the left soft
 * button.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class InGameMainMenu extends MainListAnimated {

    private boolean m_bWasPause;
    
    public void updateSize(){
	// Places the menu as a full-width block directly above the footer; e.g. a 320-pixel screen
	// with a 40-pixel footer and a 200-pixel area gives positionY 80.
	wndAreaHeight = Platform.MENU_FULL_WINDOW_AREA_HEIGHT;
	int nY      = ApplicationData.screenHeight - Platform.MENU_FOOTER_HEIGHT - wndAreaHeight;
	positionX   = 0;
	positionY   = nY;
	width       = ApplicationData.screenWidth;
	height      = wndAreaHeight;
    }
    
    
    public InGameMainMenu() {
	drawTop = false;
	drawTitle = false;
	// Saved so that Resume does not unpause a game that was already paused when the menu opened.
	m_bWasPause = CGEngine.m_bPause;
	CGEngine.m_bPause = true;
	
	ApplicationData.soundEngine.stopMID();
	
	append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_RESUME" ) );
	append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_OPTIONS" ) );
	append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HELP" ) );
	append( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_QUIT" ) );
	        
	setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null );
	setCaption( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HEADER_PAUSE" ) );
    }

    public void onFocusBack(){
	super.onFocusBack();
	currentItem = 0;
    }

    public void currentItemChanged( int oldItem, int newItem ) {
    }

    public void currentItemSelected( int curItem ) {
	switch( curItem ) {
	    case 0:
		ApplicationData.soundEngine.stopMID();
                ApplicationData.SetMusic();
                // A menu opened without a parent gets a fresh HudScreen as its parent before
                // closing.
                if( getParent() == null )
                    setParent( new HudScreen() );
		UIScreen.SetNextScreen( null );
		readyForClose = true;
		if( !m_bWasPause )
		    CGEngine.m_bPause = false;
		break;

	    case 1:
		CGSoundSystem.Play( 2, false );
		UIScreen.SetNextScreen( new Options() );
		UIScreen.GetNextScreen().setParent( this );
		readyForClose = true;
		break;

	    case 2:
		UIScreen.SetNextScreen( new HelpSelectionScreen() );
		UIScreen.GetNextScreen().setParent( this );
		readyForClose = true;
		break;

	    case 3:
		CGSoundSystem.Play( 2, false );
		UIScreen.SetNextScreen( new AbortGameTB() );
		UIScreen.GetNextScreen().setParent( this );
		readyForClose = true;
		break;
	}
    }

    public boolean actionSoftButton( int nID, boolean bPushed ) {
	if( bPushed ) // key is pressed down
	    return super.actionSoftButton( nID, bPushed );

	// Every released button is treated as a list item; an index outside 0 to 3 matches no case and
	// does nothing, yet true is still returned.
	currentItemSelected( ( nID - START_ITEM_ID ) );

	return true;
    }

    public boolean leftSoftButton() {
	currentItemSelected( currentItem );
	return true;
    }
}
