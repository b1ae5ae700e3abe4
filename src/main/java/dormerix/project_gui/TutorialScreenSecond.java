/*
 * The second tutorial page, used in story mode. Building it switches the story tutorial flag off,
 * and it loops five frames above a scrolling text box. OK opens the story parameter screen as a
 * child and closes this page; the right button goes back to the first tutorial page.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIFloatingTextBoxEx;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class TutorialScreenSecond extends MainScreen
{

    private int m_nCurrentFrame = 0;
    private int FontHeight = ApplicationData.defaultFont.getFontHeight();
    /**
     * The length 5 must match the `% 5` in `onUpdate`.
     */
    CGTexture tutorialFrames[] = new CGTexture[5];
    UIFloatingTextBoxEx textBox;
    String tutorialInfo = new String();

    public TutorialScreenSecond()
    {
        // The flag is cleared as soon as the page is built, even if the user then presses back.
        CGUserCareer.isStoryTutorialOn = false;
        loadImagesForTutorial();
        tutorialInfo = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUT_SCREEN_2");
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
        Graphic2D.DrawImage(tutorialFrames[m_nCurrentFrame],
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
        // The cycle is 2.0 s; at a lifetime of 2.5 s, 2500/400 = 6, which becomes frame 1.
        m_nCurrentFrame %= 5;

    }

    public void drawWindowBackground()
    {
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

    public void loadImagesForTutorial()
    {

        for (int i = 0; i < tutorialFrames.length; ++i)
        {
            // This builds the names tut2_1.png through tut2_5.png.
            StringBuffer framesName = new StringBuffer().append("/menu/tutorial/tut2_").append(i + 1).append(".png");
            tutorialFrames[i] = TextureManager.AddTexture(framesName.toString());
        }
    }

    public boolean rightSoftButton()
    {
        UIScreen.SetCurrentScreen(new TutorialScreen());
        return true;
    }

    public boolean leftSoftButton()
    {
        // In non-story modes the press returns true without doing anything.
        if (CGEngine.m_nGameMode == CGEngine.eGameMode_Story)
        {
            CGSoundSystem.Play(2, false);
            // The parent is assigned through `GetNextScreen`, so it has to come after
            // `SetNextScreen`. Marking this page ready to close then hands over to the queued
            // screen.
            UIScreen.SetNextScreen(new StoryParamsScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
        }
        return true;
    }
}
