package dormerix;

import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Application;
import dormerix.system.BGStore;
import dormerix.system.Options;

import java.io.DataInputStream;

import org.junit.Test;

/** Issue 8: sound on/off (kept in "Configuration"), credits, reset with confirmation, saved cleared. */
public class OptionsTest {
	private static final int SOFT_Y = Phone.H - 20, SOUND_Y = 330, CREDITS_Y = 392, RESET_Y = 454;

	@Test
	public void togglesSoundShowsCreditsAndResetsTheSavedCareer() throws Exception {
		Phone.toMainMenu(true);
		Phone.toFirstStoryLevel();
		// Level 1 needs 140 points in 10 moves: score and moves are set, the last move is dragged.
		CGLevelStats.m_nScore = 140;
		CGEngine.m_nMovesLeft = 1;
		Phone.dragSlowly(60, 184, 180, 184);
		Phone.waitFor("StoryScoreScreen");
		Phone.tap(20, SOFT_Y);
		Phone.waitFor("MainMenu");
		// The win raised the adventure level from 0 to 1.
		assertEquals(1, CGUserCareer.GetAdventureLevel());
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchi_firstMapUnlocked));
		Application.instance.pauseApp(); // the phone hides the app: the career is saved
		Application.instance.startApp();

		Phone.tap(Phone.W / 2, Phone.menuY(3));
		Phone.waitFor("Options");
		Phone.tap(Phone.W / 2, SOUND_Y);
		assertFalse(ApplicationData.soundEngine.isSoundEnabled());
		assertFalse(Options.SoundOnOff);
		assertEquals(0, storedSoundVolume());
		Phone.tap(Phone.W / 2, SOUND_Y);
		assertTrue(ApplicationData.soundEngine.isSoundEnabled());
		assertTrue(Options.SoundOnOff);
		assertTrue(storedSoundVolume() > 0);

		Phone.tap(Phone.W / 2, CREDITS_Y);
		Phone.waitFor("AboutTB");
		Phone.tap(Phone.W - 20, SOFT_Y);
		Phone.waitFor("Options");

		Phone.tap(Phone.W / 2, RESET_Y);
		Phone.waitFor("ResetAppDataTB");
		Phone.tap(Phone.W - 20, SOFT_Y); // no
		Phone.waitFor("Options");
		assertEquals(1, CGUserCareer.GetAdventureLevel());

		Phone.tap(Phone.W / 2, RESET_Y);
		Phone.waitFor("ResetAppDataTB");
		Phone.tap(20, SOFT_Y); // yes
		Phone.waitFor("Options");
		// What a new start would load from the phone's store.
		CGUserCareer.Load();
		CGAchievements.Load();
		assertEquals(0, CGUserCareer.GetAdventureLevel());
		assertFalse(CGAchievements.isAchievementCompleted(CGAchievements.eAchi_firstMapUnlocked));
	}

	/** The sound volume in the stored configuration, once the phone has paused the app (saved). */
	private static int storedSoundVolume() throws Exception {
		// The record is written on pause, so without it the store would hold an older value.
		Application.instance.pauseApp();
		// A missing store gives null here, and the test then fails on the next line.
		BGStore store = BGStore.openStoreToRead("Configuration");
		DataInputStream in = store.getInStream();
		// The Configuration record starts with two booleans and then the int volume; a change to
		// that order breaks this read.
		in.readBoolean();
		in.readBoolean();
		int volume = in.readInt();
		store.close();
		return volume;
	}
}
