/*
 * A high-score list of ten rows built once from CGUserCareer.m_arrLevelScore. Everything is drawn
 * in drawWindowBackground, while draw and drawWindowForeground are empty, and the back soft button
 * closes the screen when a parent exists.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class BestScoresScreen extends MainScreen
{
	CGTexture image = null;
	
	String titleString = null;
	String[] column1 = null;
	String[] column2 = null;
	
	public BestScoresScreen()
	{
		image = TextureManager.AddTexture("/menu/ac.png");
		
		drawTitle = false;
		titleString = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HIGHSCORE");
		
		column1 = new String[10];
		column2 = new String[10];
		
		for (int i=0;i<10;i++)
		{
			// Rows are numbered from 1, a score of 0 or less shows as dashes, and the second
			// column is always empty. The text is fixed at construction, so later score changes
			// need a new screen.
			if (CGUserCareer.m_arrLevelScore[i] > 0)
			{
				column1[i] = ApplicationData.defaultFont.encodeDynamicString(""+(i+1)+". "+CGUserCareer.m_arrLevelScore[i]);
				column2[i] = "";
			}
			else
			{
				column1[i] = ApplicationData.defaultFont.encodeDynamicString(""+(i+1)+". ---");
				column2[i] = "";
			}			
		}
		
		setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
	}
	
	public void drawWindowBackground()
	{
		super.drawWindowBackground();
		
		Utils.drawString(titleString, ApplicationData.screenWidth/2,
				ApplicationData.defaultFont.getFontHeight(), 17, 0);
		
		int leftX = 1,
			rightX = ApplicationData.screenWidth-image.GetWidth();
		
		// Starting five font heights above the centre centres the ten rows; e.g. height 320 and
		// font 16 start at 80 and end at 240.
		int yPos = (ApplicationData.screenHeight>>1)-5*ApplicationData.defaultFont.getFontHeight();
		for (int i=0;i<10;i++)
		{
			Utils.drawString(column1[i], leftX, yPos, 20, 0);
			Utils.drawString(column2[i], rightX, yPos, 24, 0);
			// The icon checks the live scores each frame and is vertically centred on its row.
			if (CGUserCareer.m_arrLevelScore[i] > 0)
				Graphic2D.DrawImage(image, rightX, yPos+(ApplicationData.defaultFont.getFontHeight()>>1)-(image.GetHeight()>>1), 
						20);
			
			yPos+=ApplicationData.defaultFont.getFontHeight();
		}
	}
	
	public void drawWindowForeground()
	{
		
	}
	
	public void draw()
	{
		
	}
	
	public boolean rightSoftButton()
	{		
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

	

}
