/*
 * Replaces the key-driven scrolling with an automatic loop. The text drifts down at 0.3 ×
 * SCROLL_SPEED until it reaches the maximum scroll, then returns to the top at 3 × SCROLL_SPEED,
 * and repeats. isOnTop and isOnBottom record which phase is running.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;

public class UIFloatingTextBoxEx extends UIFloatingTextBox
{
	private boolean isOnBottom = false;
	private boolean isOnTop = true;

	public UIFloatingTextBoxEx(boolean scroll, int x, int y, int width, int height) 
	{
		super(scroll, x, y, width, height);
	}
	
	public void onUpdate(float secondsSinceLastFrame)
	{
		int maxScrollValue = -ApplicationData.getFontByID(fontID).getFontHeight() * (textLines.size() - (height / ApplicationData.getFontByID(fontID).getFontHeight()));
		
		if (scrollable)
		{	
			// auto scroll text only when needed
			
			// scroll down
			if ((scrollOffset + 5) > maxScrollValue && isOnTop)
			{
				scrollOffset -= (SCROLL_SPEED * secondsSinceLastFrame) * 3 / 10;
				
				// The down phase ends 5 pixels past the limit and snaps to it, so the upward phase
				// below starts in the same frame.
				if (scrollOffset <= maxScrollValue - 5)
				{
					isOnTop = false;
					isOnBottom = true;
					scrollOffset = maxScrollValue;
				}
			}
			
			// scroll top
			if (scrollOffset >= maxScrollValue && isOnBottom)
			{
				scrollOffset += (SCROLL_SPEED * secondsSinceLastFrame) * 3;
				
				// Reaching zero clamps the offset and starts the next downward pass.
				if (scrollOffset >= 0)
				{
					isOnTop = true;
					isOnBottom = false;
					scrollOffset = 0;
				}
			}
		}	
	}
}
