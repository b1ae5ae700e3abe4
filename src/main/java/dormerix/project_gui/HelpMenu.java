/*
 * Full-width help text box whose caption and body come from translated strings, with separate help
 * text for touch screens and keypads. Only the Back soft button is shown. It closes the box when a
 * parent screen exists; otherwise it returns false and the box stays open. The background tiles
 * the first background element along the top edge.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class HelpMenu extends MainTextBox {
    public HelpMenu() {
        super(
                Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y,
                ApplicationData.screenWidth - 2*Platform.DEFAULT_TEXTBOX_X,
                Platform.DEFAULT_TEXTBOX_H,
                true,
                0, false, null);
	    autoSize();
		setCaption( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HELP" ) );
    	// Both branches set the same Back button; only the help text key differs.
    	if( ApplicationData.isTouchScreen ){
		    setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HELP_TEXT" ) );
		    setSoftButtonImage( null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a );
	    }else{
		    setText( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_HELP_TEXT_N" ) );
		    setSoftButtonImage( null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a );
	    }
    }
    
    public boolean rightSoftButton() {
        if( parentScreen != null ) {
            readyForClose = true;
            return true;
        }else{
            return false;
        }
    }
    
    public boolean leftSoftButton() {
        return false;
    }
    
    public void drawWindowBackground() {
        int idx;
        int w = ObjectsCache.backgroundElements[0].GetWidth();
        // The division floors, so the loop runs count + 1 times to cover the remainder; e.g. a
        // 240-pixel screen with 100-pixel tiles draws three tiles at x = 0, 100 and 200.
        int count = ApplicationData.screenWidth / w;
        
        // anchor 20 = top | left
        for( idx = 0; idx <= count; idx++ ) {
            Graphic2D.DrawImage( ObjectsCache.backgroundElements[0], idx*w, 0, 20 );
        }
        
    }
}
