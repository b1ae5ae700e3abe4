/*
 * Starts on the touch device, opens Help from the main menu, then opens each of the three topics
 * in turn. For each page it checks the translated caption and at least three text lines by reading
 * private fields through reflection, then goes back to the list and finally to the menu.
 */
package dormerix;

import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UITextBox;
import dormerix.system.Options;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

/** Issue 9: Help lists three topics; each opens its page with caption and text; back returns. */
public class HelpTest {
	private static final int BACK_X = Phone.W - 20, BACK_Y = Phone.H - 20;

	@Test
	public void opensEachTopicAndReturnsToTheListAndTheMenu() throws Exception {
		Phone.toMainMenu(false);
		Phone.tap(Phone.W / 2, Phone.menuY(2));
		Phone.waitFor("HelpSelectionScreen");
		String[][] topics = { { "SubHelp1Screen", "TID_HELP_GENERAL" }, { "SubHelp2Screen", "TID_HELP_MODES" },
				{ "SubHelp3Screen", "TID_HELP_SPECIAL" } };
		for (int i = 0; i < 3; i++) {
			// Topic rows are 62 px apart from 330, so they are tapped at 330, 392 and 454.
			Phone.tap(Phone.W / 2, 330 + 62 * i);
			Phone.waitFor(topics[i][0]);
			UIScreen page = UIScreen.GetCurrentScreen();
			assertEquals(ApplicationData.lp.getTranslatedString(Options.languageID, topics[i][1]),
					field(UIScreen.class, page, "windowCaptionText"));
			// The touch text: several lines of the font, not the one-line "NO_STRING_FOUND".
			assertTrue(((Vector) field(UITextBox.class, page, "textLines")).size() >= 3);
			Phone.tap(BACK_X, BACK_Y);
			Phone.waitFor("HelpSelectionScreen");
		}
		Phone.tap(BACK_X, BACK_Y);
		Phone.waitFor("MainMenu");
	}

	/**
	 * Looks the field up on the class that declares it, so inherited fields of the page are read
	 * through their declaring class.
	 */
	private static Object field(Class<?> owner, Object o, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
