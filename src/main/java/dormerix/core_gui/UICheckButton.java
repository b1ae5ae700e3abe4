package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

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

    /**
     * The selected image while checked (the current entry), pressed or blinking.
     */
    protected CGTexture getDrawTexture() {
        // Blinking follows the wall clock, on for 500 ms and off for 500 ms, so every blinking
        // button flashes in step.
        boolean lit = isSelected || isChecked || (blink && (System.currentTimeMillis() / 500) % 2 == 0);
        // The clicked image is never used; a missing selected image falls back to the normal one.
        return lit && textures.length > 1 && textures[1] != null ? textures[1] : textures[0];
    }
}
