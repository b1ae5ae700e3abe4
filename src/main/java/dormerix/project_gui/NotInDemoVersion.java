package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * Implements a dialog box which tells you that the functionality is not
 * available in the demo version
 */
public class NotInDemoVersion extends MainTextBox {

	public NotInDemoVersion(boolean b_isMultiline, int nMaxChars, boolean b_isEditable, UIScreen parentScreen)
	{
		super(Platform.DEFAULT_TEXTBOX_X,
			  Platform.DEFAULT_TEXTBOX_Y,
			  ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X,
			  Platform.DEFAULT_TEXTBOX_H,
			  b_isMultiline,
			  nMaxChars,
			  b_isEditable,
			  parentScreen);
		
		autoSize();
		
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_VERSION"));
	
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NOT_AVAILABLE_IN_TRIAL"));
	
		// Only the right (back) button is shown, so closing is handled in rightSoftButton.
		setSoftButtonImage(null,
				null,
				ObjectsCache.menuSbBACK,
				ObjectsCache.menuSbBACK_a);
		
	}

  public boolean leftSoftButton() {
  	   return false;
  }
  
  /**
   * Closes the dialog if it has a parent screen
   * @return true if the dialog is being closed
   */
  public boolean rightSoftButton() {
	  
  	   // Without a parent screen the dialog stays open and false passes the key on.
  	   if (parentScreen != null) {
  		   // coming back to parent screen
  		   readyForClose = true;
  		   return true;
  	   }
  	   return false;
  }
  	
   
}
