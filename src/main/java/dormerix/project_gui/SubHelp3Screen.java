package dormerix.project_gui;

/**
 * Help page for the special jewels, made like the general help page.
 */
public class SubHelp3Screen extends SubHelp1Screen {
	public SubHelp3Screen() {
		super("TID_HELP_SPECIAL");
	}
}
