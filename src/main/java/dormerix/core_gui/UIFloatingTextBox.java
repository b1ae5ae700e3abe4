/*
 * Shows text split into lines inside a fixed box, and scrolls it with the up and down keys when it
 * is taller than the box. setText splits the string, measures it with the font chosen by fontID
 * and sets scrollable; if the text overflows, it splits it again wrapped to the screen width.
 * onUpdate moves scrollOffset each frame. draw renders each line centered on the box, shifted by
 * scrollOffset, and centers the block vertically when it fits. fontID should be set before
 * setText, because the measurement uses that font.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Platform;

import java.util.Vector;

public class UIFloatingTextBox
{
	/**
	 * Holds the lines as Strings, which draw reads back with a cast.
	 */
	protected Vector textLines = new Vector();
	private int textHeight = 0;
	
	/**
	 * Pixels, zero or negative; more negative moves the text further up.
	 */
	protected float scrollOffset = 0.f; //simple scroll
	/**
	 * The constructor value is overwritten by setText through checkIfScrollsAreNeeded.
	 */
	protected boolean scrollable = false;

	/**
	 * Pixels per second, scaled by frame time in onUpdate.
	 */
	protected final float SCROLL_SPEED = 30.f;
	
	private int positionX, positionY, width;
	protected int height;
    
	public boolean hasBackground = false;
	public int fontID = 0;
	
	public UIFloatingTextBox(boolean scroll, int x, int y, int width, int height)
	{
		this.positionX = x;
		this.positionY = y;
		this.width = width;
		this.height = height;

		scrollable = scroll;
    }
	
	public void setPositionY(int y)
	{
		this.positionY = y;
	}

	public void onUpdate(float secondsSinceLastFrame)
	{
		if (scrollable)
		{
			if (ApplicationData.isUpPressed())
			{
				if (scrollOffset < 0)
					scrollOffset += SCROLL_SPEED * secondsSinceLastFrame;	
			}
			if (ApplicationData.isDownPressed())
			{
				// The limit is minus one font height per line that does not fit, e.g. font 20,
				// height 100 and 12 lines: 100/20 = 5 fit, so -20 × 7 = -140.
				int maxScrollValue = -ApplicationData.getFontByID(fontID).getFontHeight() * (textLines.size() - (height / ApplicationData.getFontByID(fontID).getFontHeight()));
				if (scrollOffset > maxScrollValue)
					scrollOffset -= SCROLL_SPEED * secondsSinceLastFrame;
			}
		}
		
	}

	public void setText(String str, String separator)
	{
		// New text starts at its top.
		scrollOffset = 0;
        textLines = Utils.splitText(str, separator);

        // Spacing after the last line is dropped, e.g. 4 lines of height 20 with spacing 2 measure
        // 78.
        textHeight = textLines.size() * ApplicationData.getFontByID(fontID).getFontHeight() - ApplicationData.getFontByID(fontID).getFontSpacing();

        // Now we know how much will be the text box. Check if we need to wrap on screen width
        if (checkIfScrollsAreNeeded())
        {
            // yes, wrap text
            textLines = Utils.splitText(str, separator, (ApplicationData.screenWidth - Platform.WND_FRAME_MARGIN_LEFT - Platform.WND_FRAME_MARGIN_RIGHT));
            // After wrapping to the screen width minus the frame margins, the height is measured
            // again, this time without subtracting the spacing.
            textHeight = textLines.size() * ApplicationData.getFontByID(fontID).getFontHeight();
        }
	}

	public void setText(String str)
	{
		setText(str, "+");
	}
	
	private boolean checkIfScrollsAreNeeded()
	{
		// Sets scrollable as a side effect as well as returning it, so draw and onUpdate follow
		// the latest text.
		scrollable = (textHeight > height);
		return scrollable;
	}

	public void draw()
	{
		int fonth = ApplicationData.getFontByID(fontID).getFontHeight();
		int vcenter = 0;
		
		// Text that fits is centered, e.g. height 100, font 20 and 3 lines give (100 - 60)/2 = 20.
		if (!scrollable)
			vcenter = (height - fonth * textLines.size()) / 2;

		// clip to the box area
        Graphic2D.SetClip(positionX + Platform.WND_MARGIN_LEFT, positionY + Platform.WND_MARGIN_TOP, width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT, height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM);

		// draw box background
		if (hasBackground)
        {
			// hasBackground also selects the narrower, frame-inset clip set just after this call.
			drawTextBoxBackground(width, height);

			// clip to the text area inside the frame
			Graphic2D.SetClip(positionX + Platform.WND_FRAME_MARGIN_LEFT, positionY + Platform.WND_FRAME_MARGIN_TOP, width - Platform.WND_MARGIN_LEFT - Platform.WND_FRAME_MARGIN_RIGHT, height - Platform.WND_MARGIN_TOP - Platform.WND_FRAME_MARGIN_BOTTOM);
        }
		else
		    // clip to the text area
            Graphic2D.SetClip(positionX, positionY + Platform.WND_FRAME_MARGIN_TOP, width, height - Platform.WND_MARGIN_TOP - Platform.WND_FRAME_MARGIN_BOTTOM);

		// draw lines
        int scroll = 0;
		for (int i = 0; i < textLines.size(); i++)
		{
			// Lines whose y falls above the screen or below its height are skipped; the clip trims
			// the rest.
			int draw_y = positionY + scroll + i * fonth + (int)scrollOffset + vcenter;
			if ((draw_y < 0) || (draw_y > ApplicationData.screenHeight))
				continue;
			if (!scrollable)
				Utils.drawString((String)textLines.elementAt(i), positionX + width / 2, draw_y, 17, fontID);
            else
                Utils.drawString((String)textLines.elementAt(i), positionX + width / 2, draw_y, 17, fontID);
		}

        // restore clip area
        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}

	/**
	 * Draws nothing, so hasBackground only changes the clip rectangle.
	 */
	private void drawTextBoxBackground(int width, int height)
	{
		// no background is drawn
	}

}
