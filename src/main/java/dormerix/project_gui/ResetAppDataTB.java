package dormerix.project_gui;

import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

/**
 * Asks whether to clear the career and the achievements. OK clears and saves them; both buttons
 * go back to the options.
 */
public class ResetAppDataTB extends AbortGameTB
{
	public ResetAppDataTB()
	{
		super("TID_RESETGAME","TID_RESETGAME_TEXT");
	}

	/**
	 * Yes: Options.reset only clears the data in memory, so the cleared data is saved here.
	 */
	public boolean leftSoftButton()
	{
		Options.reset();
		CGUserCareer.Save();
		CGAchievements.Save();
		// This reuses Cancel, so both answers leave the same way, back to the options.
		return rightSoftButton();
	}
}
