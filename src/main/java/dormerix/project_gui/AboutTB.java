/*
 * A credits text box that spans the screen between equal side margins, is filled with the
 * translated credits text, and offers only a back soft button that closes it.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class AboutTB extends MainTextBox
{
	public AboutTB(boolean scrollable, int fontID, boolean hasBackground,
			UIScreen screen)
	{
		super(Platform.DEFAULT_TEXTBOX_X,Platform.DEFAULT_TEXTBOX_Y,
				ApplicationData.screenWidth-(2*Platform.DEFAULT_TEXTBOX_X),
				Platform.DEFAULT_TEXTBOX_H,
				scrollable,
				fontID,
				hasBackground,
				screen);
		
		autoSize();
				
		String szTmp = "";
		szTmp+=(char)255;
		szTmp+=(char)255;
		szTmp+=(char)255;
		setText(szTmp+ApplicationData.lp.getTranslatedString(Options.languageID,"TID_CREDITS_TEXT"));
		
		setSoftButtonImage(null,null,ObjectsCache.menuSbBACK,ObjectsCache.menuSbBACK_a);
	}

	public boolean rightSoftButton()
	{
		// Closes only when attached to a parent screen, by flagging readyForClose; returns whether
		// the press was handled.
		if (parentScreen!=null){
			readyForClose=true;
			return true;
		}
		
		return false;
	}
	
	public boolean leftSoftButton()
	{		
		return false;
	}
	
	public void drawWindowBackground()
	{	
		{
			int w = ObjectsCache.backgroundElements[0].GetWidth();
			int x,max = ApplicationData.screenWidth/w;
			// Tiles the first background element in a row at y 0; the inclusive bound adds one
			// tile to cover any remainder, e.g. width 240 with 100-pixel tiles draws at 0, 100 and
			// 200.
			for (x=0;x<=max;x++)
				Graphic2D.DrawImage(ObjectsCache.backgroundElements[0],x*w,0,20);
			
		}
	}
}
