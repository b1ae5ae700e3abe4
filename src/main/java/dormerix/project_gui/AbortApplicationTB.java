package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * Asks whether to leave the application. OK saves the career, the achievements and the settings
 * and stops the game loop; Cancel goes back to the main menu.
 */
public class AbortApplicationTB extends MainTextBox
{
	public AbortApplicationTB()
	{
		super(Platform.DEFAULT_TEXTBOX_X,Platform.DEFAULT_TEXTBOX_Y,
				ApplicationData.screenWidth-(2*Platform.DEFAULT_TEXTBOX_X),
				Platform.DEFAULT_TEXTBOX_H,
				false);
		
		autoSize();
		
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_EXIT"));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_EXIT_TEXT"));
		
		setSoftButtonImage(ObjectsCache.menuSbOK,ObjectsCache.menuSbOK_a,ObjectsCache.menuSbCANCEL,ObjectsCache.menuSbCANCEL_a);
	}

	/**
	 * Yes: everything is saved before the loop is told to stop, since it ends the MIDlet next.
	 */
	public boolean leftSoftButton()
	{
		CGUserCareer.Save();
		CGAchievements.Save();
		Options.writeConfigurationToStore();
		ApplicationData.gameRunning = false;
		return true;
	}
	
	/**
	 * No: the main menu opens this box without a parent, so a new main menu is made current then.
	 */
	public boolean rightSoftButton()
	{
		if (parentScreen!=null){
			readyForClose=true;
			return true;
		}
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}
	
	public void drawWindowBackground()
	{	
		{
			// Tiles the first background element across the screen; max+1 copies cover any
			// remainder of the width.
			int w = ObjectsCache.backgroundElements[0].GetWidth();
			int x,max = ApplicationData.screenWidth/w;
			for (x=0;x<=max;x++)
				Graphic2D.DrawImage(ObjectsCache.backgroundElements[0],x*w,0,20);
			
		}
	}
}
