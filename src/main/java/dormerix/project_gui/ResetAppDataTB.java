package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * Asks whether to clear the career and the achievements. OK clears and saves them; both buttons
 * go back to the options.
 */
public class ResetAppDataTB extends MainTextBox
{
	public ResetAppDataTB()
	{
		super(Platform.DEFAULT_TEXTBOX_X,Platform.DEFAULT_TEXTBOX_Y,
				ApplicationData.screenWidth-(2*Platform.DEFAULT_TEXTBOX_X),
				Platform.DEFAULT_TEXTBOX_H,
				false);
		
		autoSize();
		
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_RESETGAME"));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_RESETGAME_TEXT"));
		
		setSoftButtonImage(ObjectsCache.menuSbOK,ObjectsCache.menuSbOK_a,ObjectsCache.menuSbCANCEL,ObjectsCache.menuSbCANCEL_a);
	}

	/**
	 * Yes: Options.reset only clears the data in memory, so the cleared data is saved here.
	 */
	public boolean leftSoftButton()
	{
		Options.reset();
		CGUserCareer.Save();
		CGAchievements.Save();
		return rightSoftButton();
	}
	
	/**
	 * No: back to the options that opened this box.
	 */
	public boolean rightSoftButton()
	{
		if (parentScreen!=null){
			readyForClose=true;
			return true;
		}
		
		return false;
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
