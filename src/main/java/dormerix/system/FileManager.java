package dormerix.system;

import java.io.InputStream;

import javax.microedition.io.Connector;

/**
 * Opens the game's data files from the jar, or from a URL.
 */
public class FileManager {
	/**
	 * Finds a resource of the jar by absolute name; names without the leading slash are found too.
	 */
	public static InputStream OpenFile(String name) {
		if (!name.startsWith("/"))
			name = "/" + name;
		// getResourceAsStream gives null for a missing resource; an absolute name resolves from
		// the jar root, not from this package. The name must not be null.
		return FileManager.class.getResourceAsStream(name);
	}

	/**
	 * Opens a file through the Generic Connection Framework, or returns null.
	 */
	public static InputStream OpenURLFile(String url) {
		try {
			return Connector.openInputStream(url);
		} catch (Exception e) {
			return null;
		}
	}
}
