package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;

/**
 * Asks whether to leave the application. OK stops the game loop, which then ends the MIDlet
 * (ApplicationData.destroyApp saves the career, the achievements and the settings); Cancel goes
 * back to the main menu.
 */
public class AbortApplicationTB extends AbortGameTB
{
	public AbortApplicationTB()
	{
		super("TID_EXIT","TID_EXIT_TEXT");
	}

	public boolean leftSoftButton()
	{
		// This only clears the flag; the loop ends the MIDlet on its next pass, so nothing is
		// saved in this method.
		ApplicationData.gameRunning = false;
		return true;
	}
	
	/**
	 * No: the main menu opens this box without a parent, so a new main menu is made current.
	 */
	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}
}
