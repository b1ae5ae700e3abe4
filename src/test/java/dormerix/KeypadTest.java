package dormerix;

import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGJewel;
import dormerix.project_gui.DebugConsole;
import dormerix.system.Application;
import dormerix.system.Platform;

import org.junit.Test;

/** Issue 10: on a keypad phone keys walk the menus, the marker reverses a line, 999# shows the FPS. */
public class KeypadTest {
	@Test
	public void keysWalkTheMenusPlayALineAndTypeADebugCode() throws Exception {
		Phone.start(true, "dormerix.jad");
		assertFalse(ApplicationData.isTouchScreen);
		Phone.key(Platform.RIGHT_SB); // no sound
		Phone.waitFor("SplashScreens");
		Phone.key('5');
		Phone.waitFor("MainMenu");
		Phone.key('8'); // Achievements
		Phone.key('5');
		Phone.waitFor("AchievementsScreen");
		Phone.key(Platform.RIGHT_SB);
		Phone.waitFor("MainMenu");
		Phone.key('8');
		Phone.key('2'); // back up to Play
		Phone.key(Platform.LEFT_SB);
		Phone.waitFor("SelectModeScreen");
		Phone.key('5'); // Story
		Phone.waitFor("TutorialScreen");
		Phone.key(Platform.LEFT_SB);
		Phone.waitFor("TutorialScreenSecond");
		Phone.key(Platform.LEFT_SB);
		Phone.waitFor("StoryParamsScreen");
		Phone.key('5'); // level 1
		Phone.waitFor("HudScreen");

		// It waits up to 10 s for the game mode and a ready board before keys move the marker.
		for (int i = 0; i < 200 && !(ApplicationData.isInGameMode() && CGEngine.m_Board.IsReady()); i++)
			Thread.sleep(50);
		int moves = CGEngine.m_nMovesLeft;
		Phone.key('6');
		Phone.key('4'); // marker back on the first cell
		Phone.key('5'); // start of the line
		Phone.key('8');
		Phone.key('8'); // marker two cells down
		// column is the board's own array, so cells reversed on the board show up here.
		CGJewel[] column = CGEngine.m_Board.m_Board[0];
		CGJewel top = column[0], bottom = column[2];
		// Press and release are sent apart: the reversal is checked while the key is held, and the
		// move is counted only after release.
		Application.gameCanvas.keyPressed('5'); // reverses the three cells
		// At most 400 x 5 ms, 2 s.
		for (int i = 0; i < 400 && column[0] != bottom; i++)
			Thread.sleep(5);
		assertSame(bottom, column[0]);
		assertSame(top, column[2]);
		Application.gameCanvas.keyReleased('5');
		for (int i = 0; i < 100 && CGEngine.m_nMovesLeft == moves; i++)
			Thread.sleep(50);
		assertEquals(moves - 1, CGEngine.m_nMovesLeft);

		assertFalse(DebugConsole.debug_switch_FPS);
		// the digits played above also count towards a code: '*' clears the entry first
		Phone.key('*');
		Phone.key('9');
		Phone.key('9');
		Phone.key('9');
		Phone.key('#');
		for (int i = 0; i < 100 && !DebugConsole.debug_switch_FPS; i++)
			Thread.sleep(20);
		assertTrue(DebugConsole.debug_switch_FPS);
	}
}
