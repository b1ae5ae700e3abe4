package dormerix;

import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.system.Platform;

import org.junit.Test;

/** Issue 11: a JAD with the demo flag on gives the trial entries and the full-version dialog. */
public class DemoTest {
	@Test
	public void demoJadShowsTheTrialEntriesAndTheFullVersionDialog() throws Exception {
		Phone.start(true, "src/test/resources/demo.jad");
		assertTrue(ApplicationData.demoEnabled);
		// These values come from demo.jad; a change there must change them here.
		assertEquals(90000, ApplicationData.demoTimeLeft);
		assertEquals(3, ApplicationData.demoLevelsLeft);
		// The right soft button answers the sound question with no sound.
		Phone.key(Platform.RIGHT_SB);
		Phone.waitFor("SplashScreens");
		Phone.key('5');
		Phone.waitFor("MainMenu");

		Phone.key('5'); // the first entry is the demo entry
		Phone.waitFor("NewYesNoDialogScreen");
		Phone.key('5'); // No
		Phone.waitFor("MainMenu");
		Phone.key('8'); // the trial entry in place of Play
		Phone.key('5');
		Phone.waitFor("SelectModeScreen");
	}
}
