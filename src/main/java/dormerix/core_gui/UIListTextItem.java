package dormerix.core_gui;

import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;

/**
 * A list cell holding one line of text (a glyph-index string) in the default font.
 */
public class UIListTextItem extends UIListItem {

    private String text;

    public UIListTextItem(String text) {
        this.text = text;
    }

    /**
     * The anchor point is taken from the cell box by the alignment bits, e.g. 33 (hcenter |
     * bottom) puts the text centred on the cell's bottom edge.
     */
    public void draw(int x, int y, int w, int h, int alignment) {
        int tx = x;
        // When both bits are set, hcenter wins over right, and below, vcenter wins over bottom.
        if ((alignment & Graphic2D.HCENTER) != 0)
            tx = x + w / 2;
        else if ((alignment & Graphic2D.RIGHT) != 0)
            tx = x + w;

        int ty = y;
        if ((alignment & Graphic2D.VCENTER) != 0)
            ty = y + h / 2;
        else if ((alignment & Graphic2D.BOTTOM) != 0)
            ty = y + h;

        // The same bits go on as the font anchor, so the text is placed against the point found
        // above.
        Utils.drawString(text, tx, ty, alignment, 0);
    }
}
