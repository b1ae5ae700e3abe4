/*
 * Draws a button whose image and caption sway left and right over time. Every constructor and
 * setter widens the stored bounds by animRange on each horizontal side, so with animDir at 1 or -1
 * the swaying image stays between left and right. draw takes a sine of the owning screen's
 * lifetime and adds animRange back, so a zero offset lands on the left edge the caller asked for.
 * It then shows textures[0] or textures[1] depending on isSelected. The owning screen must be set
 * before draw, since ownScreen supplies the time.
 */
package dormerix.core_gui;

import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class UIAnimatedButtonH extends UIButton {

    /**
     * One value serves as both the pixel margin added on each horizontal side of the bounds and
     * the swing amplitude, so the image fits inside the box at either extreme.
     */
    private int animRange = 5; //scale
    /**
     * Multiplies the sine offset; -1 mirrors the swing, so two buttons can move in opposite
     * directions.
     */
    private float animDir = 1;

    public UIAnimatedButtonH() {
    }

    public void setAnimDir(float dir) {
        animDir = dir;
    }

    public UIAnimatedButtonH(int aleft, int atop, int aright, int abottom, int id) {
        super();
        top = atop;
        // The caller passes the visible edges and the box grows by animRange on each side, e.g.
        // aleft 100 and aright 150 give left 95 and right 155.
        left = aleft - animRange;
        bottom = abottom;
        right = aright + animRange;
        buttonID = id;
        isSelected = false;
        isChecked = false;
        isVisible = true;
        isActive = true;
    }

    public UIAnimatedButtonH(int aleft, int atop, String normalTexture, String selectedTexture, int id) {
        super();
        buttonID = id;
        textures = new CGTexture[2];
        textures[0] = TextureManager.AddTexture(normalTexture);
        textures[1] = TextureManager.AddTexture(selectedTexture);
        top = atop;
        left = aleft - animRange;
        bottom = top + textures[0].GetHeight();
        // Width is the normal texture's width plus both margins, e.g. a 40 px texture at aleft 100
        // gives left 95 and right 145; the selected texture's size is not consulted.
        right = left + textures[0].GetWidth() + 2 * animRange;
        buttonID = id;
        isSelected = false;
        isChecked = false;
        isVisible = true;
        isActive = true;
    }

    public UIAnimatedButtonH(int aleft, int atop, CGTexture normalTexture, CGTexture selectedTexture, int id) {
        super();
        buttonID = id;
        top = atop;
        left = aleft - animRange;
        // Both textures must be non-null to be used; otherwise the button gets a 10 by 10 pixel
        // area plus the margins, and draw shows only the caption.
        if (normalTexture != null && selectedTexture != null) {
            textures = new CGTexture[2];
            textures[0] = normalTexture;
            textures[1] = selectedTexture;
            bottom = top + textures[0].GetHeight();
            right = left + textures[0].GetWidth() + 2 * animRange; //button width
        } else { // no textures, use a default size
            textures = null;
            bottom = top + 10;
            right = left + 10 + 2 * animRange;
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

        top = atop;
        left = aleft - animRange;
        bottom = abottom;
        right = aright + animRange;
    }

    /**
     * sets the position of the button on the physical screen
     */
    public void setPosition(int aleft, int atop) {
        // The stored width and height already include the margins, so they are kept and only the
        // origin moves, with the same animRange shift as the constructors.
        int w = right - left;
        int h = bottom - top;
        top = atop;
        left = aleft - animRange;
        bottom = top + h;
        right = left + w;
    }

    public void setLeft(int aleft) {
        int w = right - left;
        // Applies the same margin shift, so callers keep passing the visible left edge.
        left = aleft - animRange;
        right = left + w;
    }

    public void setTop(int atop) {
        int h = bottom - top;
        // This class has no vertical margin, so top is stored as given.
        top = atop;
        bottom = top + h;
    }

    public void setTextures(CGTexture normalTexture, CGTexture selectedTexture) {
        textures = new CGTexture[2];
        textures[0] = normalTexture;
        textures[1] = selectedTexture;
        // Size is recomputed from the normal texture, which therefore must be non-null.
        bottom = top + textures[0].GetHeight();
        right = left + textures[0].GetWidth() + 2 * animRange;
    }

    public void setTextures(String normalTexture, String selectedTexture) {
        textures = new CGTexture[2];
        textures[0] = TextureManager.AddTexture(normalTexture);
        textures[1] = TextureManager.AddTexture(selectedTexture);
        bottom = top + textures[0].GetHeight();
        right = left + textures[0].GetWidth() + 2 * animRange;
    }

    /**
     * function to draw the button on the physical screen. it will use
     * textures to draw button when the button is not selected and when it is
     */
    public void draw() {
        if (isVisible) {
            // The offset lies between -animRange and animRange and truncates toward zero; e.g.
            // lifetime 0.1 gives sin(0.5) ≈ 0.479, times 5 ≈ 2.4, so xOff is 2.
            int xOff = (int) (animDir *
                    animRange *
                    Math.sin(5.0F * ownScreen.getLifeTime()));
            // If the texture for the current state is null nothing is drawn, even when the other
            // texture exists.
            if (!isSelected && textures != null && textures[0] != null) {
                // Adding animRange cancels the margin subtracted from left, so the image swings
                // around the position the caller asked for.
                Graphic2D.DrawImage(textures[0], left + xOff + animRange, top, 20);
            } else if (isSelected && textures != null && textures[1] != null) {
                Graphic2D.DrawImage(textures[1], left + xOff + animRange, top, 20);
            }

            // draw button caption
            if (caption != null && caption.length() > 0) {
                // The x is the midpoint between the swaying left edge and the fixed right edge, so
                // the caption moves by half of xOff; a null or empty caption is skipped.
                Utils.drawString(caption, (left + xOff + animRange + right) / 2, (top + bottom) / 2, 3, fontID);
            }
        }
    }
}
