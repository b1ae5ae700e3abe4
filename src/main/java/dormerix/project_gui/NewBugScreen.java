/*
 * Shows one bug, chosen by index 0–5. The constructor loads that bug's large texture and sizes a
 * floating text box that runs from the screen centre down to just above the soft button. It then
 * fills the name and description from translation keys ending in the index. draw places the image
 * just above the centre, the name above the image and the box below it. The left key or fire
 * closes the screen only when a parent exists, and also clears the engine pause flag.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

/**
 * Shows a bug's picture, name and description.
 */
public class NewBugScreen extends MainScreen {

	/**
	 * Static, so every new instance overwrites it.
	 */
	public static int selectedBug = 0;
	private int nStartBoxY = 0;
	private int nStopBoxY = 0;
	private int nBoxWidth = 0;
	private UIFloatingTextBox infoBox;
	private String csText1;

	private CGTexture Image = null; 
	public void onFocusBack(){
		super.onFocusBack();
		
	}

	public NewBugScreen(int selection) {
		super();
		selectedBug = selection;
		drawTop = true;
		drawTitle = false;
		 
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));
		
		
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
		
		// Only 0–5 load a texture; any other selection leaves Image null, and the GetWidth call
		// below then throws.
		if (selectedBug == 0) {
			Image = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_big_thief_" + 8 +  ".png");
		} else if (selectedBug == 1) {
			Image = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_exploding_"  + 8 +  ".png");
		} else if (selectedBug == 2) {
			Image = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_frozen_"  + 8 +  ".png");
		} else if (selectedBug == 3) {
			Image = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_immune_"  + 8 +  ".png");
		} else if (selectedBug == 4) {
			Image = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_multicolor_"  + 8 +  ".png");
		} else if (selectedBug == 5) {
			Image = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/BUGS/bug_rainbow_"  + 8 +  ".png");
		}
		
		int newX = ApplicationData.screenWidth / 2 - Image.GetWidth() / 2;
		
		// The subtraction and addition of the image height cancel out, so the box starts at the
		// screen centre, where the image's bottom edge sits in draw.
		nStartBoxY = ApplicationData.screenHeight / 2 - Image.GetHeight() + Image.GetHeight() ;
		// Stops one and a quarter font heights above the soft button. Example: height 320, button
		// 20, font 16 gives 320-20-16-4 = 280, so the box is 120 tall.
		nStopBoxY = ApplicationData.screenHeight - ObjectsCache.menuSbOK.GetHeight() - ApplicationData.getFontByID(0).getFontHeight() - ApplicationData.getFontByID(0).getFontHeight() / 4;
		nBoxWidth = ApplicationData.screenWidth; 
		
		// Box width equals the screen width, so its x works out to 0.
		infoBox = new UIFloatingTextBox(false, (ApplicationData.screenWidth - nBoxWidth) / 2, nStartBoxY, nBoxWidth, nStopBoxY - nStartBoxY);
		updateBugInfo();
	}
	
	/**
	 * Keys are built by appending the index, e.g. bug 3 reads TID_BURG_NAME_3 and TID_BURG_TEXT_3.
	 */
	private void updateBugInfo() {
		// name line
		csText1 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BURG_NAME_" + selectedBug);
		
		// inform text
		
		infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_BURG_TEXT_" + selectedBug));
		
	}
	
	public void autoSize() {
	}
	
	public void draw() {		
		int newX = ApplicationData.screenWidth / 2 - Image.GetWidth() / 2;
		int newY = ApplicationData.screenHeight / 2 - Image.GetHeight();
		Graphic2D.DrawImage(Image, newX, newY, 20);
		
		// The name is centred horizontally (>>1 halves the width) and placed 1.75 font heights
		// above the image top.
		Utils.drawString(csText1, ApplicationData.screenWidth >> 1, newY - ApplicationData.getFontByID(0).getFontHeight() / 2 -  ApplicationData.getFontByID(0).getFontHeight() -ApplicationData.getFontByID(0).getFontHeight() / 4, 33, 0);
		
		infoBox.draw();
	}
    
    /**
     * Without a parent it returns false and leaves the event unhandled.
     */
    public boolean leftSoftButton() {    	
    	if (parentScreen != null){
    		readyForClose = true;
    		
    		// resume the game
            CGEngine.m_bPause = false;
    		
    		return true;
    	}
    	return false;
    }
    
    public boolean rightSoftButton() {
    	return false;
    }
    
    public boolean onFireAction(){
    	return leftSoftButton();
    }

}
