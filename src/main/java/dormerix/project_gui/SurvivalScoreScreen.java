/*
 * Shows the end-of-run results after a game and offers two ways out. The constructor grants
 * survival-time achievements from `CGLevelStats.m_nTimeStatsInMs` and raises the stored best
 * survival score for the current world. It then fills up to four stacked text boxes, pauses the
 * engine and marks the game inactive. `drawWindowBackground` draws the boxes over the inherited
 * background. The left soft button, which the fire action also uses, returns to the main menu; the
 * right one reloads the current world's level file and goes back into play.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class SurvivalScoreScreen extends MainScreen
{
    protected String strLine0 = null;
    protected String strLine1 = null;
    protected String strLine2 = null;
    protected String strLine3 = null;
    private UIFloatingTextBox resultspointsBox;
    private UIFloatingTextBox resultswhacksBox;
    private UIFloatingTextBox topscoreBox, timeBox;
    CGTexture backGroundTexture;
     
    public SurvivalScoreScreen(int nMode)
    {
        autoSize();
        CGAchievements.completeAchievement(CGAchievements.eAchi_firstTimeInSurvival);
        // The run time is in milliseconds and integer division turns it into whole seconds, so
        // 59999 ms gives 59 and misses the 60-second threshold. Each threshold is tested on its
        // own, so a 650 s run grants the 60, 120, 300 and 600 second achievements in one pass.
        if(CGLevelStats.m_nTimeStatsInMs/1000 >= 60)
        {
            CGAchievements.completeAchievement(CGAchievements.eAchi_60secSurvived);
        }
        if(CGLevelStats.m_nTimeStatsInMs/1000 >= 120)
        {
            CGAchievements.completeAchievement(CGAchievements.eAchi_120secSurvived);
        }
        if(CGLevelStats.m_nTimeStatsInMs/1000 >= 300)
        {
            CGAchievements.completeAchievement(CGAchievements.eAchi_300secSurvived);
        }
        if(CGLevelStats.m_nTimeStatsInMs/1000 >= 600)
        {
            CGAchievements.completeAchievement(CGAchievements.eAchi_600secSurvived);
        }
        if(CGLevelStats.m_nTimeStatsInMs/1000 >= 1200)
        {
            CGAchievements.completeAchievement(CGAchievements.eAchi_1200secSurvived);
        }
 
        drawTitle = false;
            
        // Each box is three default-font lines tall and two pixels narrower than the screen, so x
        // = (screenWidth - boxWidth)/2 = 1, leaving a one-pixel margin on each side.
        int boxHeight = 3 * ApplicationData.defaultFont.getFontHeight();
        int boxWidth = ApplicationData.screenWidth-2;
        int boxY;
        
        // determine y of the first box
        boxY = ApplicationData.screenHeight/2 - 6 * ApplicationData.getFontByID(0).getFontHeight();
        // The block is centred around six font-0 lines above mid-screen. For example, a
        // screenHeight of 320 with 12-pixel lines gives 160-72=88, while 30-pixel lines give -20,
        // which is clamped to 0.
        if (boxY < 0) boxY = 0; 
            
        topscoreBox = new UIFloatingTextBox(
        false,
            (ApplicationData.screenWidth - boxWidth)/2,
                boxY,
                boxWidth, boxHeight);
        
        // The boxes stack with no gap: top score at boxY, points at boxY+h and the third box at
        // boxY+2h. timeBox uses boxY+boxHeight without advancing boxY again, which puts it at
        // boxY+3h.
        boxY += boxHeight;
        resultspointsBox = new UIFloatingTextBox(
        false,
            (ApplicationData.screenWidth - boxWidth)/2,
                boxY,
                boxWidth, boxHeight);      
            
        boxY += boxHeight;
        resultswhacksBox = new UIFloatingTextBox(
        false,
            (ApplicationData.screenWidth - boxWidth)/2,
                boxY,
                boxWidth, boxHeight);
                
        timeBox = new UIFloatingTextBox(
        false,
            (ApplicationData.screenWidth - boxWidth)/2,
                boxY+boxHeight,
                boxWidth, boxHeight);
                        
        
        //  top score for survival
        if(CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
        {
            // The record is raised only on a strictly greater score, and before the header text is
            // built, so the shown best already includes this run. The array is indexed by the
            // current world, which must be within its bounds.
            if(CGLevelStats.m_nScore > CGUserCareer.m_nBestSurvivalScore[CGEngine.m_nCurrentWorld])
            {
                CGUserCareer.m_nBestSurvivalScore[CGEngine.m_nCurrentWorld] = CGLevelStats.m_nScore;
            }
            strLine0 = ApplicationData.lp.getTranslatedString(Options.languageID,"TID_SCORE_HEADER");
            strLine0 += ApplicationData.defaultFont.encodeDynamicString(" " + CGUserCareer.m_nBestSurvivalScore[CGEngine.m_nCurrentWorld]);
            topscoreBox.setText(strLine0);
        }
        
        // points in result
        strLine1 = ApplicationData.lp.getTranslatedString(Options.languageID,"TID_RESULTS_WHACKED");
        
        // Only the dynamic part (a leading space plus the score) goes through
        // `encodeDynamicString`; the translated label is appended unchanged in front of it.
        strLine1 += ApplicationData.defaultFont.encodeDynamicString(" " + CGLevelStats.m_nScore);
        resultspointsBox.setText(strLine1);
        
        // time in result; survival shows it in the third box
        if(CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
        {
            strLine3 = ApplicationData.lp.getTranslatedString(Options.languageID,"TID_TIME");
            strLine3 += ApplicationData.defaultFont.encodeDynamicString(" " + Utils.formatTimeAsc(CGLevelStats.m_nTimeStatsInMs));		
            // In survival the time takes the third box and timeBox gets no text. In other modes
            // the third box gets no `setText` here and the time goes into the fourth box.
            resultswhacksBox.setText(strLine3);
        }
        else
        {
            strLine3 = ApplicationData.lp.getTranslatedString(Options.languageID,"TID_TIME");
            strLine3 += ApplicationData.defaultFont.encodeDynamicString(" " + Utils.formatTimeAsc(CGLevelStats.m_nTimeStatsInMs));		
            timeBox.setText(strLine3);
	}
        
	// Gameplay is halted while the results are shown. `leftSoftButton` clears the pause, and
	// `rightSoftButton` sets the game active again.
	CGEngine.m_bPause=true;
        CGEngine.m_bGameActive=false;
        // The first pair of images belongs to the left soft button (back to level selection) and
        // the second pair to the right one (restart).
        setSoftButtonImage(
                    TextureManager.AddTexture("/menu/selectlevel.png"),
                    TextureManager.AddTexture("/menu/selectlevel_s.png"),
                    TextureManager.AddTexture("/menu/restart.png"),
                    TextureManager.AddTexture("/menu/restart_s.png"));
    }

    public void onUpdate(float fDeltaTime)
    {
        super.onUpdate(fDeltaTime);
    }
    
    public void drawWindowBackground()
    {
        super.drawWindowBackground();
        topscoreBox.draw();
        resultspointsBox.draw();
        resultswhacksBox.draw();
        timeBox.draw();        
    }


     public boolean leftSoftButton()
    {
        CGSoundSystem.Play( 2, false );
        
        // Switches to menu mode, unpauses, resets the music, then navigates to the main menu.
        // `readyForClose` lets the screen framework close this results screen.
        ApplicationData.setMainMenuMode();
        CGEngine.m_bPause = false;
        CGEngine.m_bGameActive = false;
        ApplicationData.SetMusic();
        ApplicationData.goToMainMenu();
        readyForClose = true;
        return true;
    }
  
    public boolean rightSoftButton()
    {
        CGSoundSystem.Play( 2, false );
        
        // The engine call and an empty-path `endLoading` come before the new load. The loader then
        // runs start, four steps and end back to back within this button press. The path comes
        // from the current world, so world 3 loads "level_3.lrs".
        CGEngine.Load2(null);
        ApplicationData.getGame().endLoading("");
        String levelPath = "level_"+CGEngine.m_nCurrentWorld+".lrs";
        ApplicationData.getGame().startLoading(levelPath);
        ApplicationData.getGame().stepLoading(levelPath);
        ApplicationData.getGame().stepLoading(levelPath);
        ApplicationData.getGame().stepLoading(levelPath);
        ApplicationData.getGame().stepLoading(levelPath);
        ApplicationData.getGame().endLoading(levelPath);
        // The in-game mode and active flag are set only after loading has finished.
        ApplicationData.generalGameMode = ApplicationData.MODE_IN_GAME;
        CGEngine.m_bGameActive=true;
        readyForClose = true;
        return true;
    }
    
    /**
     * Calls left soft button operation
     * @return boolean returns if the command was interpreted
     */
    public boolean onFireAction()
    {
        return leftSoftButton();
    }
    
}
