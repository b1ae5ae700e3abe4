/*
 * A modal text box that shows the trial-expired caption and message. While it is open it forces
 * the engine pause, and on close it restores whatever pause state was in effect before.
 * `SetString` replaces the shown text, `SetStringSize` ignores its argument, and the background is
 * a row of tiled images.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class TextInfoScreen extends MainTextBox
{
    /** This is used to remember pause state and restore it on finish */
    private boolean m_bWasPause;

    public TextInfoScreen()
    {
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, false);
        autoSize();
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_TRIAL_EXPIRED_HEADER"));
        setText(ApplicationData.lp.getTranslatedString(Options.languageID,"ID_TRIAL_EXPIRED_TEXT"));
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
        // The prior state is captured before the pause is forced, so `onBack` unpauses only if the
        // game was running when this box opened.
        m_bWasPause = CGEngine.m_bPause;
        CGEngine.m_bPause = true;
    }

    /**
     * The size argument is accepted and discarded.
     */
    public void SetStringSize(float size) { }
    

    public void SetString( String s )
    {
            setText(s);
    }

    public void onBack()
    {    
       // No follow-up screen is queued before the box is marked for closing.
       UIScreen.SetNextScreen(null);
       readyForClose = true;
       if (!m_bWasPause) CGEngine.m_bPause = false;
    }

    public boolean leftSoftButton()
    {
        onBack();
        return true;
    }

    public void drawWindowBackground()
    {
            int bgWidth = ObjectsCache.backgroundElements[0].GetWidth();
            // The division floors and the loop bound is inclusive, which adds one extra tile to
            // cover any remainder. For example, 240/100 = 2 gives tiles at x = 0, 100 and 200.
            int bgCount = ApplicationData.screenWidth / bgWidth;
            for (int i = 0; i <= bgCount; i++)
            {
                    // anchor: top | left
                    Graphic2D.DrawImage(ObjectsCache.backgroundElements[0],
                                    i * bgWidth, 0,
                                    20);
            }
    }
}
