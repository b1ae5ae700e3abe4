/*
 * Holds the application's global state and runs one frame per Step call. startApp reads the demo
 * properties, then creates the sound engine, the stored options, the font, the texts and the
 * object cache, and opens the sound switch screen in main-menu mode. Each Step drains the queued
 * input, updates the current screen, and replaces that screen with the pending next screen or its
 * parent once it is ready to close. It then updates and draws the game while in game mode under a
 * non-modal screen, draws the overlays, counts the FPS and sleeps to hold about 33 ms a frame.
 * pauseApp and destroyApp save the career, the achievements and the options.
 */
package dormerix.core;

import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.DebugConsole;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.MasterSoundSwitch;
import dormerix.system.Application;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;
import dormerix.system.SoundEngine;

import java.util.Random;

/**
 * The application's shared state and its loop: start, screens, input, game update and drawing.
 * generalGameMode: 1 main menu, 3 loading a level, 4 in game.
 */
public class ApplicationData {
	public static final int MODE_MAIN_MENU = 1;
	public static final int MODE_IN_GAME = 4;
	/** The loop aims at this many milliseconds a frame. */
	private static final int FRAME_TIME_MS = 33;

	public static int screenWidth, screenHeight;
	/**
	 * Starts at 0, which matches neither constant, so isMainMenuMode and isInGameMode are both
	 * false until startApp sets main-menu mode.
	 */
	public static int generalGameMode = 0;
	public static int SoftButton1_Code = Platform.LEFT_SB;
	public static int SoftButton2_Code = Platform.RIGHT_SB;
	public static boolean isTouchScreen = false;
	public static boolean incomingCall = false;
	public static boolean gameRunning = false;
	public static boolean Enable_Multilang = false;

	public static boolean demoEnabled = false;
	public static boolean demoTimeLimited = false;
	public static boolean demoLevelLimited = false;
	public static boolean upSellEnabled = false;
	public static int demoTimeLeft = 0;
	public static int demoLevelsLeft = 0;

	public static int m_nStats_FPS = 0;

	public static LanguagePack lp;
	public static CustomFont defaultFont;
	public static SoundEngine soundEngine;
	public static Game game;
	public static Random rnd = new Random();

	/**
	 * Set when the class is initialised, so getAppTime counts from then and not from startApp.
	 */
	private static long m_nStartTime = System.currentTimeMillis();
	/**
	 * 0 marks that no frame has run yet, which gives the first Step a dt of 0.
	 */
	private static long m_nLastStepTime = 0;
	/**
	 * Starting at 0 makes the first Step publish an FPS of 1 at once; after that the count is
	 * published about once a second.
	 */
	private static long m_nFpsTime = 0;
	private static int m_nFpsFrames = 0;

	public static void startApp() {
		gameRunning = true;
		Application app = Application.getApplication();
		demoEnabled = app.checkBooleanProperty("Demo-Enabled", false);
		demoTimeLimited = app.checkBooleanProperty("Demo-Time-Limited", false);
		demoLevelLimited = app.checkBooleanProperty("Demo-Level-Limited", false);
		upSellEnabled = app.checkBooleanProperty("Upsell-Enabled", false);
		demoTimeLeft = app.checkIntegerProperty("Demo-Time-Left", 0);
		demoLevelsLeft = app.checkIntegerProperty("Demo-Levels-Left", 0);

		soundEngine = new SoundEngine();
		soundEngine.initialize();
		Options.readConfigurationFromStore();

		defaultFont = new CustomFont();
		defaultFont.Load("/font.fnt");
		// Must come after Options.readConfigurationFromStore, because the language is chosen by
		// the stored Options.languageID.
		lp = LanguagePack.create("/gameTexts.EEE", Options.languageID);
		ObjectsCache.Load();

		setMainMenuMode();
		UIScreen.SetCurrentScreen(new MasterSoundSwitch("", "", 0, "/menu/sound_ico_1.png"));
	}

	/**
	 * The phone hides the MIDlet (its callers stop the music): the player's progress is saved.
	 */
	public static void pauseApp() {
		saveAll();
	}

	public static void resumeApp() {
		// Restarts only the menu music; in game mode nothing is restarted here.
		if (Options.SoundOnOff && !isInGameMode())
			SetMusic();
	}

	public static void destroyApp(boolean unconditional) {
		gameRunning = false;
		// The sound engine is null if the application is destroyed before startApp ran.
		if (soundEngine != null)
			soundEngine.stopAllSounds();
		saveAll();
	}

	private static void saveAll() {
		// CGUserCareer.Save writes nothing until CGUserCareer.Load has run.
		CGUserCareer.Save();
		CGAchievements.Save();
		Options.writeConfigurationToStore();
	}

	/**
	 * Creates the game once the loading splash is shown; returns the game's init result.
	 */
	public static int loadApp() {
		// Each call replaces the previous game, and init's result is returned unchanged.
		game = new MyGame();
		return game.init();
	}

	public static void showLoadingSplash() {
		UIScreen.SetCurrentScreen(new LoadingScreen());
	}

