/*
 * Runs one play session of a board game through shared static state. Load1 fits a 480x800
 * reference layout to the screen, and Load2 resets the per-level counters from the story tables
 * and builds a fresh board. After that, Update and Render are called each frame. Update cuts long
 * frames into 30 ms steps for UpdateInternal, which applies the current mode's win or loss rules
 * and steps the board and effects. After EventWin or EventLost it waits GAME_OVER_DELAY before
 * showing a score screen. Load2 must run before Update or Render, since both use m_Board.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.SequenceScoreScreen;
import dormerix.project_gui.StoryScoreScreen;
import dormerix.project_gui.SurvivalScoreScreen;

import java.io.DataInputStream;

public class CGEngine {

  public static int POINTS_FOR_JEWEL_DESTROYED_ARCADE = 5;
  /**
   * Milliseconds between the win or loss event and the switch to the score screen; HandleGameOver
   * counts it down by each step's delta.
   */
  public static int GAME_OVER_DELAY = 500;

  final public static int eGameWorld_1 = 0;
  final public static int eGameWorld_2 = 1;
  final public static int eGameWorld_3 = 2;
  /**
   * The tables below hold three blocks of 15 levels, 45 entries in all, and Load2 indexes them
   * directly with m_nCurrentStoryLevel, so that index must stay within 0 to 44.
   */
  final public static int eLevelsPerWorld = 15; 
  
  public static int m_nCurrentWorld = eGameWorld_1;

   public static int m_nSurvivalLevel = -1;

  final public static int eGameMode_Story = 1;
  final public static int eGameMode_Survival = 2;
  final public static int eGameMode_Sequence = 3;
  public static int m_nGameMode = eGameMode_Story;
  public static int m_nViewMode = 0;

  public static int m_nGameTick = 0;

  public static int m_nCurrentStoryLevel = 0;

  /**
   * Besides the pass mark, HandleGameOver derives a rating from these values: 1 at the value, 2 at
   * one and a half times it, 3 at twice it.
   */
  public static int m_arrStoryLevelScoreNeeded[] = {
   //World 1
    140, 190, 350, 510, 570, 640, 660, 670, 710, 720, 750, 770, 830, 1100, 1400,
   //World 2
    320, 340, 400, 620, 710, 920, 850, 860, 900, 950, 1000, 900, 1200, 1340, 1740,
   //World 3
    350, 380, 400, 640, 760, 1000, 900, 940, 930, 950, 1050, 950, 1250, 1350, 1850
  };

  public static int m_arrNumberOfJewelPerLvl[] = {
   //World 1
   6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 7, 7, 
   //World 2
   6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 7, 7, 
   //World 3
   6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 7, 7
  };

  /* Time limit in seconds*/
  public static int m_arrStoryLevelTime[] = {
   //World 1
    40, 55, 65, 80, 90, 90, 110, 120, 120, 130, 140, 150, 160, 170, 180,
   //World 2
    90, 120, 110, 120, 100, 110, 100, 90, 120, 110, 130, 120, 110, 140, 200,
   //World 3
    90, 120, 110, 120, 100, 110, 100, 90, 120, 110, 130, 120, 110, 140, 200
  };

  /**
   * Load2 copies the entry into m_nMovesLeft only in story mode.
   */
  public static int m_arrStoryLevelMaxMoves[] = {
   //World 1
    10, 15, 20, 25, 25, 30, 30, 35, 35, 40, 40, 45, 45, 50, 50,
   //World 2
    25, 25, 30, 30, 35, 35, 40, 40, 45, 45, 50, 50, 55, 55, 55,
   //World 3
    25, 25, 30, 30, 35, 40, 40, 45, 45, 45, 50, 50, 55, 55, 60
  };


  public static int m_nCurrentLevelScoreNeeded = 60;
  public static int m_nCurrentLevelTimeLimit = 60;  // In seconds

  /**
   * Milliseconds left, set by Load2 from the seconds table; story mode counts it down to a floor
   * of 0 while moves remain, and reaching 0 does not end the level in this class.
   */
  public static int m_nCurrentLevelTime = 60000;
  /**
   * A value of 0 stops the board from stepping in story and sequence modes, and in sequence mode
   * it also triggers a loss.
   */
  public static int m_nMovesLeft = -1;
  public static int m_nMaxSeqMoves = 0;
  public static int m_nMaxArcadeLevelMoves = 0;

  /**
   * Runs from 1 (full) down to 0; only survival mode drains it, and reaching 0 is a loss there.
   */
  public static float m_fLifeLine = 1;
  public static float m_fCurrentLifeTimeDecPerSec = 0.01f;  // 0.01 - 100 sec, 0.1 - 10 sec;
  public static float m_fStartLifeTimeDecPerSec = 0.01f;
  public static float m_fEndLifeTimeDecPerSec = 0.4f;
  /**
   * Survival time over which the drain rate ramps linearly from the start rate to the end rate;
   * after that it stays at the end rate.
   */
  public static int m_nFromStartToEndInSecs = 10*60;  // In seconds

  public static final int e_power_up_multi_point = 0;
  public static final int e_power_up_free_time = 1;
  public static final int e_power_up_big_bombs = 2;
  public static final int e_power_up_combo_warp = 3;
  public static final int e_power_up_special_gem = 4;
  public static final int e_max_num_powerups = 5;

  /**
   * Indexed by the e_power_up constants, so isPowerUpAvailable accepts only 0 to 4; any other
   * index throws ArrayIndexOutOfBoundsException.
   */
  public static boolean m_arrPowerUps[] = new boolean[e_max_num_powerups];

  public static boolean isPowerUpAvailable(int nPowerUpEnum)
  {
   return m_arrPowerUps[nPowerUpEnum];
  }
  

   public static boolean m_bGameActive = false;

   public static float m_fCameraPosX = 0;
   public static float m_fCameraPosY = 0;

   public static boolean m_nTouchActive = false;
   /**
    * Load2 resets these to -1000000, a coordinate far outside any screen.
    */
   public static float m_fTouchX = -1000000;
   public static float m_fTouchY = -1000000;

  public static float m_StartSelectPointX;
  public static float m_StartSelectPointY;
  public static float m_CurrentSelectPointX;
  public static float m_CurrentSelectPointY;


