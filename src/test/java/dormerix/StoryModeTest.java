package dormerix;

import static org.junit.Assert.*;

import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGJewel;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Application;

import org.junit.Test;

/** Issue 3: Play, Story, tutorial, level 1, a reversal, the result, level 2 unlocked and kept. */
public class StoryModeTest {
	private static final int SOFT_Y = Phone.H - 20;

	@Test
	public void playsALevelToItsResultAndKeepsTheCareer() throws Exception {
		Phone.toMainMenu(false);
		Phone.toFirstStoryLevel();
		assertEquals(10, CGEngine.m_nMovesLeft);
		assertEquals(140, CGEngine.m_nCurrentLevelScoreNeeded);

		CGJewel[][] grid = settled();
		int[] at = quietReversal();
		CGJewel left = grid[at[0]][at[1]], right = grid[at[0] + 2][at[1]];
		reverse(at);
		settled();
		assertSame(right, grid[at[0]][at[1]]);
		assertSame(left, grid[at[0] + 2][at[1]]);
		assertEquals(9, CGEngine.m_nMovesLeft);

		// Nine more moves to twice the target need a solver: score and moves are set, the last
		// move is dragged.
		CGLevelStats.m_nScore = 280;
		CGEngine.m_nMovesLeft = 1;
		reverse(quietReversal());
		Phone.waitFor("StoryScoreScreen");
		Phone.tap(Phone.W - 20, SOFT_Y); // next level
		Phone.waitFor("HudScreen");
		assertEquals(1, CGEngine.m_nCurrentStoryLevel);
		assertEquals(15, CGEngine.m_nMovesLeft);

		// The phone hides the app (saved); a new start resets and loads the career (MyGame.init).
		Application.instance.pauseApp();
		CGUserCareer.Reset();
		CGUserCareer.Load();
		assertEquals(1, CGUserCareer.GetAdventureLevel());
		assertEquals(3, CGUserCareer.m_arrLevelScore[0]);
		assertEquals(280, CGUserCareer.m_arrLevelBestScore[0]);
		assertFalse(CGUserCareer.isStoryTutorialOn);

		// Back in: quit to the menu; with the first world done, lose the first level of the second
		// (level 15) and retry it.
		Application.instance.startApp();
		Phone.waitFor("InGameMainMenu");
		Phone.tap(Phone.W / 2, 429); // Quit
		Phone.waitFor("AbortGameTB");
		Phone.tap(20, SOFT_Y);
		Phone.waitFor("MainMenu");
		CGUserCareer.SetAdventureLevel(15);
		Phone.tap(Phone.W / 2, Phone.menuY(0));
		Phone.waitFor("SelectModeScreen");
		Phone.tap(Phone.W / 2, Phone.menuY(1));
		Phone.waitFor("SelectWorldScreen");
		Phone.tap(SequenceModeTest.RIGHT_ARROW_X, SequenceModeTest.ARROW_Y);
		Phone.tap(20, SOFT_Y);
		Phone.waitFor("StoryParamsScreen");
		Phone.tap(20, SOFT_Y);
		Phone.waitFor("HudScreen");
		assertEquals(15, CGEngine.m_nCurrentStoryLevel);
		settled();
		CGEngine.m_nMovesLeft = 1;
		reverse(quietReversal());
		Phone.waitFor("StoryScoreScreen");
		Phone.tap(Phone.W - 20, SOFT_Y); // retry
		Phone.waitFor("HudScreen");
		assertEquals(15, CGEngine.m_nCurrentStoryLevel);
	}

	private static CGJewel[][] settled() throws InterruptedException {
		for (int i = 0; i < 200 && !CGEngine.m_Board.IsTurnFinished(); i++)
			Thread.sleep(50);
		assertTrue(CGEngine.m_Board.IsTurnFinished());
		return CGEngine.m_Board.m_Board;
	}

	private static void reverse(int[] at) throws InterruptedException {
		int y = 184 + 60 * at[1];
		Phone.dragSlowly(60 + 60 * at[0], y, 180 + 60 * at[0], y);
	}

	/** A row of three with different ends whose reversal lines up nothing, so it stays. */
	private static int[] quietReversal() {
		for (int r = 0; r < 5; r++)
			for (int s = 0; s < 3; s++) {
				int[][] t = new int[5][5];
				for (int x = 0; x < 5; x++)
					for (int y = 0; y < 5; y++)
						t[x][y] = CGEngine.m_Board.GetTypeAt(x, y);
				int end = t[s][r];
				t[s][r] = t[s + 2][r];
				t[s + 2][r] = end;
				if (end != t[s][r] && !lined(t))
					return new int[] { s, r };
			}
		throw new AssertionError("no quiet reversal");
	}

	private static boolean lined(int[][] t) {
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 3; j++)
				if (t[j][i] == t[j + 1][i] && t[j][i] == t[j + 2][i] || t[i][j] == t[i][j + 1] && t[i][j] == t[i][j + 2])
					return true;
		return false;
	}
}
