/*
 * Shows the result of a finished story level (a win or lose header, the score, the best score for
 * the level and up to three stars) and lets the player go to the main menu or continue. The
 * constructor records a new best score, lays out the three text boxes and calls UpdateInfo.
 * UpdateInfo pauses the engine, unlocks the next level when the score reaches the level minimum,
 * completes achievements and picks the play or restart image for the right button. rightSoftButton
 * then opens the end-of-career screen, opens world selection at a world boundary, or loads the
 * next or the same level directly. The left button and fire both return to the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGJewel;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class StoryScoreScreen extends MainScreen {
    protected String strLine1 = null;
    protected String strLine2 = null;
    protected String strLine3 = null;

    private UIFloatingTextBox resultspointsBox;
    private UIFloatingTextBox windowHeader;
    private UIFloatingTextBox currBestScoreBox;

    /**
     * The minimum score is read from m_arrStoryLevelScoreNeeded for the current level. Passing,
     * unlocking and the star thresholds are all judged against it.
     */
    public int m_nMinimumScore = 0;
    public int m_nCurrentScore = 0;
    public int m_nStarsY = 0;

    /**
     * Set by UpdateInfo when a pass takes the next index to 45 or beyond; it routes
     * rightSoftButton to EndOfCareerScreen.
     */
    protected boolean m_bEndOfCareer = false;

    CGTexture[] m_Textures;
    /**
     * Only the sign is used: a negative value selects the lost header.
     */
    private int nScore;

    public StoryScoreScreen(int score) {
        nScore = score;
        autoSize();

        m_Textures = new CGTexture[2];
        m_Textures[0] = TextureManager.AddTexture("/menu/star_empty.png");
        m_Textures[1] = TextureManager.AddTexture("/menu/star_full.png");

        drawTitle = false;

        // Show RESULTS window in the middle of screen
        int y = (ApplicationData.screenHeight / 2) - 6 * ApplicationData.getFontByID(0).getFontHeight();
        // On short screens the window would start above the top, so it is pinned to 0.
        if (y < 0)
            y = 0;

        // Each box is three default-font lines tall and screen width minus 2, so it is centred
        // with x = 1.
        int heigthText = 3 * ApplicationData.defaultFont.getFontHeight();
        int widthIn = (ApplicationData.screenWidth - 2);

        resultspointsBox = new UIFloatingTextBox(false, (ApplicationData.screenWidth - widthIn) / 2,
                y,
                widthIn,
                heigthText);

        // The header sits directly above the results box, and the best-score box starts two lines
        // below the results top. With a 10 px font that gives the header at y - 30 and the
        // best-score box at y + 20.
        windowHeader = new UIFloatingTextBox(false, (ApplicationData.screenWidth - widthIn) / 2,
                y - heigthText,
                widthIn,
                heigthText);

        currBestScoreBox = new UIFloatingTextBox(false, (ApplicationData.screenWidth - widthIn) / 2,
                y + 2 * ApplicationData.defaultFont.getFontHeight(),
                widthIn,
                heigthText);

        // Snapshot of the level score, kept in the screen because rightSoftButton later zeroes
        // CGLevelStats.m_nScore.
        m_nCurrentScore = CGLevelStats.m_nScore;
        m_nMinimumScore = CGEngine.m_arrStoryLevelScoreNeeded[CGEngine.m_nCurrentStoryLevel];

        // Updated before UpdateInfo so that the best-score line already includes this run.
        if (CGLevelStats.m_nScore > CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel])
            CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel] = CGLevelStats.m_nScore;

        // The star row begins two box heights below y, and drawWindowBackground adds one more star
        // height.
        m_nStarsY = y + heigthText + heigthText;

        // Setup buttons
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
        UpdateInfo();
    }

    public void UpdateInfo() 
    {
        strLine2 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULTS_WHACKED") 
        + ApplicationData.defaultFont.encodeDynamicString(" " + String.valueOf(CGLevelStats.m_nScore));
        
        resultspointsBox.setText(strLine2);
        
        strLine3  = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_HEADER") 
        + ApplicationData.defaultFont.encodeDynamicString(": " + String.valueOf(CGUserCareer.m_arrLevelBestScore[CGEngine.m_nCurrentStoryLevel]));
        
        currBestScoreBox.setText(strLine3);
        
        // The header follows the sign of nScore, while unlocking follows m_nCurrentScore against
        // the minimum.
        if (nScore < 0)
            windowHeader.setText(ApplicationData.lp.getTranslatedString(Options.languageID, 
            "TID_RESULT_LOST"));
        else
            windowHeader.setText(ApplicationData.lp.getTranslatedString(Options.languageID, 
            "TID_RESULT_WIN"));


        CGEngine.m_bPause = true;
        CGEngine.m_bGameActive = false;

        CGTexture leftSB = TextureManager.AddTexture("/menu/selectlevel.png");
        CGTexture leftSB_a = TextureManager.AddTexture("/menu/selectlevel_s.png");
        CGTexture rightSB;
        CGTexture rightSB_a;

        // Completed each time UpdateInfo runs, whatever the result.
        CGAchievements.completeAchievement(CGAchievements.eAchi_firstMapUnlocked);
        if (m_nCurrentScore >= m_nMinimumScore)
        {
            // The adventure level is only ever raised: passing level 7 with adventure level 5 sets
            // it to 8, but an existing 10 stays.
            if (CGUserCareer.GetAdventureLevel() < CGEngine.m_nCurrentStoryLevel + 1)
                CGUserCareer.SetAdventureLevel(CGEngine.m_nCurrentStoryLevel + 1);

            // Passing index 44 makes the next index 45, which ends the career.
            if (CGEngine.m_nCurrentStoryLevel + 1 >= 45)
            {
                CGAchievements.completeAchievement(CGAchievements.eAchi_allMapsUnlocked);
                m_bEndOfCareer = true;
            }

            rightSB = TextureManager.AddTexture("/menu/play.png");
            rightSB_a = TextureManager.AddTexture("/menu/play_s.png");
        }
        else
        {
            rightSB = TextureManager.AddTexture("/menu/restart.png");
            rightSB_a = TextureManager.AddTexture("/menu/restart_s.png");
        }

        setSoftButtonImage(leftSB, leftSB_a, rightSB, rightSB_a);
    }

    public void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);
    }

    /**
     * Draws three empty stars at the centre and 1.25 star widths either side, then overlays full
     * stars at thresholds of min, min + min/2 and 2 * min. With a minimum of 1000, scores of 1000,
     * 1500 and 2000 light one, two and three stars, and integer division turns a minimum of 1001
     * into 1501 for the second star. The full-stars achievement is completed on every draw while
     * three stars show.
     */
    public void drawWindowBackground() {
        super.drawWindowBackground();

        resultspointsBox.draw();
        windowHeader.draw();
        currBestScoreBox.draw();

        int starHeight = m_Textures[0].GetHeight();
        int starsY = m_nStarsY + starHeight;
        int centerX;

        centerX = ApplicationData.screenWidth / 2;

        Graphic2D.DrawImage(m_Textures[0], centerX - (m_Textures[0].GetWidth() * 5) / 4, starsY, 3);
        Graphic2D.DrawImage(m_Textures[0], centerX, starsY, 3);
        Graphic2D.DrawImage(m_Textures[0], centerX + (m_Textures[0].GetWidth() * 5) / 4, starsY, 3);

        if (m_nCurrentScore >= m_nMinimumScore)
            Graphic2D.DrawImage(m_Textures[1], centerX - (m_Textures[0].GetWidth() * 5) / 4, starsY, 3);

        if (m_nCurrentScore >= m_nMinimumScore + m_nMinimumScore / 2)
            Graphic2D.DrawImage(m_Textures[1], centerX, starsY, 3);

        if (m_nCurrentScore >= m_nMinimumScore * 2) {
            Graphic2D.DrawImage(m_Textures[1], centerX + (m_Textures[0].GetWidth() * 5) / 4, starsY, 3);
            CGAchievements.completeAchievement(CGAchievements.eAchi_fullStarsGathered);
        }
    }

    /**
     * Returns to the main menu: it unpauses but leaves the engine inactive, clears the current
     * screen and restores the music before closing.
     */
    public boolean leftSoftButton() {
        CGSoundSystem.Play(2, false);
        ApplicationData.setMainMenuMode();
        CGEngine.m_bPause = false;
        CGEngine.m_bGameActive = false;
        UIScreen.SetCurrentScreen(null);
        ApplicationData.SetMusic();

        ApplicationData.goToMainMenu();

        readyForClose = true;
        return true;
    }

    public boolean rightSoftButton() {
        CGSoundSystem.Play(2, false);
        // Reset so that the next run starts counting from zero.
        CGLevelStats.m_nScore = 0;
        if (m_bEndOfCareer) {
            CGSoundSystem.Play(2, false);
            // The end screen gets this screen as its parent before this screen closes.
            UIScreen.SetNextScreen(new EndOfCareerScreen());
            UIScreen.GetNextScreen().setParent(this);

            readyForClose = true;
        } else {
            // Only a pass advances the index, so a loss reloads the same level, which is the
            // restart case.
            if (m_nCurrentScore >= m_nMinimumScore)
                CGEngine.m_nCurrentStoryLevel = CGEngine.m_nCurrentStoryLevel + 1;

            // Passing into level 15 or 30 begins a new world, so world selection opens (world 1
            // or 2) instead of loading directly; a lost level 15 or 30 is restarted.
            if (m_nCurrentScore >= m_nMinimumScore && (CGEngine.m_nCurrentStoryLevel == 15 || CGEngine.m_nCurrentStoryLevel == 30)) {
                // The world passed to SelectWorldScreen is the new index divided by
                // eLevelsPerWorld.
                UIScreen.SetNextScreen(new SelectWorldScreen(CGEngine.m_nCurrentStoryLevel / CGEngine.eLevelsPerWorld));
                UIScreen.GetNextScreen().setParent(this);
                readyForClose = true;
                return true;
            } else {
                // Loads synchronously like StoryParamsScreen.leftSoftButton, keeping the file name
                // from m_nCurrentWorld as it stands.
                CGJewel.NUM_JEWEL_COLORS = CGEngine.m_arrNumberOfJewelPerLvl[CGEngine.m_nCurrentStoryLevel];
                CGBoard.m_nNrofTypes = CGEngine.m_arrNumberOfJewelPerLvl[CGEngine.m_nCurrentStoryLevel];
                String s = "/level_" + String.valueOf(CGEngine.m_nCurrentWorld) + ".lrs";

                ApplicationData.getGame().startLoading(s);
                ApplicationData.getGame().stepLoading(s);
                ApplicationData.getGame().stepLoading(s);
                ApplicationData.getGame().stepLoading(s);
                ApplicationData.getGame().stepLoading(s);
                ApplicationData.getGame().endLoading(s);
                ApplicationData.generalGameMode = ApplicationData.MODE_IN_GAME;

                CGEngine.m_bGameActive = true;
                readyForClose = true;
            }
        }
        return true;
    }


    /**
     * Fire behaves as the left button and goes to the main menu.
     */
    public boolean onFireAction() {
        return leftSoftButton();
    }
}