public static int m_nComboAnimFrames[] = {0,1,2,2,2,1};





  // Game Board and Game Play
  public static CGBoardKeyboardMarker m_BoardMarker;
  public static CGBoard m_Board;


 public static float m_fEngineScale = 1.0f;


 /**
  * Picks the smaller of the two axis ratios so the whole reference layout fits, then centres it.
  * Example: on a 720x1600 screen, scaleX is 1.5 and scaleY is 2.0, so the scale is 1.5. The layout
  * becomes 720x1200, giving offset X 0 and offset Y 200.
  */
 public static void Load1(DataInputStream dis)
 {
     Destroy();
     int nScreenWidth = 480;
     int nScreenHeight = 800;             // 480x800 is the reference resolution
     float scaleX = (float)(ApplicationData.screenWidth)/nScreenWidth;
     float scaleY = (float)(ApplicationData.screenHeight)/nScreenHeight;

     if (scaleX < scaleY)
       m_fEngineScale = scaleX;
     else
       m_fEngineScale = scaleY;

     CGEngineRenderer.m_fScreenOffsetX = (ApplicationData.screenWidth - (m_fEngineScale*nScreenWidth))/2;
     CGEngineRenderer.m_fScreenOffsetY = (ApplicationData.screenHeight - (m_fEngineScale*nScreenHeight))/2;
 }



 /**
  * All timing, move and score limits are read from the story tables at m_nCurrentStoryLevel
  * whatever the mode, so that index must be valid even in survival or sequence mode.
  */
 public static void Load2(DataInputStream dis)
 {
         CGLevelStats.Reset();
         CGUserCareer.m_nMoney = 0;


     m_bPause = false;
     m_nEngineTime = 0;

     m_bGameOver = false;
     m_nGameOverDelay = 0;
     m_nGameResult = 0;
     m_nUpdateDeltaTime = 0;  

         m_bGameActive = true;


     // Default for the non-story modes; the story branch below replaces it with the table value.
     m_nMovesLeft = m_nMaxSeqMoves;

         m_fLifeLine = 1;
         m_nCurrentLevelTime = m_arrStoryLevelTime[m_nCurrentStoryLevel]*1000;
         m_nMaxArcadeLevelMoves = m_arrStoryLevelMaxMoves[m_nCurrentStoryLevel];

         m_nCurrentLevelTimeLimit = m_arrStoryLevelTime[m_nCurrentStoryLevel];
         m_nCurrentLevelScoreNeeded = m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel];

         if (m_nGameMode == eGameMode_Story)
         {
             m_nMovesLeft = m_nMaxArcadeLevelMoves;
         }


         m_bGameActive = true;
         m_nTouchActive = false;
         m_fTouchX = -1000000;
         m_fTouchY = -1000000;

         m_StartSelectPointX = -1000000;
         m_StartSelectPointY = -1000000;
         m_CurrentSelectPointX = -1000000;
         m_CurrentSelectPointY = -1000000;

         CGHit.Reset();
         GiftScore.Reset();

         m_nViewMode = 0;

         CGEngineRenderer.m_nComboTime = -1;

         m_nGameTick = 0;
         m_nDisplayComboTime = -1;

         // A new board and marker replace any previous ones on every load, so no board state
         // carries over between levels.
         m_Board = new CGBoard();
         m_Board.Init();
         m_BoardMarker = new CGBoardKeyboardMarker();
         m_BoardMarker.Reset(); 
 }


    public static int Init()
    {
        return 1;
    }


    public static void Destroy()
    {
    }

    public static boolean m_bPause = false;
    public static boolean m_bGameOver = false;
    public static int m_nGameOverDelay = 0;
    public static int m_nGameResult = 0;
    public static int m_nEngineTime = 0;
    protected static int m_nUpdateDeltaTime = 0;
    public static int m_nDisplayComboTime;

    public static void Update(int nDeltaTimeInMS)
    {
        m_nUpdateDeltaTime = nDeltaTimeInMS;
        m_nEngineTime += m_nUpdateDeltaTime;

        
        // -1 means the combo display is off; otherwise it counts up and switches off once it
        // passes 1250 ms.
        if (m_nDisplayComboTime >= 0)
        {
            m_nDisplayComboTime += nDeltaTimeInMS;
            if (m_nDisplayComboTime > 1250) 
                m_nDisplayComboTime = -1;
        }
        
      
        // Keeps each simulation step at 30 ms or less, so the board and timers never advance by
        // one large jump.
        if (nDeltaTimeInMS <= 30)
        {
            UpdateInternal(m_nUpdateDeltaTime);
        }
        else
        {
            // Split long frames into 30 ms steps plus the remainder
            int nStep = 0;
            int iCounter = 30;
            // The loop runs while the counter is within the delta, so an exact multiple is
            // covered by full steps alone. Example: 90 ms runs three 30 ms steps and the remainder
            // is 0, so no extra step follows.
            while (iCounter <= nDeltaTimeInMS)
            {
                UpdateInternal(30);
                iCounter += 30;
            }
            // Example: a 75 ms frame runs two 30 ms steps in the loop, and the remainder of 15 ms
            // runs as a final step.
            nStep = nDeltaTimeInMS % 30;
            if (nStep > 0)
            {
                UpdateInternal(nStep);
            }
        }
       
    }


    public static void UpdateInternal(int nDeltaTimeInMS)
    {     

        m_nViewMode = 0;
        if (ApplicationData.isInGameMode())
          if (m_nGameMode == eGameMode_Story)
            if (m_nCurrentStoryLevel >= 15)
              m_nViewMode = 0;


        // Pausing returns before the tick and the rule checks, but Update has already added the
        // delta to m_nEngineTime, so engine time keeps running while paused.
        if (m_bPause == true)
        {
            return;
        }


        m_nGameTick++;
        if (m_bGameActive == true)
        {
         // Rules are checked before the board steps, so a game over found here is handled by
         // HandleGameOver in this same step.
         CheckSuccessLosConditions(nDeltaTimeInMS);

            // Story and sequence modes step the board only while moves remain nonzero, and
            // survival only while the life line is above 0, so play freezes once the limit is hit.
            if ((CGEngine.m_nGameMode != eGameMode_Survival) && (CGEngine.m_nMovesLeft != 0))
            {
                m_Board.Step(nDeltaTimeInMS);
                CGHit.StepAll(nDeltaTimeInMS);
                GiftScore.StepAll(nDeltaTimeInMS);
            }
            else if ((CGEngine.m_nGameMode == eGameMode_Survival) && (m_fLifeLine > 0))
            {
                m_Board.Step(nDeltaTimeInMS);
                CGHit.StepAll(nDeltaTimeInMS);
                GiftScore.StepAll(nDeltaTimeInMS);
            }
        }

        // Runs on every step after a win or loss until the delay has elapsed.
        if ( (m_bGameActive == true) && (m_bGameOver == true) )
        {
            HandleGameOver(nDeltaTimeInMS);
        }

        return;
    }


    /**
     * Story mode judges the result once moves run out, sequence mode loses when moves reach
     * exactly 0, and survival mode drains the life line and raises the drain rate over time.
     */
    private static void CheckSuccessLosConditions(int nDeltaTimeInMS)
    {
        if (CGEngine.m_nGameMode == eGameMode_Story)
     {
         // Check for success
         if (CGEngine.m_nMovesLeft <= 0)
         {
          boolean bSuccess = true;
             // A needed score of 0 or less makes any result a success.
             if (CGEngine.m_nCurrentLevelScoreNeeded > 0)
             {
                 if (CGEngine.m_nCurrentLevelScoreNeeded > CGLevelStats.m_nScore)
                 {
                     bSuccess = false;
                  CGAchievements.completeAchievement(CGAchievements.eAchi_firstMapFailed);
                 }
             }

             if (bSuccess == true)
             {
                 EventWin();
             }
             else
             {
                 // Passing false plays no loss sound.
                 EventLost(false);
             }
         }
         else
         {
             m_nCurrentLevelTime -= nDeltaTimeInMS;
             if (m_nCurrentLevelTime < 0) 
                 m_nCurrentLevelTime = 0;
         }
     }
     else if (CGEngine.m_nGameMode == eGameMode_Sequence)
     {
         // Check for lost; play time is added below, as in the other modes.
         if (CGEngine.m_nMovesLeft == 0)
             EventLost(false);
     }
     else if (CGEngine.m_nGameMode == eGameMode_Survival)
     {
         // Check for lost
         if (m_fLifeLine <= 0)
         {
             EventLost(false);
         }
         else
         {
             float fLifeLineLoss = 0;

             // Survival stats (higher survival time, harder challenges)
             CGLevelStats.m_nSurvivalTime += nDeltaTimeInMS;

             // Example: a 30 ms step at 0.01 per second removes 0.0003 from the life line.
             fLifeLineLoss = (nDeltaTimeInMS/1000.0f)*m_fCurrentLifeTimeDecPerSec;
             m_fLifeLine -= fLifeLineLoss;
             if (m_fLifeLine < 0)
              m_fLifeLine = 0;


             // [Survival] - Setup level quotients accoding to the timestats
             float fLevelFraction = (CGLevelStats.m_nSurvivalTime/(m_nFromStartToEndInSecs*1000.0f));
             // The clamp holds the rate at the end value after the ramp period.
             if (fLevelFraction >= 1.0f)
                 fLevelFraction = 1.0f;

             // Linear blend between the start and end rates. Example: after 300 of 600 seconds the
             // fraction is 0.5, so the rate is 0.01*0.5 + 0.4*0.5 = 0.205 per second.
             m_fCurrentLifeTimeDecPerSec = m_fStartLifeTimeDecPerSec*(1-fLevelFraction) + m_fEndLifeTimeDecPerSec*fLevelFraction;
         }
     }


     // An event raised earlier in this same call already stops the time from being added.
     if (m_bGameOver == false)
     {
         // Add play time stats
         CGLevelStats.m_nTimeStatsInMs += nDeltaTimeInMS;
     }

    }



    /**
     * When the countdown crosses zero it is set to exactly 0, and the outer check then fails on
     * later calls, so the screen switch happens only once per game over.
     */
    private static void HandleGameOver(int nDeltaTimeInMS)
    {
        if (m_nGameOverDelay > 0)
        {
            m_nGameOverDelay -= nDeltaTimeInMS;
            if (m_nGameOverDelay <= 0)
            {
                m_nGameOverDelay = 0;


                // A loss opens the score screen for the current mode; any other result opens the
                // story score screen, and EventWin is called in this class only from story mode.
                if (m_nGameResult < 0) // -1
                {

                    if (CGEngine.m_nGameMode == eGameMode_Story)
                    {
                        UIScreen.SetCurrentScreen(null);
                        UIScreen.SetNextScreen(null);
                        UIScreen.SetCurrentScreen(new StoryScoreScreen(-1));
                    }
                    else if (CGEngine.m_nGameMode == eGameMode_Survival)
                    {
                        UIScreen.SetCurrentScreen(null);
                        UIScreen.SetNextScreen(null);
                        UIScreen.SetCurrentScreen(new SurvivalScoreScreen(999));
                    }
                    else
                    {
                        UIScreen.SetCurrentScreen(null);
                        UIScreen.SetNextScreen(null);
                        UIScreen.SetCurrentScreen(new SequenceScoreScreen(999));
                    }

                }
                else
                {
                    UIScreen.SetCurrentScreen(null);
                    UIScreen.SetNextScreen(null);
                    UIScreen.SetCurrentScreen(new StoryScoreScreen(999));


                   /* Level Score Stats*/
                   int nPreviousLevelScore = CGUserCareer.m_arrLevelScore[m_nCurrentStoryLevel];
                   int nNewLevelScore = 0;
                   // Example with a needed score of 140: 140 rates 1, 210 rates 2, and 280 rates
                   // 3. The half is integer division, so 191 would give a 2-rating threshold of
                   // 286.
                   if (CGLevelStats.m_nScore >= 2*m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel])
                     nNewLevelScore = 3;
                   else if (CGLevelStats.m_nScore >= m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel]
                                                      + (m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel]/2))

                     nNewLevelScore = 2;
                   else if (CGLevelStats.m_nScore >= m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel])
                     nNewLevelScore = 1;


                   // Only raises the stored best rating; a weaker replay never lowers it.
                   if (nNewLevelScore > nPreviousLevelScore)
                   {
                        CGUserCareer.m_arrLevelScore[m_nCurrentStoryLevel] = nNewLevelScore;
                   }
                }
            }
        }
    }

    /**
     * The m_bGameOver guard lets only the first win or loss count; later calls to either event do
     * nothing.
     */
    public static void EventWin()
    {
        if (m_bGameOver == false)
        {
            m_bGameOver = true;
            m_nGameOverDelay = GAME_OVER_DELAY;
            m_nGameResult = 1;
            CGSoundSystem.Play(1, false);
        }
    }

    /**
     * bFail decides whether sound 0 plays; every call in this class passes false.
     */
    public static void EventLost(boolean bFail)
    {
        if (m_bGameOver == false)
        {
            m_bGameOver = true;
            m_nGameOverDelay = GAME_OVER_DELAY;
            m_nGameResult = -1;
            if (bFail)
                CGSoundSystem.Play(0, false);
        }
    }


    /**
     * Draws the board, marker, gift scores and hits in that order. Dynamic objects are also
     * advanced here, using the delta from the last Update, so they move once per Render call
     * rather than once per step.
     */
    public static void Render()
    {
        if (m_bGameActive == true)
        {
            m_Board.Render();
            m_BoardMarker.Render();
            GiftScore.RenderAll();
            CGHit.RenderAll();
            CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);
            // [Achievements]
            AchievementPopup.Step();
        }
    }
}
