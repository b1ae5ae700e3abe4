/*
 * Holds one column's cell values with a relative width and alignment code; empty() replaces the
 * vector.
 */
package dormerix.core_gui;

import java.util.Vector;

public class UIListColumn {
	public Vector items = new Vector();
	public float width = 1.0f;
	public int alignment = 0;
	
	public UIListColumn(float a_width, int a_align)
	{
		width = a_width;
		alignment = a_align;
	}
	
	public void empty() {
		items = new Vector();
	}
}
