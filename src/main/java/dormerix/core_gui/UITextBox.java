/*
 * Shows wrapped text inside a rectangle of a screen and can scroll it vertically. setText wraps
 * the text into lines at the box width with Utils.splitText and measures their total height; if
 * that height exceeds the box height, scrolling is switched on. While scrolling, onUpdate moves
 * scrollOffset each frame when a global AppCanvas flag is set or an arrow button is selected, and
 * draw shifts every line by that offset. The select actions mark an arrow button as selected so
 * scrolling continues frame by frame, and the soft buttons set readyForClose only when an OK or
 * Cancel button and a parent screen exist.
 */
package dormerix.core_gui;

import dormerix.core.AppCanvas;
import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

import java.util.Vector;

public class UITextBox extends UIScreen {

    /**
     * IDs under which the arrow buttons are added, found and removed.
     */
    private final int UP_ARROW_ID = 100;
    private final int DOWN_ARROW_ID = 101;
    protected boolean smallHeight = false;
    /**
     * Wrapped lines as Strings, one per drawn row.
     */
    protected Vector textLines = new Vector();
    protected int textHeight = 0;
    /**
     * Pixel shift added to every line's y: 0 puts the first line at the top and negative values
     * move text up; onUpdate keeps it between minSO and 0.
     */
    protected float scrollOffset = 0;
    protected boolean scrollable = false;
    /**
     * Pixels per unit of gameDeltaTime; for example, a delta of 0.5 moves the text 30 pixels.
     */
    private final float SCROLL_SPEED = 60.0F;
    protected int fontID = 0;
    protected boolean hasBackground = false;
    private boolean isUp = false,  isDown = false;
    // horizontal center | top
    protected int m_nTextAllign = 17;

    public void setTextAllign(int m_nTextAllign) {
        this.m_nTextAllign = m_nTextAllign;
    }

    public void setBackground(boolean hasBackground) {
        this.hasBackground = hasBackground;
    }

    /**
     * Removes old arrows first, so repeated calls never stack duplicates. The arrows are centred
     * on the screen, not on the box: the up arrow sits just above the box and the down arrow just
     * below it. Both start hidden and onUpdate shows them when there is text to scroll to.
     * positionY and height must already be set.
     */
    public void AddArrows() {
        removeByID(UP_ARROW_ID);
        removeByID(DOWN_ARROW_ID);

        int bX = ApplicationData.screenWidth / 2 - ObjectsCache.arrowUp.GetWidth() / 2;
        int bY = positionY - ObjectsCache.arrowUp.GetHeight();

        UIAnimatedButtonV bUp = new UIAnimatedButtonV(bX, bY, ObjectsCache.arrowUp, ObjectsCache.arrowUp_a, UP_ARROW_ID);
        bUp.setScreen(this);
        bUp.setAnimDir(1);
        addButton(bUp);
        bUp.setVisible(false);

        bY = positionY + height;
        UIAnimatedButtonV bDown = new UIAnimatedButtonV(bX, bY, ObjectsCache.arrowDown, ObjectsCache.arrowDown_a, DOWN_ARROW_ID);
        bDown.setScreen(this);
        bDown.setAnimDir(-1);
        addButton(bDown);
        bDown.setVisible(false);
    }

    /**
     * setupDrawingArea must run before AddArrows, because the arrows are placed from positionY and
     * height.
     */
    public UITextBox(int userPositionX, int userPositionY, int userWidth, int userHeight, boolean scrollable, int fontID, boolean hasBackground, UIScreen parentScreen) {
        this.scrollable = scrollable;
        showScrollbars(this.scrollable);
        this.fontID = fontID;
        this.hasBackground = hasBackground;

        this.userPositionX = userPositionX;
        this.userPositionY = userPositionY;
        this.userWidth = userWidth;
        this.userHeight = userHeight;
        setupDrawingArea();

        if (this.scrollable) {
            AddArrows();
        }
        this.parentScreen = parentScreen;
    }

