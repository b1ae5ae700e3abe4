package dormerix.core_gui;

/**
 * One cell of a UIList column.
 */
public abstract class UIListItem {

    /**
     * Always true here; a subclass may override it to hide the cell.
     */
    public boolean isVisible() {
        return true;
    }

    /**
     * Draws the cell into the box (x, y, w, h); alignment is the column's anchor (1 hcenter, 8
     * right, 2 vcenter, 32 bottom, otherwise left and top).
     */
    public abstract void draw(int x, int y, int w, int h, int alignment);
}
