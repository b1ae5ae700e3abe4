package dormerix;

import static org.junit.Assert.*;

import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.SequenceParamScreen;

import org.junit.Test;

/** Issue 5: Play -> Sequence -> world picker -> 30 moves -> result -> restart, main menu, best kept. */
public class SequenceModeTest {
	// The mode list sits one row below the main menu's rows: Story, Survival, Sequence.
	static final int SEQUENCE_Y = Phone.menuY(3);
	static final int LEFT_ARROW_X = 50, RIGHT_ARROW_X = 310, ARROW_Y = 240;

	@Test
	public void movesRunOutToTheResultWhoseBestScoreShowsOnThePicker() throws Exception {
		Phone.toMainMenu(false);
		toPicker();
		assertEquals(3, CGEngine.m_nGameMode);

		// A new career: worlds 2 and 3 offer no OK.
		for (int w = 1; w <= 2; w++) {
			Phone.tap(RIGHT_ARROW_X, ARROW_Y);
			assertEquals(w, SequenceParamScreen.selectedWorld);
			Phone.tap(20, Phone.H - 20);
			assertEquals("SequenceParamScreen", Phone.screen());
		}
		Phone.tap(LEFT_ARROW_X, ARROW_Y);
		Phone.tap(LEFT_ARROW_X, ARROW_Y);
		assertEquals(0, SequenceParamScreen.selectedWorld);

		long start = System.currentTimeMillis();
		Phone.tap(20, Phone.H - 20);
		Phone.waitFor("HudScreen");
		assertEquals(30, CGEngine.m_nMovesLeft);
		assertEquals(5, CGBoard.m_nNrofTypes);
		playOut(500);
		// The play time counts each frame once (a frame or two of slack for the load's step).
		assertTrue(CGLevelStats.m_nTimeStatsInMs <= System.currentTimeMillis() - start + 200);
		int best = CGUserCareer.m_nBestSequenceScore[0];
		assertTrue(best >= 500);
		assertEquals(CGLevelStats.m_nScore, best);

		Phone.tap(Phone.W - 20, Phone.H - 20);
		Phone.waitFor("HudScreen");
		assertEquals(0, CGEngine.m_nCurrentWorld);
		assertEquals(30, CGEngine.m_nMovesLeft);
		assertTrue(CGEngine.m_bGameActive);
		playOut(0);
		assertEquals(best, CGUserCareer.m_nBestSequenceScore[0]);

		Phone.tap(20, Phone.H - 20);
		Phone.waitFor("MainMenu");
		toPicker();
		assertEquals(0, SequenceParamScreen.selectedWorld);
		assertEquals(best, CGUserCareer.m_nBestSequenceScore[0]);

		// As at exit and start: the career written to RMS and read back.
		CGUserCareer.Save();
		CGUserCareer.Reset();
		CGUserCareer.Load();
		assertEquals(best, CGUserCareer.m_nBestSequenceScore[0]);
		assertEquals(0, CGUserCareer.GetAdventureLevel());
	}

	static void toPicker() throws InterruptedException {
		Phone.tap(Phone.W / 2, Phone.menuY(0));
		Phone.waitFor("SelectModeScreen");
		Phone.tap(Phone.W / 2, SEQUENCE_Y);
		Phone.waitFor("SequenceParamScreen");
	}

	/**
	 * One real move across the top row, then the last one: m_nMovesLeft is set to 1 (and the
	 * score raised) instead of making 28 more moves by input.
	 */
	static void playOut(int score) throws InterruptedException {
		settle();
		Phone.dragSlowly(60, 184, 300, 184);
		for (int i = 0; i < 100 && CGEngine.m_nMovesLeft != 29; i++)
			Thread.sleep(50);
		assertEquals(29, CGEngine.m_nMovesLeft);
		settle();
		CGEngine.m_nMovesLeft = 1;
		CGLevelStats.m_nScore += score;
		Phone.dragSlowly(60, 184, 300, 184);
		Phone.waitFor("SequenceScoreScreen");
	}

	/** Waits until the board is still (no turn, fall or refill) on two looks 200 ms apart. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			boolean ready = CGEngine.m_Board.IsReady();
			Thread.sleep(200);
			if (ready && CGEngine.m_Board.IsReady())
				return;
		}
	}
}
