package dormerix.core;

/**
 * A touch queued by MsgManager for the loop thread. touchType: 0 release, 1 press, 2 drag, 3
 * double tap.
 */
public class TouchCommand {
	/**
	 * Coordinates as passed to MsgManager.onTouch.
	 */
	public int areaX;
	public int areaY;
	public int touchType;

	public TouchCommand(int areaX, int areaY, int touchType) {
		this.areaX = areaX;
		this.areaY = areaY;
		this.touchType = touchType;
	}
}
