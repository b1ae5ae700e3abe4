/*
 * Draws the in-game heads-up display over the board: a moves or time counter in the top-left icon
 * and a score in the top-right icon, with the texts chosen by the current game mode, plus a
 * draining life bar in survival mode. Keypad presses move or select the board marker held by
 * CGEngine, and soft keys go to the selection and action handlers. The right soft button or a
 * system pause pushes the in-game menu with this HUD as parent. onUpdate advances a blink counter
 * that draw uses to flash the life bar and a low moves counter.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.ObjectsCache;

import javax.microedition.lcdui.Canvas;

public class HudScreen extends UIScreen {

	protected static final int POWERUP1_ID = 10;
	protected static final int POWERUP2_ID = 11;
	protected static final int POWERUP3_ID = 12;

	CGTexture scoreBgTexture = null;

	CGTexture timeBgTexture = null;

	CGTexture jewelsBar = null;
	CGTexture bugTexture = null;

	CGTexture bombTexture = null;

	CGTexture[] lifeTexture = null;
	CGTexture[] comboTexture = null;

	CGTexture loadingBar = null;
	CGTexture loadingBarBg = null;

	/**
	 * Width in pixels of the life-bar region to draw; recomputed on every survival frame.
	 */
	int offset = 0;
	/**
	 * One sixtieth of the full bar width, set once in the constructor.
	 */
	int offsetPart = 0;
	String timerText = null;

	String scoreText = null;

	int m_nBombIcoX;
	int m_nBombIcoY;

	int jewelsOffset = 0;
	int x_tmp = 0;

	/**
	 * Cycles from 0 to 1000 in steps of 20; values below 500 are the visible half of a blink.
	 */
	private int blinkInterval = 0;

	public HudScreen() {
		loadingBar = TextureManager.AddTexture( "/menu/time_fill.png" );
		loadingBarBg = TextureManager.AddTexture( "/menu/time_bg.png" );
		offset = loadingBar.GetWidth();
		offsetPart = offset / 60;
		m_bModalScreen = false;
		scoreBgTexture = TextureManager.AddTexture( "/menu/hud_score_ico.png" );
		timeBgTexture = TextureManager.AddTexture( "/menu/hud_time_ico.png" );
		setSoftButtonImage( null, null, ObjectsCache.menuSbPAUSE, ObjectsCache.menuSbPAUSE );
	}

	public void drawWindowBackground() {
		// anchors: 20 = top | left, 24 = top | right
		Graphic2D.DrawImage( timeBgTexture, 0, 0, 20 );
		Graphic2D.DrawImage( scoreBgTexture, ApplicationData.screenWidth, 0, 24 );
	}

	public void drawWindowForeground() {
	}

	public void draw() {
		int cy = 2 + scoreBgTexture.GetHeight();
		if( 2 + ApplicationData.getFontByID( 0 ).getFontHeight() < cy )
			cy = 2 + scoreBgTexture.GetHeight();

		if( CGEngine.m_nGameMode == CGEngine.eGameMode_Story ) {
			// Story mode shows moves left against the level maximum, and score against the score
			// the level needs.
			timerText = ApplicationData.defaultFont.encodeDynamicString( "" + CGEngine.m_nMovesLeft + "/" + CGEngine.m_nMaxArcadeLevelMoves );
			scoreText = ApplicationData.defaultFont.encodeDynamicString( "" + CGLevelStats.m_nScore + "/" + CGEngine.m_nCurrentLevelScoreNeeded );

			// Once the moves run out, the board is covered by the tiled menu background.
			if( CGEngine.m_nMovesLeft == 0 )
				drawBlurredBackground();
		}

		else if( CGEngine.m_nGameMode == CGEngine.eGameMode_Survival ) {
			// Survival time is held in milliseconds; integer division shows whole seconds, e.g.
			// 65400 becomes "65".
			timerText = ApplicationData.defaultFont.encodeDynamicString( ""
				+ CGLevelStats.m_nSurvivalTime / 1000 );
			scoreText = ApplicationData.defaultFont.encodeDynamicString( "" + CGLevelStats.m_nScore );

			// anchor 33 = bottom | hcenter
			Graphic2D.DrawImage( loadingBarBg, ApplicationData.screenWidth / 2,
								 ApplicationData.screenHeight - loadingBarBg.GetHeight() / 2, 33 );
			// The life line scales the drawn width; 0.5 on a 200-pixel bar draws 100 pixels
			// starting from its left edge.
			offset = (int)( CGEngine.m_fLifeLine * loadingBar.GetWidth() );

			// anchor 36 = bottom | left; the bar blinks when a quarter or less is left
			if( CGEngine.m_fLifeLine > 0.25f ){
				Graphic2D.DrawRegion( loadingBar, 0, 0, offset, loadingBar.GetHeight(), 0,
									  ApplicationData.screenWidth / 2 - loadingBarBg.GetWidth() / 2,
									  ApplicationData.screenHeight - loadingBar.GetHeight() / 2, 36 );
			}
			else{
				// At a quarter or less of the life line, the bar is drawn only in the first half
				// of each blink cycle.
				if( blinkInterval < 500 ){
					Graphic2D.DrawRegion( loadingBar, 0, 0, offset, loadingBar.GetHeight(), 0,
									  ApplicationData.screenWidth / 2 - loadingBarBg.GetWidth() / 2,
									  ApplicationData.screenHeight - loadingBar.GetHeight() / 2, 36 );
				}
			}
				
			// A negative life line covers the board with the tiled menu background.
			if( CGEngine.m_fLifeLine < 0 )
				drawBlurredBackground();
		}

		if( CGEngine.m_nGameMode == CGEngine.eGameMode_Sequence ) {
			// With ten or fewer moves left, the counter text is blanked in the second half of each
			// blink cycle, so it flashes.
			if( CGEngine.m_nMovesLeft <= 10 ){
				if( blinkInterval < 500 ){
					timerText = ApplicationData.defaultFont.encodeDynamicString( "" + CGEngine.m_nMovesLeft + "/" + CGEngine.m_nMaxSeqMoves );
				}else{
					timerText = "";
				}
			}else{
				timerText = ApplicationData.defaultFont.encodeDynamicString( "" + CGEngine.m_nMovesLeft + "/"
					+ CGEngine.m_nMaxSeqMoves );
			}
			scoreText = ApplicationData.defaultFont.encodeDynamicString( "" + CGLevelStats.m_nScore );

			if( CGEngine.m_nMovesLeft == 0 )
				drawBlurredBackground();
		}
		
		// anchor 3 = vcenter | hcenter
		Utils.drawString( timerText, timeBgTexture.GetWidth() / 2, timeBgTexture.GetHeight() / 2,
									3, 0 );
		Utils.drawString( scoreText, ApplicationData.screenWidth - scoreBgTexture.GetWidth() / 2,
									scoreBgTexture.GetHeight() / 2, 3, 0 );		
	}

	public void onSystemPauseAction() {
		// hideNotify and pauseApp may both arrive before the loop switches screens; a second menu
		// would keep the pause the first one set and Resume would leave the game frozen.
		if( readyForClose )
			return;
		UIScreen.SetNextScreen( new InGameMainMenu() );
		UIScreen.GetNextScreen().setParent( this );
		readyForClose = true;
	}

	/**
	 * Plays the click sound and opens the pause menu, whose constructor pauses the engine and
	 * stops the music.
	 */
	public boolean rightSoftButton() {
		CGSoundSystem.Play( 2, false );
		UIScreen.SetNextScreen( new InGameMainMenu() );
		UIScreen.GetNextScreen().setParent( this );
		readyForClose = true;
		return true;
	}

	public boolean onFireAction() {
		System.out.println( "CGEngine.m_BoardMarker.onSelect();" );
		CGEngine.m_BoardMarker.onSelect();
		return true;
	}

	public boolean keyEvent( KeyCommand key ) {
		// Soft keys trigger actions on release and only selection on press; other released keys go
		// to onKeyAction and other pressed keys to onKeyDownAction.
		if( !key.pressed ) {// key is released
			unselectAllButtons();
			if( key.keyCode == ApplicationData.SoftButton1_Code ) {
				return leftSoftButton();
			}
			if( key.keyCode == ApplicationData.SoftButton2_Code ) {
				return rightSoftButton();
			}
			return onKeyAction( key.keyCode );
		}
		else {// key is pressed down
			if( key.keyCode == ApplicationData.SoftButton1_Code ) {
				return leftSelectSoftButton();
			}
			if( key.keyCode == ApplicationData.SoftButton2_Code ) {
				return rightSelectSoftButton();
			}
			return onKeyDownAction( key.keyCode );
		}
	}

	// keypad digits: '2' up, '8' down, '4' left, '6' right, '5' select
	public boolean onKeyDownAction( int nKey ) {
		// Key codes are the keypad keys; Canvas.KEY_NUMn is the ASCII digit n (KEY_NUM2 = 50 '2').
		if( nKey == Canvas.KEY_NUM2 ) {
			System.out.println( "CGEngine.m_BoardMarker.onUp();" );
			CGEngine.m_BoardMarker.onUp();
		}
		else if( nKey == Canvas.KEY_NUM8 ) {
			System.out.println( "CGEngine.m_BoardMarker.onDown();" );
			CGEngine.m_BoardMarker.onDown();
		}
		else if( nKey == Canvas.KEY_NUM4 ) {
			System.out.println( "CGEngine.m_BoardMarker.onLeft();" );
			CGEngine.m_BoardMarker.onLeft();
		}
		else if( nKey == Canvas.KEY_NUM6 ) {
			System.out.println( "CGEngine.m_BoardMarker.onRight();" );
			CGEngine.m_BoardMarker.onRight();
		}
		else if( nKey == Canvas.KEY_NUM5 ) {
			System.out.println( "CGEngine.m_BoardMarker.onSelect();" );
			CGEngine.m_BoardMarker.onSelect();
		}

		// Returns true for every key, mapped or not, so each press counts as handled.
		return true;
	}

	public boolean actionSoftButton( int nID, boolean bPushed ) {
		if( super.actionSoftButton( nID, bPushed ) )
			return true;

		return false;
	}

	public void onUpdate( float delta ) {
		// The step is a fixed 20 per update, whatever delta is; the reset happens only after 1000
		// is exceeded, so one cycle lasts 51 updates.
		blinkInterval += 20;
		if( blinkInterval > 1000 )
			blinkInterval = 0;
	}

	private void drawBlurredBackground() {

		// Tiles the menu background over the screen; the inclusive loops add one extra row and
		// column to cover the remainders.
		int w = ObjectsCache.menuBackground.GetWidth();
		int h = ObjectsCache.menuBackground.GetHeight();
		int cntX = ApplicationData.screenWidth / w;
		int cntY = ApplicationData.screenHeight / h;

		for( int i = 0; i <= cntX; i++ ) {
			for( int j = 0; j <= cntY; j++ ) {
				Graphic2D.DrawImage( ObjectsCache.menuBackground, i * w, j * h, 20 );
			}
		}
	}
}
