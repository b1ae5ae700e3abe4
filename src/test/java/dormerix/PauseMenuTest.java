package dormerix;

import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.system.Application;
import dormerix.system.MainCanvas;

import java.lang.reflect.Method;

import org.junit.Test;

/** Issue 6: the pause menu in a story game: resume, options, help, quit; the phone's pause. */
public class PauseMenuTest {
	private static final int SOFT_Y = Phone.H - 20;

	@Test
	public void pausesResumesTheSameGameAndQuitsOnlyWhenConfirmed() throws Exception {
		Phone.toMainMenu(true);
		Phone.toFirstStoryLevel();
		String game = game();

		pauseButton();
		Phone.tap(Phone.W / 2, 305); // Options
		Phone.waitFor("Options");
		Phone.tap(Phone.W - 20, SOFT_Y);
		Phone.waitFor("InGameMainMenu");
		Phone.tap(Phone.W / 2, 367); // Help
		Phone.waitFor("HelpSelectionScreen");
		Phone.tap(Phone.W - 20, SOFT_Y);
		Phone.waitFor("InGameMainMenu");
		resume(game);

		// The phone hides the MIDlet (a call): it may send hideNotify and pauseApp, then shows it again.
		canvas("hideNotify");
		Application.instance.pauseApp();
		// Pausing the MIDlet opens the pause menu, which must still be there after showNotify.
		Phone.waitFor("InGameMainMenu");
		assertTrue(CGEngine.m_bPause);
		canvas("showNotify");
		Application.instance.startApp();
		Phone.waitFor("InGameMainMenu");
		resume(game);

		pauseButton();
		Phone.tap(Phone.W / 2, 429); // Quit
		Phone.waitFor("AbortGameTB");
		Phone.tap(Phone.W - 20, SOFT_Y); // no
		Phone.waitFor("InGameMainMenu");
		Phone.tap(Phone.W / 2, 429);
		Phone.waitFor("AbortGameTB");
		Phone.tap(20, SOFT_Y); // yes
		Phone.waitFor("MainMenu");
		assertTrue(ApplicationData.isMainMenuMode());
		assertFalse(CGEngine.m_bGameActive);
	}

	private static void pauseButton() throws Exception {
		Phone.tap(Phone.W - 20, SOFT_Y);
		Phone.waitFor("InGameMainMenu");
		assertTrue(CGEngine.m_bPause);
	}

	/** Resume: the same board, score and moves, and the game runs on. */
	private static void resume(String game) throws Exception {
		Phone.tap(Phone.W / 2, 243);
		Phone.waitFor("HudScreen");
		assertEquals(game, game());
		int tick = CGEngine.m_nGameTick;
		// The tick must advance during 300 ms, showing that the game runs and not only that the
		// HUD shows.
		Thread.sleep(300);
		assertFalse(CGEngine.m_bPause);
		assertTrue(CGEngine.m_nGameTick > tick);
	}

	/**
	 * Score, moves and the 5x5 cell types as one string, so a resumed game must match cell for
	 * cell.
	 */
	private static String game() {
		String s = CGLevelStats.m_nScore + "/" + CGEngine.m_nMovesLeft + ":";
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 5; y++)
				s += CGEngine.m_Board.GetTypeAt(x, y) + ",";
		return s;
	}

	/** hideNotify/showNotify as the phone calls them on the canvas. */
	private static void canvas(String method) throws Exception {
		// getDeclaredMethod finds only methods declared on MainCanvas; setAccessible reaches the
		// non-public notify methods.
		Method m = MainCanvas.class.getDeclaredMethod(method);
		m.setAccessible(true);
		m.invoke(Application.gameCanvas);
	}
}
