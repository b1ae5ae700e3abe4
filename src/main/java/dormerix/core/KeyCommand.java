package dormerix.core;

/**
 * A key press or release queued by MsgManager for the loop thread.
 */
public class KeyCommand {
	public int keyCode;
	/**
	 * True for a press, false for a release; only presses reach DebugConsole.
	 */
	public boolean pressed;

	public KeyCommand(int keyCode, boolean pressed) {
		this.keyCode = keyCode;
		this.pressed = pressed;
	}
}
