/*
 * Splash screen shown at startup. It draws a centred splash image, a translated loading caption
 * near the bottom and, when demo mode is enabled, a free-trial notice. On the second draw it loads
 * the application data and initialises the board, jewel, renderer, hit and gift-score subsystems,
 * so this work runs after the splash is already visible. Once the accumulated update time passes
 * the splash interval and that initialisation has run, onUpdate clears the current screen, starts
 * or pauses the music and goes to the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.project_gameplay.CGHit;
import dormerix.project_gameplay.CGJewel;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.GiftScore;
import dormerix.system.Application;
import dormerix.system.MainCanvas;
import dormerix.system.Options;

public class LoadingScreen extends UIScreen {
	private static final float SPLASH_TIME_INTERVAL = 4f;

	CGTexture image = null;

	float time = 0;

	int counterDraw = 0;

	public LoadingScreen() {
		image = TextureManager.AddTexture( "/menu/splash.png" );
		time = 0;
	}

	public void drawWindowBackground() {
	}
	public void drawWindowForeground() {
	}

	public void draw() {
		// anchors: 3 = vcenter | hcenter, 17 = top | hcenter
		if( image != null ){
			Graphic2D.DrawImage( image, ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2, 3 );
		}
		int fontHeight = ApplicationData.defaultFont.getFontHeight();
		// width >> 1 is half the width, for centring; the caption's top sits one and a half font
		// heights above the bottom.
		Utils.drawString( ApplicationData.lp.getTranslatedString( Options.languageID, "TID_LOADING" ), width >> 1, ApplicationData.screenHeight - ( 3 * fontHeight ) / 2, 17, 0 );
		
	   	if( ApplicationData.demoEnabled ) {
	   		Utils.drawString( ApplicationData.lp.getTranslatedString( Options.languageID,
			"ID_FREE_TRIAL" ), width >> 1, fontHeight * 5, 17, 0 );
	   	}

		// counterDraw counts drawn frames, so the initialisation below fires on exactly one frame.
		counterDraw++;

		// heavy initialisation runs once the splash has been drawn
		if( counterDraw == 2 ) {
			if( ApplicationData.loadApp() == 0 ) {}

			CGBoard.Initialize();
			CGJewel.Initialize();
			CGEngineRenderer.Init();
			CGHit.Initialize();
			GiftScore.Initialize();
		}
	}

	public void onUpdate( float delta ) {
		time += delta;
	    // time is the sum of the delta values; counterDraw above 2 guarantees that the
	    // initialisation draw has already run.
	    if( time > SPLASH_TIME_INTERVAL && counterDraw > 2 ) {
			UIScreen.SetCurrentScreen( null );
			Application.getApplication();
			// When the canvas is not in the foreground, the music is paused instead of started.
			// Otherwise, with sound on, the application mode chooses between the main-menu tune
			// and the game tune.
			if( !((MainCanvas) Application.gameCanvas).isForeground ) {
				ApplicationData.soundEngine.pauseMID();
			}else if( Options.SoundOnOff ) {
                    if(ApplicationData.isMainMenuMode())
                        CGSoundSystem.PlayMusic( "/mainmenu.mid" );
                    else
                        CGSoundSystem.PlayMusic( "/galaxy_3.mid" );
			}
			ApplicationData.goToMainMenu();
		}
	}
}