    /**
     * fontID stays 0 and no parent is set, so both soft buttons return false.
     */
    public UITextBox(int userPositionX, int userPositionY, int userWidth, int userHeight, boolean scrollable) {
        this.scrollable = scrollable;
        showScrollbars(this.scrollable);
        this.userPositionX = userPositionX;
        this.userPositionY = userPositionY;
        this.userWidth = userWidth;
        this.userHeight = userHeight;
        setupDrawingArea();

        if (this.scrollable) {
            AddArrows();
        }
    }

    public UITextBox(int userPositionX, int userPositionY, int userWidth, int userHeight, boolean scrollable, UIScreen parentScreen) {
        this.scrollable = scrollable;
        this.parentScreen = parentScreen;
        showScrollbars(this.scrollable);
        this.userPositionX = userPositionX;
        this.userPositionY = userPositionY;
        this.userWidth = userWidth;
        this.userHeight = userHeight;
        setupDrawingArea();

        if (this.scrollable) {
            AddArrows();
        }
    }

    protected void setupDrawingArea() {
        // The drawing area is copied from the user values, with or without a background.
        positionX = userPositionX;
        positionY = userPositionY;
        width = userWidth;
        height = userHeight;
    }

    @Override
    public void onUpdate(float gameDeltaTime) {
        super.onUpdate(gameDeltaTime);
        if (scrollable) {
            // UP scroll
            UIButton bUp = findByID(UP_ARROW_ID);
            // A negative offset means lines are hidden above, so the up arrow is revealed.
            if (bUp != null && !bUp.isVisible && scrollOffset < 0) {
                bUp.setVisible(true);
            }
            // Moves the text down, clamped at 0. For example, offset -10 with delta 0.5 gives 20,
            // which is clamped to 0. Once at 0, the arrow is hidden and deselected, which ends the
            // scroll.
            if (AppCanvas.uitbUP || (bUp != null && bUp.isActive && bUp.isVisible && bUp.isSelected)) {
                if (scrollOffset < 0) {
                    scrollOffset += SCROLL_SPEED * gameDeltaTime;

                    if (scrollOffset > 0) {
                        scrollOffset = 0;
                    }
                } else if (bUp != null) {
                    bUp.setVisible(false);
                    bUp.setSelect(false);
                }
            }

            // DOWN scroll
            int minSO = (-ApplicationData.getFontByID(fontID).getFontHeight() * (textLines.size() - height / ApplicationData.getFontByID(fontID).getFontHeight()));
            UIButton bDown = findByID(DOWN_ARROW_ID);
            if (bDown != null && !bDown.isVisible && scrollOffset > minSO) {
                bDown.setVisible(true);
            }
            if (AppCanvas.uitbDOWN || (bDown != null && bDown.isActive && bDown.isVisible && bDown.isSelected)) {
                if (scrollOffset > minSO) {
                    scrollOffset -= SCROLL_SPEED * gameDeltaTime;

                    if (scrollOffset < minSO) {
                        scrollOffset = minSO;
                    }
                } else if (bDown != null) {
                    bDown.setVisible(false);
                    bDown.setSelect(false);
                }
            }
        } else {
            // Without scrolling, both arrows are kept hidden every frame.
            UIButton bUp = findByID(UP_ARROW_ID);
            if (bUp != null) {
                bUp.setVisible(false);
            }
            UIButton bDown = findByID(DOWN_ARROW_ID);
            if (bDown != null) {
                bDown.setVisible(false);
            }
        }
    }

    /**
     * textHeight leaves out the spacing after the last line; for example, 5 lines at fontHeight 12
     * with spacing 2 give 58. When that exceeds the box, the lines are split again and the height
     * is counted without subtracting spacing. scrollOffset is not reset here.
     */
    public void setText(String text, String separator) {
        textLines = Utils.splitText(text, separator, width);
        textHeight = textLines.size() * ApplicationData.getFontByID(fontID).getFontHeight() - ApplicationData.getFontByID(fontID).getFontSpacing();
        // Check Scroll to show scrolls
        if (checkIfScrollsAreNeeded()) {
            textLines = Utils.splitText(text, separator, width);
            textHeight = textLines.size() * ApplicationData.getFontByID(fontID).getFontHeight();
        }
    }

