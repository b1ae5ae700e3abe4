package dormerix;

import static org.junit.Assert.*;

import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;

import org.junit.Test;

/** Issue 4: Play -> Survival -> tutorial -> a draining life bar -> survival result -> menu, restart. */
public class SurvivalModeTest {
	// The mode list sits one row below the main menu's rows: Story, Survival, Sequence.
	static final int SURVIVAL_Y = Phone.menuY(2);

	@Test
	public void barDrainsToTheResultWhoseBestScoreIsKept() throws Exception {
		Phone.toMainMenu(false);
		Phone.tap(Phone.W / 2, Phone.menuY(0));
		Phone.waitFor("SelectModeScreen");
		Phone.tap(Phone.W / 2, SURVIVAL_Y);
		Phone.waitFor("TutorialScreen");
		Phone.tap(20, Phone.H - 20);
		Phone.waitFor("TutorialThirdScreen");
		Phone.tap(20, Phone.H - 20);
		Phone.waitFor("HudScreen");
		assertEquals(2, CGEngine.m_nGameMode);
		assertFalse(CGUserCareer.isSurvivalTutorialOn);

		for (int i = 0; i < 100 && CGLevelStats.m_nSurvivalTime < 1500; i++)
			Thread.sleep(50);
		assertTrue(CGEngine.m_fLifeLine < 1);
		assertTrue(CGEngine.m_fCurrentLifeTimeDecPerSec > CGEngine.m_fStartLifeTimeDecPerSec);

		endWith(40, 125000);
		assertEquals(40, CGUserCareer.m_nBestSurvivalScore[CGEngine.m_nCurrentWorld]);
		assertTrue(CGAchievements.isAchievementCompleted(9));
		assertFalse(CGAchievements.isAchievementCompleted(10));

		Phone.tap(20, Phone.H - 20);
		Phone.waitFor("MainMenu");
		Phone.tap(Phone.W / 2, Phone.menuY(0));
		Phone.waitFor("SelectModeScreen");
		Phone.tap(Phone.W / 2, SURVIVAL_Y);
		Phone.waitFor("HudScreen");
		endWith(10, 5000);
		assertEquals(40, CGUserCareer.m_nBestSurvivalScore[CGEngine.m_nCurrentWorld]);

		Phone.tap(Phone.W - 20, Phone.H - 20);
		Phone.waitFor("HudScreen");
		assertEquals(0, CGLevelStats.m_nScore);
		for (int i = 0; i < 100 && CGLevelStats.m_nSurvivalTime < 500; i++)
			Thread.sleep(50);
		assertTrue(CGEngine.m_bGameActive);
		assertTrue(CGEngine.m_fLifeLine > 0.9f && CGEngine.m_fLifeLine < 1);

		// As at exit and start: the career written to RMS and read back.
		CGUserCareer.Save();
		CGUserCareer.Reset();
		CGUserCareer.Load();
		assertEquals(40, CGUserCareer.m_nBestSurvivalScore[CGEngine.m_nCurrentWorld]);
		assertFalse(CGUserCareer.isSurvivalTutorialOn);
	}

	/**
	 * Empties the bar instead of waiting about 45 s for it, with the given score and play time;
	 * set again each frame as the game loop writes them too.
	 */
	static void endWith(int score, int timeMs) throws InterruptedException {
		for (int i = 0; i < 200 && !Phone.screen().equals("SurvivalScoreScreen"); i++) {
			CGLevelStats.m_nScore = score;
			CGLevelStats.m_nTimeStatsInMs = timeMs;
			CGEngine.m_fLifeLine = 0;
			Thread.sleep(20);
		}
		Phone.waitFor("SurvivalScoreScreen");
	}
}
