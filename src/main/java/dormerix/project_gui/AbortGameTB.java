package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * Asks whether to quit the running game. OK leaves it for the main menu the way the score screens
 * do; Cancel goes back to the pause menu. The other confirmations (exit, reset) are made on it.
 */
public class AbortGameTB extends MainTextBox
{
	public AbortGameTB()
	{
		this("TID_QUIT","TID_QUIT_TEXT");
	}

	/**
	 * A confirmation box with OK and Cancel showing the text of textKey.
	 */
	protected AbortGameTB(String captionKey, String textKey)
	{
		super(Platform.DEFAULT_TEXTBOX_X,Platform.DEFAULT_TEXTBOX_Y,
				ApplicationData.screenWidth-(2*Platform.DEFAULT_TEXTBOX_X),
				Platform.DEFAULT_TEXTBOX_H,
				false);
		
		autoSize();
		
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,captionKey));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID,textKey));
		
		setSoftButtonImage(ObjectsCache.menuSbOK,ObjectsCache.menuSbOK_a,ObjectsCache.menuSbCANCEL,ObjectsCache.menuSbCANCEL_a);
	}

	/**
	 * Yes: the game is left unpaused but inactive, so nothing runs on under the main menu.
	 */
	public boolean leftSoftButton()
	{
		CGSoundSystem.Play( 2, false );
		
		// The mode and both flags are set before SetMusic, so the music is chosen with the main
		// menu mode already in place.
		ApplicationData.setMainMenuMode();
		CGEngine.m_bPause = false;
		CGEngine.m_bGameActive = false;
		ApplicationData.SetMusic();
		ApplicationData.goToMainMenu();
		// The box also closes itself, after goToMainMenu has set up the menu.
		readyForClose = true;
		return true;
	}
	
	/**
	 * No: back to the screen that opened this box (the pause menu, or Options for the reset box).
	 */
	public boolean rightSoftButton()
	{
		readyForClose=true;
		return true;
	}
	
	public void drawWindowBackground()
	{	
		{
			// Tiles the first background element across the screen; max+1 copies cover any
			// remainder of the width.
			int w = ObjectsCache.backgroundElements[0].GetWidth();
			// w must not be zero. Example: width 360 and w 100 give max 3, so four copies at 0,
			// 100, 200 and 300 cover up to 400.
			int x,max = ApplicationData.screenWidth/w;
			for (x=0;x<=max;x++)
				Graphic2D.DrawImage(ObjectsCache.backgroundElements[0],x*w,0,20);
			
		}
	}
}
