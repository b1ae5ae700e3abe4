/*
 * An information box telling the user that the chosen name already exists. The OK button closes it
 * only when it was opened with a parent screen, and the right button is always reported as not
 * handled.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ThisUserNameIsInUse  extends MainTextBox
{
    public ThisUserNameIsInUse(boolean scrollable, int fontID, boolean hasBackground, UIScreen parent)
    {
    
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, scrollable, fontID, hasBackground, parent);
        
        autoSize();
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_INFO"));
        setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_STRING_EXISTS"));
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);        
        
    }
    
    public boolean leftSoftButton()
    {
        // Without a parent the press returns false, so it counts as unhandled and the box stays
        // open.
        if(parentScreen != null)
        {
            readyForClose = true;
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean rightSoftButton()
    {
        return false;
    }

}
