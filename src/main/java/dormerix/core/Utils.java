package dormerix.core;

import java.util.Vector;

/**
 * Text and geometry helpers. Texts are glyph-index strings of a CustomFont (see LanguagePack), so
 * separators are turned into glyph indices before splitting; char 255 marks a line break.
 */
public class Utils {
	private static final char LINE_BREAK = (char) 255;

	public static void drawString(String str, int x, int y, int anchor, int fontID) {
		if (str != null)
			ApplicationData.getFontByID(fontID).drawString(str, x, y, anchor);
	}

	/**
	 * Splits at the separator and at line breaks.
	 */
	public static Vector splitText(String text, String separator) {
		return splitText(text, separator, -1, 0);
	}

	public static Vector splitText(String text, String separator, int width) {
		return splitText(text, separator, width, 0);
	}

	/**
	 * Splits at the separator and at line breaks, then wraps each line at spaces so that it fits
	 * the width in pixels; a width of -1 does not wrap.
	 */
	public static Vector splitText(String text, String separator, int width, int fontID) {
		Vector lines = new Vector();
		if (text == null)
			return lines;
		CustomFont font = ApplicationData.getFontByID(fontID);
		// The separator is turned into glyph indices so that it matches the encoded text.
		String sep = font.encodeDynamicString(separator);
		char space = font.getDecodedCharIndex(' ');
		int start = 0;
		// i runs up to text.length() so that the last piece is also added; an empty text gives one
		// empty line.
		for (int i = 0; i <= text.length(); i++) {
			boolean end = i == text.length();
			if (end || text.charAt(i) == LINE_BREAK || text.startsWith(sep, i)) {
				wrapLine(text.substring(start, i), space, width, font, lines);
				// After a separator, i is moved to its last char, so the next piece starts just
				// past it; a line break is a single char.
				if (!end && text.charAt(i) != LINE_BREAK)
					i += sep.length() - 1;
				start = i + 1;
			}
		}
		return lines;
	}

	private static void wrapLine(String line, char space, int width, CustomFont font, Vector lines) {
		while (width > 0 && font.stringWidth(line) > width) {
			int cut = line.lastIndexOf(space);
			// Tries the spaces from right to left until the head fits.
			while (cut > 0 && font.stringWidth(line.substring(0, cut)) > width)
				cut = line.lastIndexOf(space, cut - 1);
			// A word wider than the width, or a line with no space after its first char, is left
			// as one line that is wider than the width.
			if (cut <= 0)
				break;
			lines.addElement(line.substring(0, cut));
			line = line.substring(cut + 1);
		}
		lines.addElement(line);
	}

	/**
	 * Formats milliseconds as minutes and seconds, e.g. 75000 gives "01:15".
	 */
	public static String formatTimeAsc(int ms) {
		int seconds = ms / 1000;
		int minutes = seconds / 60;
		seconds %= 60;
		return (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
	}

	public static boolean isPointInRect(int px, int py, int x, int y, int w, int h) {
		// Right and bottom edges are outside, e.g. x 10 with w 5 holds px 10 to 14.
		return px >= x && px < x + w && py >= y && py < y + h;
	}
}
