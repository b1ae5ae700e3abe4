/*
 * Starts the app with sound on and checks it reaches the main menu, then opens the exit
 * confirmation twice: the right soft key returns to the menu, and the left one shuts the app down.
 */
package dormerix;

import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.system.Application;
import dormerix.system.Options;

import org.junit.Test;

/** Issue 2: start, sound question, splash, loading, main menu, exit with confirmation. */
public class StartAndExitTest {
	@Test
	public void startsToTheMainMenuAndExitsOnlyWhenConfirmed() throws Exception {
		Phone.toMainMenu(true);
		assertTrue(ApplicationData.soundEngine.isSoundEnabled());
		assertTrue(Options.SoundOnOff);
		assertNotNull(ApplicationData.getGame());

		Phone.tap(Phone.W / 2, Phone.menuY(4));
		Phone.waitFor("AbortApplicationTB");
		Phone.tap(Phone.W - 20, Phone.H - 20);
		Phone.waitFor("MainMenu");
		assertTrue(Phone.running());

		Phone.tap(Phone.W / 2, Phone.menuY(4));
		Phone.waitFor("AbortApplicationTB");
		Phone.tap(20, Phone.H - 20);
		// Polls every 50 ms for up to about 5 s, since shutdown clears the instance after the tap.
		for (int i = 0; i < 100 && Application.instance != null; i++)
			Thread.sleep(50);
		assertFalse(Phone.running());
		assertNull(Application.instance);
	}
}
