package dormerix.project_gui;

/**
 * Help page for the game modes, made like the general help page.
 */
public class SubHelp2Screen extends SubHelp1Screen {
	public SubHelp2Screen() {
		super("TID_HELP_MODES");
	}
}
