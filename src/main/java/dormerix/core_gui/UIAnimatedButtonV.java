/*
 * Draws a button whose image and caption bob up and down over time. It mirrors the horizontal
 * variant, but every constructor and setter widens the bounds by animRange at the top and the
 * bottom instead of the sides. draw offsets the image vertically by a sine of the owning screen's
 * lifetime and adds animRange back, so a zero offset lands on the top the caller asked for. It
 * then shows textures[0] or textures[1] depending on isSelected. ownScreen must be set before
 * draw.
 */
package dormerix.core_gui;

import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class UIAnimatedButtonV extends UIButton {

    /**
     * This is both the margin above and below the bounds and the bobbing amplitude in pixels.
     */
    private int animRange = 3; //scale
    /**
     * Multiplies the vertical offset; -1 makes the button rise while one with 1 falls.
     */
    private float animDir = 1;

    public UIAnimatedButtonV() {
    }

    public void setAnimDir(float dir) {
        animDir = dir;
    }

    public UIAnimatedButtonV(int aleft, int atop, int aright, int abottom, int id) {
        super();

        // The caller passes the visible edges; e.g. atop 50 and abottom 80 give top 47 and bottom
        // 83.
        top = atop - animRange;
        left = aleft;
        bottom = abottom + animRange;
        right = aright;
        buttonID = id;
        isSelected = false;
        isChecked = false;
        isVisible = true;
        isActive = true;
    }

    public UIAnimatedButtonV(int aleft, int atop, String normalTexture, String selectedTexture, int id) {
        super();
        buttonID = id;
        textures = new CGTexture[2];
        textures[0] = TextureManager.AddTexture(normalTexture);
        textures[1] = TextureManager.AddTexture(selectedTexture);
        top = atop - animRange;
        left = aleft;
        // Height is the normal texture's height plus both margins, e.g. a 16 px texture at atop 50
        // gives top 47 and bottom 69.
        bottom = top + textures[0].GetHeight() + 2 * animRange;
        right = left + textures[0].GetWidth();
        buttonID = id;
        isSelected = false;
        isChecked = false;
        isVisible = true;
        isActive = true;
    }

    public UIAnimatedButtonV(int aleft, int atop, CGTexture normalTexture, CGTexture selectedTexture, int id) {
        super();
        buttonID = id;
        top = atop - animRange;
        left = aleft;
        // Both textures must be non-null to be used; otherwise the area is 10 by 10 plus the
        // vertical margins, and only the caption is drawn.
        if (normalTexture != null && selectedTexture != null) {
            textures = new CGTexture[2];
            textures[0] = normalTexture;
            textures[1] = selectedTexture;
            bottom = top + textures[0].GetHeight() + 2 * animRange;
            right = left + textures[0].GetWidth(); //button width
        } else { // no textures, use a default size
            textures = null;
            bottom = top + 10 + 2 * animRange;
            right = left + 10;
        }
        buttonID = id;
        isSelected = false;
        isVisible = true;
        isActive = true;
    }

    /**
     * sets the position of the button on the physical screen
     */
    public void setPosition(int aleft, int atop, int aright, int abottom) {

        top = atop - animRange;
        left = aleft;
        bottom = abottom + animRange;
        right = aright;
    }

    /**
     * sets the position of the button on the physical screen
     */
    public void setPosition(int aleft, int atop) {
        // The kept width and height already include the margins, so only the origin moves.
        int w = right - left;
        int h = bottom - top;
        top = atop - animRange;
        left = aleft;
        bottom = top + h;
        right = left + w;
    }

    public void setLeft(int aleft) {
        int w = right - left;
        // This class has no horizontal margin, so left is stored as given and the width is kept.
        left = aleft;
        right = left + w;
    }

    public void setTop(int atop) {
        int h = bottom - top;
        // Applies the same margin as the constructors, so callers pass the visible top.
        top = atop - animRange;
        bottom = top + h;
    }

    public void setTextures(CGTexture normalTexture, CGTexture selectedTexture) {
        textures = new CGTexture[2];
        textures[0] = normalTexture;
        textures[1] = selectedTexture;
        // Size comes from the normal texture, which must be non-null.
        bottom = top + textures[0].GetHeight() + 2 * animRange;
        right = left + textures[0].GetWidth();
    }

    public void setTextures(String normalTexture, String selectedTexture) {
        textures = new CGTexture[2];
        textures[0] = TextureManager.AddTexture(normalTexture);
        textures[1] = TextureManager.AddTexture(selectedTexture);
        bottom = top + textures[0].GetHeight() + 2 * animRange;
        right = left + textures[0].GetWidth();
    }

    /**
     * function to draw the button on the physical screen. it will use
     * textures to draw button when the button is not selected and when it is
     */
    public void draw() {
        if (isVisible) {
            // yOff lies in -3..3 and truncates toward zero; e.g. lifetime 0.1 gives 3 × 0.479 ≈
            // 1.4, so 1.
            int yOff = (int) (animDir * animRange * Math.sin(5.0F * ownScreen.getLifeTime()));
            // Nothing is drawn when the texture for the current state is null.
            if (!isSelected && textures != null && textures[0] != null) {
                // Adding animRange cancels the margin subtracted from top, so the image bobs
                // around the requested position.
                Graphic2D.DrawImage(textures[0], left, top + yOff + animRange, 20);
            } else if (isSelected && textures != null && textures[1] != null) {
                Graphic2D.DrawImage(textures[1], left, top + yOff + animRange, 20);
            }

            // draw button caption
            if (caption != null && caption.length() > 0) {
                // The vertical center uses the moving top and the fixed bottom, so the caption
                // bobs by half of yOff while staying horizontally centered.
                Utils.drawString(caption, (left + right) / 2, (top + yOff + animRange + bottom) / 2, 3, fontID);
            }
        }
    }
}
