/*
 * Writes debug text to standard output, with the level in brackets first.
 */
package dormerix.core;

public class Log {
	public static void DEBUG_LOG(int level, String text) {
		System.out.println("[" + level + "] " + text);
	}
}
