package dormerix;

import static org.junit.Assert.*;

import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gui.AchievementsScreen;
import dormerix.system.Application;

import org.junit.Test;

/** Issue 7: a finished story level is announced, listed as done, and kept after exit. */
public class AchievementsTest {
	private static final int SOFT_Y = Phone.H - 20;

	@Test
	public void finishedLevelIsAnnouncedListedAndKept() throws Exception {
		Phone.toMainMenu(false);
		Phone.tap(Phone.W / 2, Phone.menuY(1));
		Phone.waitFor("AchievementsScreen");
		assertFalse(CGAchievements.isAchievementCompleted(0));
		Phone.tap(52, 240); // left arrow: wraps to the last
		// Wrapping left from 0 lands on 14, the last of the list.
		assertEquals(14, AchievementsScreen.selectedAchiev);
		Phone.tap(307, 240); // right arrow: wraps to the first
		assertEquals(0, AchievementsScreen.selectedAchiev);
		Phone.tap(Phone.W - 20, SOFT_Y);
		Phone.waitFor("MainMenu");

		Phone.toFirstStoryLevel();
		// Ten moves by input take long: the last one is left and dragged; the level ends lost.
		CGEngine.m_nMovesLeft = 1;
		Phone.dragSlowly(60, 184, 180, 184);
		Phone.waitFor("StoryScoreScreen");
		assertTrue(CGAchievements.isAchievementCompleted(0));
		// The banners ("Not this time", then "First level") run their two seconds each over the
		// score screen.
		assertTrue(AchievementPopup.IsEnabled());
		// 160 x 50 ms is 8 s, room for the two banners of 2 s each.
		for (int i = 0; i < 160 && AchievementPopup.IsEnabled(); i++)
			Thread.sleep(50);
		assertFalse(AchievementPopup.IsEnabled());
		assertEquals("StoryScoreScreen", Phone.screen());

		Phone.tap(20, SOFT_Y);
		Phone.waitFor("MainMenu");
		Phone.tap(Phone.W / 2, Phone.menuY(1));
		Phone.waitFor("AchievementsScreen");
		// The list opens again on the first achievement.
		assertEquals(0, AchievementsScreen.selectedAchiev);
		assertTrue(CGAchievements.isAchievementCompleted(0));
		Phone.tap(Phone.W - 20, SOFT_Y);
		Phone.waitFor("MainMenu");

		// Exit with confirmation saves; a new start resets and loads them (MyGame.init).
		Phone.tap(Phone.W / 2, Phone.menuY(4));
		Phone.waitFor("AbortApplicationTB");
		Phone.tap(20, SOFT_Y);
		// The loop waits up to 5 s (100 x 50 ms) for the MIDlet to end, so its save has run before
		// the reset and reload.
		for (int i = 0; i < 100 && Application.instance != null; i++)
			Thread.sleep(50);
		CGAchievements.Reset();
		CGAchievements.Load();
		assertTrue(CGAchievements.isAchievementCompleted(0));
		assertTrue(CGAchievements.isAchievementCompleted(1));
	}
}
