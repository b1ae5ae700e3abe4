package dormerix.core;

import java.util.Vector;

/**
 * Carries input from the canvas thread to the loop thread, in the order it arrived.
 */
public class MsgManager {
	/**
	 * Reached only through the synchronized add and next, so the canvas and loop threads never
	 * touch it at the same time.
	 */
	private static Vector m_arrCommands = new Vector();

	public static void onKey(int code, boolean press) {
		add(new KeyCommand(code, press));
	}

	public static void onTouch(int x, int y, int type) {
		add(new TouchCommand(x, y, type));
	}

	private static synchronized void add(Object command) {
		m_arrCommands.addElement(command);
	}

	/**
	 * Returns the oldest queued KeyCommand or TouchCommand, or null when the queue is empty.
	 */
	static synchronized Object next() {
		if (m_arrCommands.isEmpty())
			return null;
		Object command = m_arrCommands.elementAt(0);
		// Removing from the front keeps the queue first in, first out.
		m_arrCommands.removeElementAt(0);
		return command;
	}
}
