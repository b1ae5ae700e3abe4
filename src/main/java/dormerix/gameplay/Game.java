package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

/**
 * The game run by ApplicationData: loads a level in steps, then is updated and drawn under the HUD.
 */
public abstract class Game {
	/**
	 * Called once by ApplicationData.loadApp, which returns this result.
	 */
	public abstract int init();

	public abstract int startLoading(String name);

	public abstract int stepLoading(String name);

	public abstract int endLoading(String name);

	/**
	 * dt is in milliseconds since the last frame, and is 0 on the first.
	 */
	public abstract void updateLogic(long dt);

	public abstract void drawGamePlay();

	public abstract void processTouchCommand(TouchCommand command);

	public abstract void processKeyCommand(KeyCommand command);
}
