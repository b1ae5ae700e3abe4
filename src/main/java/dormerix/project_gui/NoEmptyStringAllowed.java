package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * Implements a dialog box which tells you that an empty string is not allowed
 */
public class NoEmptyStringAllowed extends MainTextBox {

	public NoEmptyStringAllowed(boolean scrollable, int fontID, boolean hasBackground, UIScreen parentScreen)
	{
		super(Platform.DEFAULT_TEXTBOX_X,
			  Platform.DEFAULT_TEXTBOX_Y,
			  ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X,
			  Platform.DEFAULT_TEXTBOX_H,
			  scrollable,
			  fontID,
			  hasBackground,
			  parentScreen);
		
		// Sized after the base setup so the client area uses the computed width.
		autoSize();
		
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_INFO"));
	
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_EMPTY_STRING_TEXT"));
	
		setSoftButtonImage(ObjectsCache.menuSbOK,
				ObjectsCache.menuSbOK_a,
				null,
				null);
		
	}
	
	   /**
    * Closes the dialog if it has a parent screen
    * @return true if the dialog is being closed
    */
   public boolean leftSoftButton() {
   	  
   	   // Without a parent the dialog cannot close, and false passes the key on.
   	   if (parentScreen != null) {
   		   // coming back to parent screen
   		   readyForClose = true;
   		   return true;
   	   }
   	   return false;
   }
   
   public boolean rightSoftButton() {
	   return false;
   }
   	
   
}
