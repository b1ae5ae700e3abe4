/*
 * Shows the end-game text in a full-screen floating text box after a career ends, with the engine
 * paused and the game marked inactive. Confirming with the left soft button or fire plays a sound,
 * switches the application to main-menu mode, clears the pause flag and closes this screen; the
 * right soft button does nothing.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class EndOfCareerScreen extends MainScreen{
	
	private UIFloatingTextBox infoBox;
	
	public EndOfCareerScreen() {
		setCaption( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HEADER_CREDITS" ) );
		autoSize();
		drawTop = false;
		drawTitle = false;
		CGEngine.m_bPause = true;
		CGEngine.m_bGameActive = false;
		int txx = 0;
		int txy = 0;
		// The text box height stops above the OK soft-button image so that button stays visible
		// under the text.
		int txh = ApplicationData.screenHeight - ObjectsCache.menuSbOK.GetHeight();
		int txw = ApplicationData.screenWidth;
		// Because txw equals the screen width, this centring always yields txx = 0.
		txx = ( ApplicationData.screenWidth - txw ) / 2;
		infoBox = new UIFloatingTextBox( false, txx, txy, txw, txh - txy );
		infoBox.setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_ENDGAME" ) );
		setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null );
	}

	public void onUpdate(float delta) {
		super.onUpdate(delta);
	}

	public void drawWindowBackground() {
		super.drawWindowBackground();
		infoBox.draw();
	}
	
	public boolean leftSoftButton() {
		CGSoundSystem.Play( 2, false );
		ApplicationData.setMainMenuMode();
		CGEngine.m_bPause = false;
		CGEngine.m_bGameActive = false;
		ApplicationData.goToMainMenu();
		readyForClose = true;
		return true;
	}
	
	public boolean rightSoftButton() {
		return false;
	}
	
	public boolean onFireAction() {
		return leftSoftButton();
	}
	
}