    /**
     * Uses "+" as the line separator and resets the offset so new text starts at the top.
     */
    public void setText(String text) {
        setText(text, "+");
        scrollOffset = 0;
    }

    private boolean checkIfScrollsAreNeeded() {
        // Can also turn scrolling off when new text fits, and keeps showScrollbars in step.
        scrollable = (textHeight > height);
        showScrollbars = scrollable;
        return scrollable;
    }

    public void drawWindowBackground() {
    }

    public void drawWindowForeground() {
    }

    public void draw() {
        int fontHeight = ApplicationData.getFontByID(fontID).getFontHeight();
        int startY = 0;
        if (!scrollable) {
            // Centres the text vertically; for example, height 100 with 3 lines of 20 gives 20.
            // This is negative when the text is taller than the box.
            startY = (height - fontHeight * textLines.size()) / 2;

        }
        if (hasBackground) {
        }

        // Clipping to the box hides partly visible lines; it is reset to the full screen
        // afterwards.
        Graphic2D.SetClip(positionX, positionY, width, height);
        // Defaults to the box centre; the LEFT bit moves the anchor to the left edge and the RIGHT
        // bit to the right edge.
        int xPos = positionX + width / 2;
        // 4 = left aligned, 8 = right aligned
        if ((m_nTextAllign & Graphic2D.LEFT) > 0) {
            xPos = positionX;
        } else if ((m_nTextAllign & Graphic2D.RIGHT) > 0) {
            xPos = positionX + width;
        }
        for (int i = 0; i < textLines.size(); i++) {
            int yPos = positionY + i * fontHeight + (int) scrollOffset + startY;
            // Skips lines whose y is off the screen.
            if (yPos >= 0 && yPos <= ApplicationData.screenHeight) {
                if (!showScrollbars) {
                    Utils.drawString((String) textLines.elementAt(i), xPos, yPos, m_nTextAllign, fontID);
                } else {
                    Utils.drawString((String) textLines.elementAt(i), xPos, yPos, m_nTextAllign, fontID);
                }
            }
        }
        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
    }

    protected void drawTextBoxBackground(int xPos, int yPos) {
    }

    public boolean actionSoftButton(int buttonID) {

        return false;
    }

    public boolean rightSoftButton() {
        // Closes only when a Cancel button exists and there is a parent screen to return to, and
        // reports the key as handled.
        UIButton bCancel = findByID(ID_BUTTON_CANCEL);
        if (bCancel != null && parentScreen != null) {
            readyForClose = true;
            return true;
        }
        return false;
    }

    public boolean leftSoftButton() {
        UIButton bOk = findByID(ID_BUTTON_OK);
        if (bOk != null && parentScreen != null) {
            readyForClose = true;
            return true;

        }
        return false;
    }

    /**
     * Fire behaves like the left (OK) soft button.
     */
    public boolean onFireAction() {
        return leftSoftButton();
    }

    public boolean selectDownAction() {
        if (scrollable) {
            UIButton bDown = findByID(DOWN_ARROW_ID);
            if (bDown != null) {
                // A selected down arrow makes onUpdate scroll every frame until the bottom is
                // reached, where it is deselected.
                bDown.setSelect(true);
            }
            isUp = false;
            isDown = true;
            return true;
        }
        return false;
    }

    /**
     * Consumes the key when scrollable; the arrow stays selected until onUpdate clears it.
     */
    public boolean onDownAction() {
        if (scrollable) {
            isDown = false;
            return true;
        }
        return false;
    }

    public boolean selectUpAction() {
        if (scrollable) {

            UIButton bUp = findByID(UP_ARROW_ID);
            if (bUp != null) {
                bUp.setSelect(true);
            }
            isUp = true;
            isDown = false;
            return true;
        }
        return false;
    }

    public boolean onUpAction() {
        if (scrollable) {

            isUp = false;
            return true;
        }
        return false;
    }

    public void updateSize() {
    }

    public void autoSize() {
    }

    @Override
    public void onFocusBack() {
        super.onFocusBack();
    }
}
