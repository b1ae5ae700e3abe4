package dormerix.core;

/**
 * One glyph of a CustomFont: its atlas rectangle, offsets and texture coordinates.
 */
public class CGFontChar {
	public int m_nChar;
	/**
	 * Atlas rectangle: top left corner (m_nX, m_nY), size m_nW by m_nH.
	 */
	public int m_nX, m_nY, m_nW, m_nH;
	public int m_nOffsetX, m_nOffsetY;
	public float fU1, fU2, fV1, fV2;
}
