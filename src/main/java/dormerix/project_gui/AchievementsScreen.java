/*
 * Pages through achievements one at a time, showing an icon for the selected one's completed
 * state, a 1-based counter, a translated header, and a long description in a floating text box.
 * The arrow buttons and the left and right actions move the static selectedAchiev with wrap-around
 * and rebuild the strings through updateAchievementInfo. The two icon textures are loaded in the
 * constructor, released by Clean on back, and reloaded by onFocusBack, and draw needs them
 * present.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class AchievementsScreen extends MainScreen
{
	private final int LEFT_ARROW_ID=100;
	private final int RIGHT_ARROW_ID=101;
	
	/**
	 * Static, so the selection persists across instances; each new screen resets it to 0.
	 */
	public static int selectedAchiev = 0;
	
	private int nStartBoxY=0;
	private int nStopBoxY=0;
	private int nBoxWidth=0;
	
	private UIFloatingTextBox infoBox;
	
	private String csText1;
	private String csText2;
	private CGTexture achievImages[] = null;
	
	/**
	 * Deletes both icon textures and nulls the array so that onFocusBack knows to reload them.
	 */
	protected void Clean()
	{
		if (achievImages!=null){
			for (int q=0;q<2;q++)
			{
				TextureManager.DeleteTexture(achievImages[q]);
				achievImages[q]=null;
			}
		}
		achievImages=null;
	}	
	
	public void onFocusBack()
	{
		super.onFocusBack();		
		if (achievImages == null){
			achievImages = new CGTexture[2];
			achievImages[0] = TextureManager.AddTexture("/menu/achi_ico.png");
			achievImages[1] = TextureManager.AddTexture("/menu/achi_ico_n.png");
		}
	}

	
	public AchievementsScreen()
	{
		selectedAchiev = 0;
		
		drawTop = true;
		drawTitle = false;
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));
		setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		
		achievImages = new CGTexture[2];
		achievImages[0] = TextureManager.AddTexture("/menu/achi_ico.png");
		achievImages[1] = TextureManager.AddTexture("/menu/achi_ico_n.png");
		
		// The icon is centred horizontally with its bottom at the vertical centre; draw recomputes
		// the same position, so both must change together.
		int imgX = ApplicationData.screenWidth/2 - achievImages[0].GetWidth()/2;
		int imgY = ApplicationData.screenHeight/2 - achievImages[0].GetHeight();
		int imgH = achievImages[0].GetHeight();
		
		// Arrows' y, centring them on the icon's height.
		int arrowY = imgY + imgH/2 - ObjectsCache.arrowLeft.GetHeight()/2;
		
		int leftMaxX = imgX;
		int aWidth = ObjectsCache.arrowLeft.GetWidth();
		// The left arrow is centred in the gap left of the icon and clamped at 0; e.g. screen 240,
		// icon 80 and arrow 20 give imgX 80 and leftX 30.
		int leftX = leftMaxX/2 - aWidth/2;
		
		if (leftX<0)
		{
			leftX = 0;
		}
		
		// The right arrow is centred in the gap right of the icon, using the left arrow's width,
		// and clamped to stay on screen; with the same numbers rightMinAX is 160 and rightAX is
		// 190.
		int rightMinAX = ApplicationData.screenWidth/2 + achievImages[0].GetWidth()/2;
		int rightAX = rightMinAX + (ApplicationData.screenWidth-rightMinAX)/2  - ObjectsCache.arrowLeft.GetWidth()/2;
		if (rightAX>ApplicationData.screenWidth-ObjectsCache.arrowLeft.GetWidth())
			rightAX = ApplicationData.screenWidth-ObjectsCache.arrowLeft.GetWidth();
		
		UIAnimatedButtonH rArrowButton = new UIAnimatedButtonH(rightAX,arrowY,ObjectsCache.arrowRight,ObjectsCache.arrowRight_a,RIGHT_ARROW_ID); 
		rArrowButton.setScreen(this);
		rArrowButton.setAnimDir(1);
		addButton(rArrowButton);
		
		UIAnimatedButtonH lArrowButton = new UIAnimatedButtonH(leftX,arrowY,ObjectsCache.arrowLeft,ObjectsCache.arrowLeft_a,LEFT_ARROW_ID); 
		lArrowButton.setScreen(this);
		lArrowButton.setAnimDir(-1);
		addButton(lArrowButton);
		
		nStartBoxY = imgY+achievImages[0].GetHeight();
		// The info box runs from the icon's bottom down to one and a quarter font heights above
		// the OK soft button. Its width follows the text background image, or the full screen if
		// that is missing, and it is centred.
		nStopBoxY = ApplicationData.screenHeight-ObjectsCache.menuSbOK.GetHeight()-ApplicationData.getFontByID(0).getFontHeight()-ApplicationData.getFontByID(0).getFontHeight()/4;
		if (ObjectsCache.bgTextElements[1] != null)
			nBoxWidth = ObjectsCache.bgTextElements[1].GetWidth();
		else
			nBoxWidth = ApplicationData.screenWidth;
		
		infoBox = new UIFloatingTextBox(false,(ApplicationData.screenWidth-nBoxWidth)/2,nStartBoxY,nBoxWidth,nStopBoxY-nStartBoxY);
		
		updateAchievementInfo();
	}
	
	private static final int ACHIEV_COUNT = CGAchievements.eMaxAchievements; 
	
	private void updateAchievementInfo()
	{
		// The counter is 1-based, while string keys suffix the 0-based index; e.g. index 3 reads
		// TID_ACHIEVEMENT_HEADER_3.
		csText1 = ApplicationData.defaultFont.encodeDynamicString(""+(selectedAchiev+1)+" / "+ACHIEV_COUNT);
		csText2 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_HEADER_"+selectedAchiev);
		
		String szTmp = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_LONG_DESCRIPTION_"+selectedAchiev);													
		szTmp = ApplicationData.defaultFont.encodeDynamicString("  ")	+szTmp;
		infoBox.setText(szTmp);		
	}
	
	@Override
	public void autoSize()
	{
	}

	@Override
	public void draw()
	{	
		// Draws the icon for the completed state. When the text background images exist, it draws
		// them, the header one-eighth of a font height above them, and the counter one font height
		// higher; otherwise a fixed 16-pixel offset replaces the background-based one.
		int imgX = ApplicationData.screenWidth/2 - achievImages[0].GetWidth()/2;
		int imgY = ApplicationData.screenHeight/2 - achievImages[0].GetHeight();
		if (CGAchievements.isAchievementCompleted(selectedAchiev))
			Graphic2D.DrawImage(achievImages[0], imgX,imgY,20);
		else
			Graphic2D.DrawImage(achievImages[1], imgX,imgY,20);
		
		if (ObjectsCache.bgTextElements[0] != null)
		{
			Graphic2D.DrawImage(ObjectsCache.bgTextElements[0],ApplicationData.screenWidth/2,imgY,33);
			Graphic2D.DrawImage(ObjectsCache.bgTextElements[1],ApplicationData.screenWidth>>1,imgY +achievImages[0].GetHeight(),17);
		}
		if (ObjectsCache.bgTextElements[0] != null)
		{
			Utils.drawString(csText2,ApplicationData.screenWidth>>1,imgY-ApplicationData.getFontByID(0).getFontHeight()/8- ObjectsCache.bgTextElements[0].GetHeight()/4,33,0);
			Utils.drawString(csText1,ApplicationData.screenWidth>>1,imgY-ApplicationData.getFontByID(0).getFontHeight()-ApplicationData.getFontByID(0).getFontHeight()/8- ObjectsCache.bgTextElements[0].GetHeight()/4,33,0);
		}
		else
		{
			Utils.drawString(csText2,ApplicationData.screenWidth>>1,imgY-ApplicationData.getFontByID(0).getFontHeight()/8- 16,33,0);
			Utils.drawString(csText1,ApplicationData.screenWidth>>1,imgY-ApplicationData.getFontByID(0).getFontHeight()-ApplicationData.getFontByID(0).getFontHeight()/8- 16,33,0);
		}
		
		infoBox.draw();
	}
	
	public boolean rightSoftButton()
	{
		// Releases the icon textures before closing, even when there is no parent and nothing
		// closes.
		Clean();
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
	
	public boolean selectLeftAction()
	{
		UIButton tempButton = findByID(LEFT_ARROW_ID);
		if (null!=tempButton){
			tempButton.setSelect(true);
			return true;
		}
		
		return false;
	}
	public boolean selectRightAction()
	{
		UIButton tempButton = findByID(RIGHT_ARROW_ID);
		if (null!=tempButton){
			tempButton.setSelect(true);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Wraps from the last index back to 0, and the left action from 0 to ACHIEV_COUNT-1.
	 */
	public boolean onRightAction(){
		selectedAchiev++;
		if (selectedAchiev>=ACHIEV_COUNT)
			selectedAchiev = 0;
		updateAchievementInfo();
		return true;
	}
	
	public boolean onLeftAction()
	{
		selectedAchiev--;
		if (selectedAchiev<0)
			selectedAchiev = ACHIEV_COUNT-1;
		updateAchievementInfo();
		return true;
	}
	/**
	 * Fire maps to the left soft button, which always returns false, so fire is left unhandled.
	 */
	public boolean onFireAction()
	{
		return leftSoftButton();
	}

	
	public boolean actionSoftButton(int id, boolean bPushed) {
		
		if (super.actionSoftButton(id, bPushed)){
			return true;
		}else{
			// Arrow buttons act on release; a press was already handled (highlighted) by super.
			if(!bPushed){
				unselectAllButtons();
				
				if(id==LEFT_ARROW_ID){
					onLeftAction();
					return true;
				}else if(id==RIGHT_ARROW_ID){
					onRightAction();
					return true;
				}
			}
		}
		return false;
	}
	
	public void drawWindowBackground()
	{	
		super.drawWindowBackground();
		{
			// Tiles the first background element along y 0 over the base background, the same way
			// as the credits box.
			int w = ObjectsCache.backgroundElements[0].GetWidth();
			int x,max = ApplicationData.screenWidth/w;
			for (x=0;x<=max;x++)
				Graphic2D.DrawImage(ObjectsCache.backgroundElements[0],x*w,0,20);
			
		}
	}
}
