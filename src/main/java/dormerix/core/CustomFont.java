/*
 * Loads a bitmap font from a text description file plus its texture, then draws strings by copying
 * glyph rectangles from that texture through Graphic2D. Load fills the glyph list in file order.
 * drawString, RenderStringInternal and stringWidth treat each char of their string as a position
 * in that list, not as a character code. encodeDynamicString and getDecodedCharIndex build such
 * strings from ordinary text through FindCharIndex, while drawTimeChars looks glyphs up by
 * character code itself. Glyphs and m_Texture come only from Load, so it must succeed before
 * drawing.
 */
package dormerix.core;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class CustomFont {

	/**
	 * Scratch array of the eight glyph indices for mm:ss:cc, overwritten by each drawTimeChars
	 * call.
	 */
	int characters[] = new int[8];
	char numchar[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	/* Array of characters */
	protected Vector m_vector;

	/* FNT format specific */
	protected int m_nLineHeight;
	protected int m_nBaseLine;
	protected int m_nTextureWidth;
	protected int m_nTextureHeight;

	protected String m_szTextureName;

	/* Texture used for drawing string */
	protected CGTexture m_Texture;

	/* Color modulation */
	protected int m_nColorR, m_nColorG, m_nColorB, m_nColorA;
	protected float m_fColorR, m_fColorG, m_fColorB, m_fColorA;

	/**
	 * Multiplies offsets, advances and line height during layout; the constructor sets it to 1.
	 */
	protected float m_fScale;
	protected float m_fSize;

	public CustomFont() {

		/* Array of characters */
		m_vector = new Vector();

		/* FNT format specific */
		m_nLineHeight = 0;
		m_nBaseLine = 0;
		m_nTextureWidth = 0;
		m_nTextureHeight = 0;

		/* Texture used for drawing string */
		m_Texture = null;

		/* Color modulation */
		m_nColorR = m_nColorG = m_nColorB = m_nColorA = 255;
		m_fColorR = m_fColorG = m_fColorB = m_fColorA = 1.0f;

		m_fScale = 1;
		m_fSize = 30;
	}

	/*****************************************************************************/
	/*
	 * Public functions
	 */
	/*****************************************************************************/
	/*
	 * Load (*.FNT) File, and its font image
	 */
	/*****************************************************************************/

	public int Load(String pszFilename) {

		// begin load FNT file ////
		Vector lines = new Vector();

		// Returns 1 on success and 0 when the file cannot be opened or read, its first line is
		// missing or empty, or the texture fails to load. Number and substring errors while
		// parsing are not caught here and reach the caller. OpenFile is tried first, then
		// OpenURLFile.
		InputStream f = null;

		try {
			f = FileManager.OpenFile(pszFilename);

			if (f == null) {
				f = FileManager.OpenURLFile(pszFilename);
			}

			if (f == null)
				return 0;

			StringBuffer sb = new StringBuffer();

			// Each byte becomes one char, so the file is read as single-byte text.
			while (true) {

				int c = f.read();

				if (c == -1)
					break;

				sb.append((char) c);

			}

			StringBuffer lineBuffer = new StringBuffer();
			String strCurrentLine = "";
			char cCur;
			int textLength = sb.length();

			for (int i = 0; i < textLength; i++) {
				cCur = sb.charAt(i);

				if ((cCur == '\r') || (cCur == '\n')) {

					strCurrentLine = lineBuffer.toString();

					lines.addElement(strCurrentLine);

					// Deleting up to textLength empties the buffer, since no line can be longer
					// than the whole text.
					lineBuffer.delete(0, textLength);

					// Skipping the next char consumes the LF of a CR LF pair, so the pair ends one
					// line instead of adding an empty one.
					i++;
				} else
					lineBuffer.append(cCur);
			}

			if (lineBuffer.length() > 0) {
				strCurrentLine = lineBuffer.toString();

				lines.addElement(strCurrentLine);

				lineBuffer.delete(0, textLength);
			}

		}

		catch (IOException e) {
			System.out.println("Error1 FONT reading");
			e.printStackTrace();

			return 0;
		}

		finally {
			try {
				if (f != null)
					f.close();
			} catch (IOException e) {
			}
		}

		// The header line is only checked for being non-empty; the fields come from the next three
		// lines, followed by one line per glyph.
		if (lines.size() == 0 || ((String) lines.elementAt(0)).length() == 0) {
			System.out.println("Error2 FONT reading");
			return 0;
		}

		String szToken = null;
		String szToken1 = null;
		String szToken2 = null;
		int nToken = -1;
		int nToken1 = -1;

		// parsing common token
		szToken = (String) lines.elementAt(1);

		// Each step cuts szToken just past its next '=' and parses up to the following space. The
		// first four values on this line therefore become line height, base line, texture width
		// and texture height in that order. Each value must be followed by a space.
		nToken = szToken.indexOf("=");
		if (nToken >= 0) {
			szToken = szToken.substring(nToken + 1);
			szToken1 = szToken.substring(0, szToken.indexOf(" "));

			m_nLineHeight = Integer.parseInt(szToken1);
		}

		nToken = szToken.indexOf("=");
		if (nToken >= 0) {
			szToken = szToken.substring(nToken + 1);
			szToken1 = szToken.substring(0, szToken.indexOf(" "));

			m_nBaseLine = Integer.parseInt(szToken1);
		}

		nToken = szToken.indexOf("=");
		if (nToken >= 0) {
			szToken = szToken.substring(nToken + 1);
			szToken1 = szToken.substring(0, szToken.indexOf(" "));

			m_nTextureWidth = Integer.parseInt(szToken1);
		}

		nToken = szToken.indexOf("=");
		if (nToken >= 0) {
			szToken = szToken.substring(nToken + 1);
			szToken1 = szToken.substring(0, szToken.indexOf(" "));

			m_nTextureHeight = Integer.parseInt(szToken1);
		}

		szToken = (String) lines.elementAt(2);

		nToken = szToken.indexOf("file=");
		if (nToken >= 0) {
			// Adding 6 skips the five chars of file= plus the opening quote; the name then ends at
			// the closing quote.
			szToken1 = szToken.substring(nToken + 6);

			nToken1 = szToken1.indexOf('\"');
			if (nToken1 >= 0)
				szToken1 = szToken1.substring(0, nToken1);
		} else
			szToken1 = null;

		m_szTextureName = szToken1;

		int nNumOfChars = 0;

		szToken = (String) lines.elementAt(3);

		nToken = szToken.indexOf("=");
		if (nToken >= 0) {
			szToken1 = szToken.substring(nToken + 1);

			// The glyph count is everything after the first '='; glyph lines start right after it,
			// on the fifth line.
			nNumOfChars = Integer.parseInt(szToken1);
		}

		// Fields are taken by position in the same cut-and-parse way: code, x, y, width, height, x
		// offset, y offset. Absent fields keep -1, or 0 for the offsets.
		for (nToken = 4; nToken < (nNumOfChars + 4); nToken++) {
			int nIndexChar = -1;
			int nIndexX = -1;
			int nIndexY = -1;
			int nIndexW = -1;
			int nIndexH = -1;
			int nIndexOffsetX = 0;
			int nIndexOffsetY = 0;

			szToken1 = (String) lines.elementAt(nToken);

			// GetToken 1
			nToken1 = szToken1.indexOf("=");
			if (nToken1 >= 0) {
				szToken1 = szToken1.substring(nToken1 + 1);
				szToken2 = szToken1.substring(0, szToken1.indexOf(" "));

				nIndexChar = Integer.parseInt(szToken2);
			}

			nToken1 = szToken1.indexOf("=");
			if (nToken1 >= 0) {
				szToken1 = szToken1.substring(nToken1 + 1);
				szToken2 = szToken1.substring(0, szToken1.indexOf(" "));

				nIndexX = Integer.parseInt(szToken2);
			}

			nToken1 = szToken1.indexOf("=");
			if (nToken1 >= 0) {
				szToken1 = szToken1.substring(nToken1 + 1);
				szToken2 = szToken1.substring(0, szToken1.indexOf(" "));

				nIndexY = Integer.parseInt(szToken2);
			}

			nToken1 = szToken1.indexOf("=");
			if (nToken1 >= 0) {
				szToken1 = szToken1.substring(nToken1 + 1);
				szToken2 = szToken1.substring(0, szToken1.indexOf(" "));

				nIndexW = Integer.parseInt(szToken2);
			}

			nToken1 = szToken1.indexOf("=");
			if (nToken1 >= 0) {
				szToken1 = szToken1.substring(nToken1 + 1);
				szToken2 = szToken1.substring(0, szToken1.indexOf(" "));

				nIndexH = Integer.parseInt(szToken2);
			}

			nToken1 = szToken1.indexOf("=");
			if (nToken1 >= 0) {
				szToken1 = szToken1.substring(nToken1 + 1);
				szToken2 = szToken1.substring(0, szToken1.indexOf(" "));

				nIndexOffsetX = Integer.parseInt(szToken2);
			}

			nToken1 = szToken1.indexOf("=");
			if (nToken1 >= 0) {
				szToken1 = szToken1.substring(nToken1 + 1);
				szToken2 = szToken1.substring(0, szToken1.indexOf(" "));

				nIndexOffsetY = Integer.parseInt(szToken2);
			}

			CGFontChar pChar = new CGFontChar();

			pChar.m_nChar = nIndexChar;
			pChar.m_nX = nIndexX;
			pChar.m_nY = nIndexY;
			// The stored width is one pixel wider than the file value and is used for the UV
			// rectangle and for every advance.
			pChar.m_nW = nIndexW + 1;
			pChar.m_nH = nIndexH;
			pChar.m_nOffsetX = nIndexOffsetX;
			pChar.m_nOffsetY = nIndexOffsetY;

			// Example: x 64 and stored width 9 on a 256-wide texture give U from 0.25 to 73/256,
			// about 0.285.
			pChar.fU1 = (float) pChar.m_nX / m_nTextureWidth;
			pChar.fU2 = (float) (pChar.m_nX + pChar.m_nW) / m_nTextureWidth;
			pChar.fV1 = (float) pChar.m_nY / m_nTextureHeight;
			pChar.fV2 = (float) (pChar.m_nY + pChar.m_nH) / m_nTextureHeight;

			m_vector.addElement(pChar);
		}

		// end load FNT file

		String sTextureName = "/" + m_szTextureName;

		// The leading slash makes the name a root path for TextureManager.
		m_Texture = TextureManager.AddTexture(sTextureName, true);

		if (m_Texture == null)
			return 0;

		int spaceIndex = FindCharIndex(32);

		// The space glyph is narrowed to 1 pixel and its gap set to a third of the line height,
		// the same value getFontSpacing returns; line height 30 gives 10.
		if (spaceIndex >= 0) {
			((CGFontChar) m_vector.elementAt(spaceIndex)).m_nW = 1;
			((CGFontChar) m_vector.elementAt(spaceIndex)).m_nOffsetX = m_nLineHeight
					/ 3;
		}

		return 1;
	}

	/**
	 * Linear search by character code that returns the glyph's position in load order, or -1 when
	 * none matches.
	 */
	protected int FindCharIndex(int token) {
		int i = 0;

		for (i = 0; i < m_vector.size(); i++) {

			if (((CGFontChar) m_vector.elementAt(i)).m_nChar == token)
				return i;
		}
		return -1;

	}

	/*****************************************************************************/
	/*
	 * Render bitmap String
	 */
	/*****************************************************************************/
	// anchor bits: 1 hcenter, 8 right, 2 vcenter, 32 bottom
	public void drawString(String str, int nX, int nY, int anchor) {

		// Horizontal centring wins over right alignment, and vertical centring over bottom.
		// Example: a 100-wide string at x 120 with the centre bit starts at 70.
		float fX = nX;
		float fY = nY;

		if ((anchor & Graphic2D.HCENTER) != 0) {
			fX -= (stringWidth(str) / 2.0f);
		} else if ((anchor & Graphic2D.RIGHT) != 0) {
			fX -= stringWidth(str);
		}

		if ((anchor & Graphic2D.VCENTER) != 0) {
			fY -= (this.m_nLineHeight * this.m_fScale / 2.0f);
		} else if ((anchor & Graphic2D.BOTTOM) != 0) {
			fY -= (this.m_nLineHeight * this.m_fScale);
		}

		RenderStringInternal(fX, fY, str);

	}

	/**
	 * The first glyph is placed at fX without its x offset and advances by width alone; later
	 * glyphs shift by their x offset and advance by width plus offset. Chars outside the glyph
	 * list are skipped, so a 0xFFFF from an unmatched getDecodedCharIndex draws nothing when the
	 * list is smaller than that. Glyph size goes to DrawRegion unscaled; only positions use
	 * m_fScale.
	 */
	protected void RenderStringInternal(float fX, float fY, String str) {

		float fXCurrent = fX;
		float fYCurrent = fY;

		for (int i = 0, len = str.length(); i < len; i++) {

			char cChar = str.charAt(i);

			if (cChar < 0 || cChar >= m_vector.size())
				continue;

			CGFontChar pChar = (CGFontChar) m_vector.elementAt(cChar);

			float fXNew;

			if (i == 0) {
				fXNew = fXCurrent;
			} else {
				fXNew = fXCurrent + (pChar.m_nOffsetX * this.m_fScale);
			}

			float fYNew = fYCurrent + (pChar.m_nOffsetY * this.m_fScale);

			Graphic2D.DrawRegion(m_Texture, pChar.m_nX, pChar.m_nY,
					pChar.m_nW, pChar.m_nH, Graphic2D.TRANS_NONE, (int) fXNew,
					(int) fYNew, 0);

			if (i == 0) {
				fXCurrent += pChar.m_nW * this.m_fScale;
			} else {
				fXCurrent += (pChar.m_nW + pChar.m_nOffsetX) * this.m_fScale;
			}

		}

	}

	public int getFontHeight() {

		return m_nLineHeight;
	}

	public int getFontSpacing() {

		// The same gap Load gives the space glyph.
		return m_nLineHeight / 3;
	}

	public void drawTimeString(long time, int xPos, int yPos, int anchor) {

		drawTimeChars(time, 0, xPos, yPos, anchor);

	}

	/*****************************************************************************/
	/*
	 * Render time as mm:ss:cc
	 */
	/*****************************************************************************/

	public void drawTimeChars(long time, int baseChar, int xPos, int yPos,
			int anchor) {

		// Splits milliseconds into minutes, seconds and hundredths, each drawn as two digits.
		// Example: 75,430 ms is 75 s, so 1 minute, 15 seconds and 43 hundredths, drawn as
		// 01:15:43. Minutes must stay below 100 for the numchar lookup, and the font needs glyphs
		// for every digit and ':', as the indices go straight into elementAt.
		int i = 0;

		int totalSeconds;
		int minutes;
		int second;
		int centiseconds;

		totalSeconds = (int) (time) / 1000;
		minutes = (totalSeconds / 60);
		second = (totalSeconds % 60);
		centiseconds = (int) (time % 1000) / 10;

		characters[i++] = FindCharIndex(numchar[minutes / 10]);
		characters[i++] = FindCharIndex(numchar[minutes % 10]);
		characters[i++] = FindCharIndex(':');
		characters[i++] = FindCharIndex(numchar[second / 10]);
		characters[i++] = FindCharIndex(numchar[second % 10]);
		characters[i++] = FindCharIndex(':');
		characters[i++] = FindCharIndex(numchar[centiseconds / 10]);
		characters[i++] = FindCharIndex(numchar[centiseconds % 10]);

		// get total size
		int nTotalWidth = 0;
		// Width plus x offset per glyph, unscaled, used only to align the start.
		for (int j = 0; j < 8; j++) {
			nTotalWidth += ((CGFontChar) m_vector.elementAt(characters[j])).m_nW + ((CGFontChar) m_vector
					.elementAt(characters[j])).m_nOffsetX;
		}

		// align position: 8 right, 1 hcenter
		if ((anchor & Graphic2D.RIGHT) != 0) {
			// Right alignment wins over centring here, the reverse of drawString's order.
			xPos -= nTotalWidth;
		} else if ((anchor & Graphic2D.HCENTER) != 0) {
			xPos -= nTotalWidth / 2;

		}

		// drawFrame
		for (int j = 0; j < 8; j++) {

			CGFontChar pChar = (CGFontChar) m_vector.elementAt(characters[j]);

			// setting position texture
			float fX1 = xPos;
			// Each glyph is drawn as a scaled quad with the UV rectangle from Load; unlike
			// RenderStringInternal, the x offset is not applied before drawing, only added to the
			// advance.
			float fY1 = yPos + (pChar.m_nOffsetY * this.m_fScale);
			float fX2 = xPos + (pChar.m_nW * this.m_fScale);
			float fY2 = yPos
					+ ((pChar.m_nH + pChar.m_nOffsetY) * this.m_fScale);

			// draw
			Graphic2D.DrawRegion(this.m_Texture, fX1, fY1, pChar.fU1,
					pChar.fV1, fX2, fY2, pChar.fU2, pChar.fV2);

			// change size
			xPos += (pChar.m_nW + pChar.m_nOffsetX) * this.m_fScale;

		}

	}

	/*****************************************************************************/
	/*
	 * Get String Width
	 */
	/*****************************************************************************/
	public float stringWidth(String str) {

		// Adds width plus x offset, scaled, for every in-range glyph including the first.
		float fResultWidth = 0.0f;

		for (int i = 0, len = str.length(); i < len; i++) {
			char cChar = str.charAt(i);

			if (cChar < 0 || cChar >= m_vector.size())
				continue;

			CGFontChar pChar = (CGFontChar) m_vector.elementAt(cChar);

			fResultWidth += (pChar.m_nW + pChar.m_nOffsetX) * this.m_fScale;

		}

		return fResultWidth;
	}

	/*****************************************************************************/
	/*
	 * Set Color
	 */
	/*****************************************************************************/
	public void SetColor(int _r, int _g, int _b, int _a) {

		// Keeps the 0 to 255 values returned by the getters and the same values divided by 255.
		m_nColorR = _r;
		m_nColorG = _g;
		m_nColorB = _b;
		m_nColorA = _a;

		m_fColorR = _r / 255.0f;
		m_fColorG = _g / 255.0f;
		m_fColorB = _b / 255.0f;
		m_fColorA = _a / 255.0f;

	}

	public int GetR() {

		return m_nColorR;
	}

	public int GetG() {

		return m_nColorG;
	}

	public int GetB() {

		return m_nColorB;
	}

	public int GetA() {

		return m_nColorA;
	}

	public void SetSize(float fSize) {

	}

	public float GetSize() {

		return m_fSize;
	}

	public float GetHeight() {
		// Line height in scaled pixels, unlike getFontHeight which returns the raw value.
		return (m_fScale * m_nLineHeight);
	}

	public void Destroy() {

	}

	public char getDecodedCharIndex(int cChar) {
		// A code with no glyph gives -1, which the char cast turns into 0xFFFF.
		return (char) FindCharIndex(cChar);
	}

	public String encodeDynamicString(String text) {
		// Each char of text is replaced by its glyph index, giving the form drawString expects.
		String s = "";
		for (int i = 0; i < text.length(); i++)
			s += getDecodedCharIndex(text.charAt(i));
		return s;
	}

}
