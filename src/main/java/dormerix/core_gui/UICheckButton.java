package dormerix.core_gui;

import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * A list or dialog entry: it shows its selected image while it is the checked (current) entry or
 * while pressed.
 */
public class UICheckButton extends UIButton {

    public UICheckButton(int x, int y, CGTexture normal, CGTexture selected, CGTexture clicked, int id) {
        super(x, y, normal, selected, clicked, id);
    }

    /**
     * Moves the button vertically, keeping its height.
     */
    public void setTop(int atop) {
        int h = bottom - top;
        top = atop;
        bottom = top + h;
    }

    public void draw() {
        if (isVisible) {
            CGTexture tex = null;
            if (textures != null) {
                boolean lit = isSelected || isChecked
                        || (blink && (System.currentTimeMillis() / 500) % 2 == 0);
                if (lit && textures.length > 1)
                    tex = textures[1];
                if (tex == null)
                    tex = textures[0];
            }
            if (tex != null)
                Graphic2D.DrawImage(tex, left, top, 20);

            // draw button caption
            if (caption != null && caption.length() > 0) {
                Utils.drawString(caption, (left + right) / 2, (top + bottom) / 2, 3, fontID);
            }
        }
    }
}
