/*
 * Shows a text box about trial limits. Its text is the body string, followed by a remaining-time
 * line when time is limited and a remaining-levels line when levels are limited. The left button
 * does nothing, and the right button replaces the screen with a new main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ShowTrialLimitationsInfo 
extends MainTextBox
{
    
    public ShowTrialLimitationsInfo()
    {
        super(Platform.DEFAULT_TEXTBOX_X,Platform.DEFAULT_TEXTBOX_Y,ApplicationData.screenWidth - 2*Platform.DEFAULT_TEXTBOX_X,Platform.DEFAULT_TEXTBOX_H,false);

        autoSize();
        
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
        "ID_TRIAL_INFO_HEADER"));
        String text = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_INFO_TEXT");
        
        if(ApplicationData.demoTimeLimited)
        {
            // demoTimeLeft is divided by 1000 using integer division, e.g. 90500 shows as 90, and
            // is wrapped in "+" markers before the limit text.
            text+= ApplicationData.defaultFont.encodeDynamicString(("+"+(ApplicationData.demoTimeLeft/1000)+" "));
            text+= ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DEMO_TIME_LIMIT");
            text+= ApplicationData.defaultFont.encodeDynamicString("+");
        }
        
        if(ApplicationData.demoLevelLimited)
        {
            text+= ApplicationData.defaultFont.encodeDynamicString(("+"+(ApplicationData.demoLevelsLeft)+" "));
            text+= ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DEMO_LEVEL_LIMIT");
            text+= ApplicationData.defaultFont.encodeDynamicString("+");
        }
        
        setText(text);
        
        setSoftButtonImage(ObjectsCache.menuSbOK,ObjectsCache.menuSbOK_a,ObjectsCache.menuSbBACK,ObjectsCache.menuSbBACK_a);
    }
    
    /**
     * Consumes the key without closing, so this screen can only be left with the right button.
     */
    public boolean leftSoftButton()
    {
        return true;
    }
    
    public boolean rightSoftButton()
    {
    	// Opens a new MainMenu directly instead of returning to a parent screen.
    	UIScreen.SetCurrentScreen(new MainMenu());
        return true;
    }
    
    
}
