/*
 * Shows the results after a game and offers a return to the main menu or a restart of the same
 * world. The constructor stacks four text boxes, each three default-font lines high, starting six
 * font heights above mid-screen. In sequence mode it raises the stored best score for the current
 * world and shows it; the current score is shown in every mode. It then pauses and deactivates the
 * engine. The left button goes to the main menu, and the right button reloads the current world's
 * level and re-enters the game.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class SequenceScoreScreen extends MainScreen {
	
    protected String strLine0 = null;
    protected String strLine1 = null;
    protected String strLine2 = null;
    protected String strLine3 = null;
    private UIFloatingTextBox resultspointsBox;
    private UIFloatingTextBox resultswhacksBox;
    private UIFloatingTextBox topscoreBox;
    private UIFloatingTextBox timeBox;
    
    CGTexture backGroundTexture;
	
	public SequenceScoreScreen(int n){

        this.autoSize();        
        drawTitle = false;
        int h=3*ApplicationData.defaultFont.getFontHeight();
    	int boxWidth=ApplicationData.screenWidth - 2 ;
    	// Starts six font heights above centre and is clamped to 0 so the top box stays on screen.
    	int y=ApplicationData.screenHeight/2-6*ApplicationData.getFontByID(0).getFontHeight();
    	if(y<0)y=0;		
		topscoreBox=
			new UIFloatingTextBox(
        				false, (ApplicationData.screenWidth -
        						boxWidth) / 2, y, boxWidth,	        				
        						h);
        y+=h;
		resultspointsBox=
			new UIFloatingTextBox(
        				false, (ApplicationData.screenWidth -
        						boxWidth) / 2, y, boxWidth,	        				
        						h);
        y+=h;
		resultswhacksBox=
			new UIFloatingTextBox(
        				false, (ApplicationData.screenWidth -
        						boxWidth) / 2, y, boxWidth,	        				
        						h);
        y+=h;
		timeBox=
			new UIFloatingTextBox(
        				false, (ApplicationData.screenWidth -
        						boxWidth) / 2, y, boxWidth,	        				
        						h);

        // The best score is recorded and shown only in sequence mode; otherwise topscoreBox keeps
        // no text.
        if(CGEngine.m_nGameMode==CGEngine.eGameMode_Sequence){
        // Only a strictly higher score replaces the best, so a tie leaves it unchanged.
        if(CGLevelStats.m_nScore>CGUserCareer.m_nBestSequenceScore[CGEngine.m_nCurrentWorld]){
        	CGUserCareer.m_nBestSequenceScore[CGEngine.m_nCurrentWorld]=CGLevelStats.m_nScore;
        }
        strLine0 =
            ApplicationData.lp.getTranslatedString(Options.languageID,
            "TID_SCORE_HEADER") 
                    + ApplicationData.defaultFont.encodeDynamicString(" "+
                    		CGUserCareer.m_nBestSequenceScore[CGEngine.m_nCurrentWorld]);
                    
        topscoreBox.setText(strLine0);
        }
        strLine1 =
          ApplicationData.lp.getTranslatedString(Options.languageID,
              "TID_RESULTS_WHACKED")
                  + ApplicationData.defaultFont.encodeDynamicString(" "+
                      CGLevelStats.m_nScore);
        resultspointsBox.setText(strLine1);

        // Stops the game while this screen is shown; each soft button sets these flags again.
        CGEngine.m_bPause = true;
		CGEngine.m_bGameActive=false;
        setSoftButtonImage(
        		TextureManager.AddTexture("/menu/selectlevel.png"),
        		TextureManager.AddTexture("/menu/selectlevel_s.png"),
        		TextureManager.AddTexture("/menu/restart.png"),
        		TextureManager.AddTexture("/menu/restart_s.png")
        		);
    }
    public void onUpdate(float dt){
    	super.onUpdate(dt);
    }
	/**
	 * The four boxes are drawn as part of the background, after the base class background.
	 */
	public void drawWindowBackground() {
		super.drawWindowBackground();
		topscoreBox.draw();
		resultspointsBox.draw();
		resultswhacksBox.draw();
		timeBox.draw();
    }    
    /**
     * Plays sound 2, switches to menu mode and music, clears pause and active flags, then opens
     * the main menu.
     */
    public boolean leftSoftButton() {
        CGSoundSystem.Play(2, false);
        ApplicationData.setMainMenuMode();
        CGEngine.m_bPause = false;
        CGEngine.m_bGameActive = false;
        ApplicationData.SetMusic();
        ApplicationData.goToMainMenu();        
        readyForClose = true;
        return true;
    }
    
    public boolean rightSoftButton() {
        CGSoundSystem.Play(2, false);
        // Resets the engine and ends a loading pass before the same world's level is loaded again.
        CGEngine.Load2(null);
		ApplicationData.getGame().endLoading("");
        String levelName="level_"+CGEngine.m_nCurrentWorld+".lrs";
		// Uses the same start, four steps, end order as SequenceParamScreen. The move and colour
		// settings chosen there are reused because nothing here changes them.
		ApplicationData.getGame().startLoading(levelName);
		ApplicationData.getGame().stepLoading(levelName);
		ApplicationData.getGame().stepLoading(levelName);
		ApplicationData.getGame().stepLoading(levelName);
		ApplicationData.getGame().stepLoading(levelName);
		ApplicationData.getGame().endLoading(levelName);
		
		ApplicationData.generalGameMode = ApplicationData.MODE_IN_GAME;
		CGEngine.m_bGameActive=true;
        readyForClose = true;
        
        
        return true;
    }
     /**
      * Fire behaves like the left button and returns to the main menu.
      */
     public boolean onFireAction()
     {
     	return leftSoftButton();
     }
}
