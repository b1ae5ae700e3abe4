/*
 * A two-button trial dialog with No (id 200) above Yes (id 201). selectedButton holds 0 or 1, and
 * the checked button is always found as BUTTON_1_ID + selectedButton. Up and down flip the choice.
 * OK, fire, or releasing a touch on a button all go to leftSoftButton, which returns to a new
 * MainMenu only when No is chosen. Back always replaces the screen with a new MainMenu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

/**
 * Implements a yes/no screen for the Free Trial System
 */
public class NewYesNoDialogScreen extends MainScreen {

	/**
	 * The ids must stay consecutive: the lookup BUTTON_1_ID + selectedButton and the range check
	 * in actionSoftButton both rely on it.
	 */
	private final int BUTTON_1_ID = 200;
	private final int BUTTON_2_ID = 201;
	private UIFloatingTextBox infoBox;
	public int selectedButton = 0;
	
	public NewYesNoDialogScreen() {
		super();
		setSoftButtonImage(ObjectsCache.menuSbOK,
				ObjectsCache.menuSbOK_a,
				ObjectsCache.menuSbBACK,
				ObjectsCache.menuSbBACK_a);
		
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_GET_FULL_VERSION_HEADER"));
		
		// create the buttons
		
		int buttonPosX = ApplicationData.screenWidth / 2 - ObjectsCache.menuListItem.GetWidth() / 2;
		
		int buttonPosY = ApplicationData.screenHeight / 2 + ObjectsCache.menuListItem.GetHeight();
		
		UIButton b1 = new UICheckButton(buttonPosX, buttonPosY, ObjectsCache.menuListItem, ObjectsCache.menuListItemSelect, ObjectsCache.menuListItem, BUTTON_1_ID);
			b1.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NO"));		
		
		addButton(b1);
		
		buttonPosX = ApplicationData.screenWidth / 2
		- ObjectsCache.highlightNoOdd.GetWidth() / 2;
		// Yes sits two highlightNoOdd heights below the centre; with a height of 30, 4*30/2 gives
		// 60. Its x is centred on the width of highlightNoOdd, not menuListItem.
		buttonPosY = ApplicationData.screenHeight / 2 + 4 * ObjectsCache.highlightNoOdd.GetHeight() / 2;
		
		UIButton b2 = new UICheckButton(buttonPosX, buttonPosY, ObjectsCache.menuListItem, ObjectsCache.menuListItemSelect, ObjectsCache.menuListItem, BUTTON_2_ID);
			b2.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_YES"));
		
		addButton(b2);
		
		selectedButton = 0;
		// Starts on No, matching selectedButton 0.
		findByID(BUTTON_1_ID).setCheck(true);
	}
	
	 public void autoSize(){
	        // The client area covers the whole screen.
	        clientAreaX = 0;
	        clientAreaWidth = width;
	        clientAreaY = 0;
	        clientAreaHeight = height;
	    }
	
    /**
     * Callback method to let the UIScreen draw itself over the background.
     */
    public void draw() {
    	// the info box is never created here
    	if (infoBox != null)
    		infoBox.draw();
    	
    }
    
    public boolean rightSoftButton() {
    	UIScreen.SetCurrentScreen(new MainMenu());
    	return true;
    }
    
    public boolean leftSoftButton() {
    	// Only No leaves the dialog; with Yes it returns true and stays here.
    	if (selectedButton == 0)
			rightSoftButton();
    	return true;
    }
    
    public boolean onDownAction() {
		// switch selections
		selectedButton = 1 - selectedButton;
		uncheckAllButtons();
		findByID(BUTTON_1_ID + selectedButton).setCheck(true);
		
		return true;
	}
	
	public boolean onUpAction() {
		// switch selections
		selectedButton = 1 - selectedButton;
		uncheckAllButtons();
		findByID(BUTTON_1_ID + selectedButton).setCheck(true);
		
		return true;
	}
	
	public boolean onFireAction() {
		return leftSoftButton();
		
	}
	
	
	public boolean actionSoftButton(final int id, final boolean down) {
		if (down == true) {
			// they might have clicked outside of the buttons - uncheck them all
			uncheckAllButtons();
		}
		if (super.actionSoftButton(id, down) == true) {
			// something in the children UIElements has taken place
			if (findByID(BUTTON_1_ID).getCheck()) { 
				selectedButton = 0; }
			else if (findByID(BUTTON_2_ID).getCheck()) { 
				selectedButton = 1; }
			return true;
			
		}
		if (down == false) {
			unselectAllButtons();
						
			// one of the buttons was correctly clicked
			if ((id >= BUTTON_1_ID && id <= BUTTON_2_ID)){
			
				return leftSoftButton();
			}
			}
				
		
		// Any other event is left unhandled.
		return false;
	}
}
