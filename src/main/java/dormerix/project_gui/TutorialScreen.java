/*
 * The first tutorial page: it loops seven frames (touch or non-touch variants) at the top of the
 * screen above a scrolling text box in the lower third. `onUpdate` derives the frame from the
 * screen's lifetime and `draw` renders the background, frame and text. OK goes to the second page
 * in story mode or the third page in survival mode; the right button returns to mode selection.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIFloatingTextBoxEx;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class TutorialScreen extends MainScreen
{

    /**
     * Current animation frame index, recomputed from the screen lifetime on every update.
     */
    private int m_nCurrentFrame = 0;
    /**
     * The length 7 must match the `% 7` in `onUpdate`, and both loaders fill every slot by this
     * length.
     */
    CGTexture firstTutorialFrames[] = new CGTexture[7];
    UIFloatingTextBoxEx textBox;
    String tutorialInfo = new String();

    public TutorialScreen()
    {
        loadImagesForTutorial();
        tutorialInfo = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUT_SCREEN_1");
        // The box fills the bottom third minus the soft-button height. With screenHeight 320 and a
        // 20-pixel button, y = (320/3)*2 = 212 and the height is 106-20 = 86.
        textBox = new UIFloatingTextBoxEx(true, 0, (ApplicationData.screenHeight / 3) * 2,
                ApplicationData.screenWidth, ApplicationData.screenHeight / 3 - ObjectsCache.menuSbOK.GetHeight());
        textBox.setText(tutorialInfo);

        setSoftButtonImage(
                ObjectsCache.menuSbOK,
                ObjectsCache.menuSbOK_a,
                ObjectsCache.menuSbBACK,
                ObjectsCache.menuSbBACK_a);
    }

    public void draw()
    {
        drawWindowBackground();
        // anchor: top | hcenter
        Graphic2D.DrawImage(firstTutorialFrames[m_nCurrentFrame],
                ApplicationData.screenWidth / 2, 0,
                17);
        textBox.draw();
    }

    public void onUpdate(float fDeltaTime)
    {
        super.onUpdate(fDeltaTime);

        textBox.onUpdate(fDeltaTime);

        // one frame every 400 ms
        m_nCurrentFrame = ((int) (getLifeTime() * 1000.0f)) / 400;
        // The frame depends only on the total lifetime, not on summed deltas, so it cannot drift.
        // At 3.0 s, 3000/400 = 7 wraps to frame 0, giving a 2.8 s cycle.
        m_nCurrentFrame %= 7;

    }

    public void drawWindowBackground()
    {
        // These flags are reset on every background draw, so the inherited title and bottom bar
        // stay hidden.
        drawTitle = false;
        drawBottom = false;
        int bgWidth = ObjectsCache.backgroundElements[0].GetWidth();
        int bgCount = ApplicationData.screenWidth / bgWidth;
        for (int i = 0; i <= bgCount; i++)
        {
            // anchor: top | left
            Graphic2D.DrawImage(ObjectsCache.backgroundElements[0],
                    i * bgWidth, 0,
                    20);
        }
    }

    /**
     * Frame files are numbered from 1: tut1_1.png to tut1_7.png, or tut1_1_notouch.png onward on
     * devices without a touch screen.
     */
    public void loadImagesForTutorial()
    {
        if (ApplicationData.isTouchScreen)
        {

            for (int i = 0; i < firstTutorialFrames.length; ++i)
            {
                firstTutorialFrames[i] = TextureManager.AddTexture("/menu/tutorial/tut1_" + (i + 1) + ".png");
            }
        }
        else
        {
            for (int i = 0; i < firstTutorialFrames.length; ++i)
            {
                firstTutorialFrames[i] = TextureManager.AddTexture("/menu/tutorial/tut1_" + (i + 1) + "_notouch" + ".png");
            }
        }
    }

    public boolean rightSoftButton()
    {
        // Replaces the current screen directly instead of queuing a next screen.
        UIScreen.SetCurrentScreen(new SelectModeScreen());
        return true;
    }

    public boolean leftSoftButton()
    {
        // In any other mode the press still returns true but changes nothing.
        if (CGEngine.m_nGameMode == CGEngine.eGameMode_Story)
        {
            UIScreen.SetCurrentScreen(new TutorialScreenSecond());
        }
        else if (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
        {
            UIScreen.SetCurrentScreen(new TutorialThirdScreen());
        }
        return true;
    }
}