	public static void goToMainMenu() {
		setMainMenuMode();
		// Clears any pending screen, so a later close in Step falls back to the parent instead of
		// a stale screen.
		UIScreen.SetNextScreen(null);
		UIScreen.SetCurrentScreen(new MainMenu());
	}

	public static void setMainMenuMode() {
		generalGameMode = MODE_MAIN_MENU;
	}

	public static boolean isMainMenuMode() {
		return generalGameMode == MODE_MAIN_MENU;
	}

	public static boolean isInGameMode() {
		return generalGameMode == MODE_IN_GAME;
	}

	/**
	 * Plays the music of the current mode.
	 */
	public static void SetMusic() {
		if (isInGameMode())
			PlayMusicInGame();
		else
			CGSoundSystem.PlayMusic("/mainmenu.mid");
	}

	public static void PlayMusicInGame() {
		CGSoundSystem.PlayMusic("/galaxy_3.mid");
	}

	public static Game getGame() {
		return game;
	}

	public static CustomFont getFontByID(int id) {
		// The id is ignored, and every id gets the default font.
		return defaultFont;
	}

	public static long getAppTime() {
		return System.currentTimeMillis() - m_nStartTime;
	}

	public static boolean checkIsLandscape() {
		// A square screen counts as portrait.
		return Application.gameCanvas.GetWidth() > Application.gameCanvas.GetHeight();
	}

	public static boolean isUpPressed() {
		return Application.gameCanvas.IsUpPressed();
	}

	public static boolean isDownPressed() {
		return Application.gameCanvas.IsDownPressed();
	}

	/**
	 * One frame: queued input, screen update and switch, game update, drawing.
	 */
	public static void Step() {
		long now = System.currentTimeMillis();
		// dt is in milliseconds. For example, a previous step at 1000 and now 1040 give dt 40: the
		// screen gets 0.04 s and the game gets 40.
		long dt = m_nLastStepTime == 0 ? 0 : now - m_nLastStepTime;
		m_nLastStepTime = now;

		Object command;
		// All queued input is handled before any update, in arrival order.
		while ((command = MsgManager.next()) != null)
			dispatch(command);

		UIScreen screen = UIScreen.GetCurrentScreen();
		if (screen != null)
			screen.onUpdate(dt / 1000.0f);
		// Read again because onUpdate may have switched the screen.
		screen = UIScreen.GetCurrentScreen();
		if (screen != null && screen.isReadyForClose()) {
			UIScreen next = UIScreen.GetNextScreen();
			// The next screen wins over the parent. The closing screen is destroyed first, and the
			// next screen is cleared so that it is not reused on a later close.
			screen.onDestroy();
			UIScreen.SetNextScreen(null);
			UIScreen.SetCurrentScreen(next != null ? next : screen.getParent());
		}

		// Checked after the screen switch, so a modal screen that opened this frame already stops
		// the game update.
		if (isGameShown())
			game.updateLogic(dt);

		Graphic2D.SetClip(0, 0, screenWidth, screenHeight);
		Graphic2D.ClearScreen(0);
		if (isGameShown())
			game.drawGamePlay();
		// Painted after the board, so the HUD lies on top of it.
		screen = UIScreen.GetCurrentScreen();
		if (screen != null)
			screen.paint();
		// Banners raised after the game stops (score screens) are drawn here; in play CGEngine.Render draws them.
		if (!CGEngine.m_bGameActive)
			AchievementPopup.Step();
		// Drawn last before the flush, over everything else.
		DebugConsole.draw();
		Graphic2D.FlushGraphics();

		m_nFpsFrames++;
		if (now - m_nFpsTime >= 1000) {
			m_nStats_FPS = m_nFpsFrames;
			m_nFpsFrames = 0;
			m_nFpsTime = now;
		}
		// The time is measured from the start of the step. A 20 ms frame sleeps 13 ms; a 40 ms
		// frame gives -7 and does not sleep.
		long wait = FRAME_TIME_MS - (System.currentTimeMillis() - now);
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * In game the board shows, and takes the input, under a non-modal screen (the HUD).
	 */
	private static boolean isGameShown() {
		UIScreen screen = UIScreen.GetCurrentScreen();
		return isInGameMode() && game != null && (screen == null || !screen.isModalScreen());
	}

	private static void dispatch(Object command) {
		// The current screen is read once for each command, so a screen switched by one command
		// gets the next command.
		UIScreen screen = UIScreen.GetCurrentScreen();
		if (command instanceof KeyCommand) {
			KeyCommand key = (KeyCommand) command;
			// Presses are tracked even when the screen then consumes the key.
			if (key.pressed)
				DebugConsole.trackDebugCommand(key.keyCode);
			// The screen gets the first chance; the game sees the command only if the screen did
			// not handle it and the game is shown.
			boolean handled = screen != null && screen.keyEvent(key);
			if (!handled && isGameShown())
				game.processKeyCommand(key);
		} else {
			// MsgManager queues only KeyCommand and TouchCommand, so anything else is a touch.
			TouchCommand touch = (TouchCommand) command;
			boolean handled = screen != null && screen.keyTouchEvent(touch);
			if (!handled && isGameShown())
				game.processTouchCommand(touch);
		}
	}
}
