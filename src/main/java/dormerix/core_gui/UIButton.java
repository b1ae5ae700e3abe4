package dormerix.core_gui;

import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * A rectangular button with up to three images (normal, selected, clicked) and an optional caption
 * centred on it; the screens use it for the soft buttons and as the base of the other buttons.
 */
public class UIButton {

    /**
     * Pixel edges; right and bottom are one past the last pixel of the button.
     */
    public int top, left, bottom, right;
    public int buttonID;
    public int fontID = 0;
    public boolean isSelected, isChecked, isVisible, isActive;
    /**
     * [0] normal, [1] selected, [2] clicked; any of them may be null.
     */
    public CGTexture[] textures;
    public String caption;
    public UIScreen ownScreen;

    /**
     * A blinking button flips to its selected image every half second (UICheckButton draws it).
     */
    protected boolean blink = false;

    /**
     * Leaves textures null and every edge at 0, so only a caption can be drawn and no touch hits
     * until the edges are set.
     */
    public UIButton() {
        isVisible = true;
        isActive = true;
    }

    /**
     * The button is as big as the normal texture, with its top left corner at (x, y).
     */
    public UIButton(int x, int y, CGTexture normal, CGTexture selected, CGTexture clicked, int id) {
        textures = new CGTexture[3];
        textures[0] = normal;
        textures[1] = selected;
        textures[2] = clicked;
        left = x;
        top = y;
        if (normal != null) {
            right = left + normal.GetWidth();
            bottom = top + normal.GetHeight();
        } else {
            // Without a normal image the button has no area, so ckeckTouch never hits it.
            right = left;
            bottom = top;
        }
        buttonID = id;
        isSelected = false;
        isChecked = false;
        isVisible = true;
        isActive = true;
    }

    /**
     * Draws the selected image while pressed, the clicked image once checked, otherwise the normal
     * one; a missing image falls back to the normal one. The caption is centred on the button.
     */
    public void draw() {
        if (isVisible) {
            // textures is null for buttons built with the no-argument constructor; those draw only
            // the caption.
            CGTexture tex = textures == null ? null : getDrawTexture();
            if (tex != null)
                Graphic2D.DrawImage(tex, left, top, 20);

            // draw button caption
            if (caption != null && caption.length() > 0) {
                // Anchor 3 (hcenter | vcenter) centres the caption on the button, also when no
                // image is drawn.
                Utils.drawString(caption, (left + right) / 2, (top + bottom) / 2, 3, fontID);
            }
        }
    }

    /**
     * The image for the button's state; textures is not null.
     */
    protected CGTexture getDrawTexture() {
        CGTexture tex = null;
        // Selected wins over checked when both are set.
        if (isSelected && textures.length > 1)
            tex = textures[1];
        else if (isChecked && textures.length > 2)
            tex = textures[2];
        return tex == null ? textures[0] : tex;
    }

    /**
     * True when the point lies inside the button and the button is shown; the right and bottom
     * edges are outside.
     */
    public boolean ckeckTouch(int x, int y) {
        // isActive is not checked here; only visibility is.
        return isVisible && x >= left && x < right && y >= top && y < bottom;
    }

    public int getID() {
        return buttonID;
    }

    public boolean getSelect() {
        return isSelected;
    }

    public boolean getCheck() {
        return isChecked;
    }

    public void setSelect(boolean select) {
        isSelected = select;
    }

    public void setCheck(boolean check) {
        isChecked = check;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setScreen(UIScreen screen) {
        ownScreen = screen;
    }

    public void setCaption(String text) {
        caption = text;
    }

    public void setFontID(int id) {
        fontID = id;
    }

    public void setBlink(boolean b) {
        blink = b;
    }
}
