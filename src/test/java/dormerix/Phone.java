package dormerix;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.Application;

import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in MicroEmulator's headless launcher in this JVM (one per test
 * class, as Surefire forks a JVM per class) and drives it as a player would.
 */
public final class Phone {
	public static final int W = 360, H = 640;

	/** Starts the game on the 360x640 touch device, or on the keypad device, with a JAD. */
	public static void start(boolean keypad, String jad) throws Exception {
		String[] device = keypad ? new String[] { "--device", "keypad/device.xml" }
				: new String[] { "--resizableDevice", "" + W, "" + H };
		// Seven fixed arguments follow the device ones, with the MIDlet class last.
		String[] args = new String[device.length + 7];
		System.arraycopy(device, 0, args, 0, device.length);
		// Records are kept in memory, so each test JVM starts with no saved career or settings.
		System.arraycopy(new String[] { "--appclassloader", "system", "--rms", "memory", "--propertiesjad", jad,
				"dormerix.system.Application" }, 0, args, device.length, 7);
		Headless.main(args);
		waitFor("MasterSoundSwitch");
	}

	/** Starts on the touch device, answers the sound question and waits for the main menu. */
	public static void toMainMenu(boolean sound) throws Exception {
		start(false, "dormerix.jad");
		tap(sound ? 20 : W - 20, H - 20);
		waitFor("SplashScreens");
		tap(W / 2, H / 2);
		waitFor("MainMenu");
	}

	/** From the main menu: Play, Story, the two tutorial pages and level 1, until its board is laid. */
	public static void toFirstStoryLevel() throws Exception {
		tap(W / 2, menuY(0));
		waitFor("SelectModeScreen");
		tap(W / 2, menuY(1)); // Story: this three-entry list starts a row lower
		waitFor("TutorialScreen");
		tap(20, H - 20);
		waitFor("TutorialScreenSecond");
		tap(20, H - 20);
		waitFor("StoryParamsScreen");
		tap(20, H - 20);
		waitFor("HudScreen");
		for (int i = 0; i < 200 && !CGEngine.m_Board.IsTurnFinished(); i++)
			Thread.sleep(50);
	}

	public static String screen() {
		UIScreen s = UIScreen.GetCurrentScreen();
		// The simple class name, e.g. dormerix.project_gui.MainMenu gives MainMenu; with no screen
		// the name is empty.
		return s == null ? "" : s.getClass().getName().substring(s.getClass().getName().lastIndexOf('.') + 1);
	}

	/** Waits up to 20 s for the named screen to be current. */
	public static void waitFor(String name) throws InterruptedException {
		for (int i = 0; i < 400 && !screen().equals(name); i++)
			Thread.sleep(50);
		if (!screen().equals(name))
			throw new AssertionError("expected screen " + name + " but was " + screen());
	}

	/** A press and a release, as AppCanvas reports them; waits so no double tap is seen. */
	public static void tap(int x, int y) throws InterruptedException {
		// 1 is a press and 0 a release; dragSlowly uses 2 for a move.
		MsgManager.onTouch(x, y, 1);
		MsgManager.onTouch(x, y, 0);
		Thread.sleep(450);
	}

	/** A drag whose press, moves and release reach the game in separate frames, as a finger's do. */
	public static void dragSlowly(int x0, int y0, int x1, int y1) throws InterruptedException {
		MsgManager.onTouch(x0, y0, 1);
		Thread.sleep(100);
		MsgManager.onTouch((x0 + x1) / 2, (y0 + y1) / 2, 2);
		Thread.sleep(100);
		MsgManager.onTouch(x1, y1, 2);
		Thread.sleep(100);
		MsgManager.onTouch(x1, y1, 0);
		Thread.sleep(450);
	}

	/** A key pressed and released on the phone's canvas. */
	public static void key(int code) throws InterruptedException {
		Application.gameCanvas.keyPressed(code);
		Application.gameCanvas.keyReleased(code);
		Thread.sleep(150);
	}

	/** The y of list entry i of a main-menu-like list (62 px apart, first at 248). */
	public static int menuY(int i) {
		// Example: menuY(1) is 248 + 62 = 310.
		return 248 + 62 * i;
	}

	public static boolean running() {
		return ApplicationData.gameRunning;
	}
}
