/*
 * Provides an abstract list screen that draws rows of items across one or more columns and scrolls
 * them with two bobbing arrow buttons. Row i is built from item i of every column, and column 0's
 * item count sets the number of rows. selectUpAction and selectDownAction select an arrow. While
 * an arrow is selected, onUpdate moves scrollOffset at a fixed speed until a limit, then hides and
 * deselects that arrow. draw derives currentItem from scrollOffset, and onFireAction passes it to
 * the subclass's currentItemSelected.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;
import dormerix.system.Platform;

import java.util.Vector;

public abstract class UIList extends UIScreen
{

	/**
	 * These IDs let findByID locate the two arrow buttons.
	 */
	private final int UP_ARROW_ID = 100;
	private final int DOWN_ARROW_ID = 101;

	/**
	 * Pixels added after each column when stepping x.
	 */
	private static int COLUMN_SEPARATOR_WIDTH = 4;
	
	protected Vector columns = null; // vector of UIListColumn
	protected Vector headers = new Vector();

	/**
	 * Set by draw to the first visible row, or 0 when the list fits.
	 */
	protected int currentItem = 0;
	protected int centerMode = 1;
	
	/**
	 * Pixels scrolled down, kept between 0 and maxScroll by the arrow handling in onUpdate.
	 */
	protected float scrollOffset = 0.f; //simple scroll
	protected boolean scrollable = true;

	/**
	 * At 60 frames a second this is 3 pixels per frame.
	 */
	private final float SCROLL_SPEED = 180.f;
	
	public boolean drawColumnSeparators = false;
	public boolean showHeaders = false; // should we draw the column headers above the items

	protected int fontID = 0;
	  
	private boolean hasBackground = true;
	
	private int highlightListItem = -1; /* which item will be highlighted in the list */
	
	public void setHighLightIndex(int index)
	{
	    highlightListItem = index;    
	}
	
	private void AddArrows()
	{
		// The arrows sit just above and just below the list area, centered on the screen width
		// rather than on the list, using positionY and height as they are during construction.
		int scrollUp_top = positionY - ObjectsCache.arrowUp.GetHeight(), scrollDown_top = positionY + height;
		int scrollLeft = ApplicationData.screenWidth / 2 - ObjectsCache.arrowUp.GetWidth() / 2;

		//create (invisible) up button
		UIAnimatedButtonV b = new UIAnimatedButtonV(scrollLeft, scrollUp_top, ObjectsCache.arrowUp, ObjectsCache.arrowUp_a, UP_ARROW_ID);
		// setScreen gives the button the screen whose lifetime drives its bobbing.
		b.setScreen(this);
		b.setAnimDir(1);
		
		addButton(b);
		b.setVisible(false);

		//create (invisible) down button
		b = new UIAnimatedButtonV(scrollLeft, scrollDown_top, ObjectsCache.arrowDown, ObjectsCache.arrowDown_a, DOWN_ARROW_ID);
		b.setScreen(this);
		// The opposite direction makes the two arrows bob in opposite phase.
		b.setAnimDir(-1);
		addButton(b);
		// Both arrows start hidden; onUpdate decides when they appear.
		b.setVisible(false);

	}


	public UIList(Vector col, int fontid, boolean hasBackground) 
	{
        fontID = fontid;
        this.hasBackground = hasBackground;
        showScrollbars = true;
        
		// col must hold at least one UIListColumn, because onUpdate and draw read column 0.
		columns = col;
        setupDrawingArea();
	}

    public UIList(int fontid, boolean hasBackground)
    {
        fontID = fontid;
        this.hasBackground = hasBackground;
        showScrollbars = true;
        
        // create a single column
        columns = new Vector();
        // One column is enough for the single-column append calls, which add to column 0.
        columns.addElement(new UIListColumn(1, 33));
        setupDrawingArea();
    }

  
    private void setupDrawingArea()
	{
		AddArrows();
	}


	protected UIListColumn getColumn(int index)
	{
		return (UIListColumn)columns.elementAt(index);
	}


	public void onUpdate(float secondsSinceLastFrame)
	{
		super.onUpdate(secondsSinceLastFrame);
		
		int numItems = getColumn(0).items.size();
		int maxVisibleItems = height / ApplicationData.getFontByID(fontID).getFontHeight();
		// The extra row matches draw, which starts rows one font height below the top and clips
		// them to height minus that line. For example, 10 items, font 20 and height 100 give 5
		// visible rows and a maxScroll of (1 + 10 - 5) × 20 = 120.
		float maxScroll = (1 + numItems - maxVisibleItems) * ApplicationData.getFontByID(fontID).getFontHeight();
		
		showScrollbars = ((numItems * ApplicationData.getFontByID(fontID).getFontHeight()) > height);
		if (!showScrollbars)
		{
			currentItem = 0;
			
			UIButton b = findByID(UP_ARROW_ID);
			if (b != null)
				b.setVisible(false);
			
			b = findByID(DOWN_ARROW_ID);
			if (b != null)
				b.setVisible(false);
			
		}
		else
		{
			UIButton b = findByID(UP_ARROW_ID);
			if (b != null)
				b.setVisible(true);

			// Hides the up arrow on the first row and the down arrow once the last row is in view.
			int firstVisibleItem = (int)scrollOffset / ApplicationData.getFontByID(fontID).getFontHeight();
			if (firstVisibleItem <= 0)
				b.setVisible(false);
			
			b = findByID(DOWN_ARROW_ID);
			if (b != null)
				b.setVisible(true);
			
			if (firstVisibleItem + maxVisibleItems >= numItems)
				b.setVisible(false);
		}

		UIButton b = findByID(UP_ARROW_ID);
		// Shows the up arrow again after a partial scroll, e.g. offset 10 with font 20 gives row 0
		// and hid it above, but 10 > 0 brings it back.
		if (b != null && !b.isVisible && scrollOffset > 0.f)
			b.setVisible(true);
		// Scrolling continues each frame while the arrow is selected; at the top the arrow is
		// hidden and deselected.
		if (b != null && b.isActive && b.isVisible && b.isSelected)
		{
			if (scrollOffset > 0)
			{
				scrollOffset -= SCROLL_SPEED * secondsSinceLastFrame;
				if (scrollOffset < 0)
					scrollOffset = 0;
			}
			else
			{
				b.setVisible(false);
				b.setSelect(false);
			}
		}

		b = findByID(DOWN_ARROW_ID);
		if (b != null && !b.isVisible && scrollOffset < maxScroll)
			b.setVisible(true);
		// Mirrors the up arrow, clamping at maxScroll instead of 0.
		if (b != null && b.isActive && b.isVisible && b.isSelected)
		{
			if (scrollOffset < maxScroll)
			{
				scrollOffset += SCROLL_SPEED * secondsSinceLastFrame;
				if (scrollOffset > maxScroll)
					scrollOffset = maxScroll;
			}
			else
			{
				b.setVisible(false);
				b.setSelect(false);
			}
		}
	}



	public void updateSize()
	{
	}


	public void autoSize()
	{
	}



	public void draw()
	{
        int fonth = ApplicationData.getFontByID(fontID).getFontHeight();
		// When the list scrolls, rows start one font height below positionY.
		int y = positionY + fonth;

		int numItems = getColumn(0).items.size();

		int maxVisibleItems = height / ApplicationData.getFontByID(fontID).getFontHeight();
		showScrollbars = (numItems * fonth > height);
  
		if (!showScrollbars)
		{
			currentItem = 0;
			// A list that fits is centered vertically, e.g. height 100, font 20 and 3 items start
			// 20 pixels down.
			y = positionY + (height - numItems * fonth) / 2;
            
			UIButton b = findByID(UP_ARROW_ID);
			if (b != null)
				b.setVisible(false);

			b = findByID(DOWN_ARROW_ID);
			if (b != null)
				b.setVisible(false);
		}
		else
		{
			// e.g. scrollOffset 45 with font 20 gives row 2.
			currentItem = (int)scrollOffset / ApplicationData.getFontByID(fontID).getFontHeight();
		}
        
		if (hasBackground)
		{
			drawTextBoxBackground(width, height);
		}

		// clip to the list area
		Graphic2D.SetClip(positionX, positionY, width, height);

		// headers needs one string per column; alignment 1 centers a header in its column, and any
		// other value draws it at the column's left edge.
		if (showHeaders)
		{
			int xx = positionX;
			UIListColumn c;

			for (int columnIndex = 0; columnIndex < columns.size(); columnIndex++)
			{
				c = getColumn(columnIndex);
				// c.width is taken as a fraction of the list width.
				float colWidth = width * c.width;
				
				if (c.alignment == 1)
					Utils.drawString((String)headers.elementAt(columnIndex), xx + ((int)(colWidth)) / 2, y + Platform.TABLE_HEADER_OFFSET, 33, fontID);
				else
					Utils.drawString((String)headers.elementAt(columnIndex), xx, y + Platform.TABLE_HEADER_OFFSET, 36, fontID);
				
				xx = (int)(xx + colWidth) + COLUMN_SEPARATOR_WIDTH;
			}

		}

		// Rows are clipped to start at y, with a height one font height less than the list.
		Graphic2D.SetClip(positionX, y, width, height - fonth);

		// draw rows, one item per column
		for (int i = 0; i < numItems; i ++)
		{
			int xx = positionX;
			// Scrolling moves every row up by the same whole number of pixels.
			int itemY = y + i * fonth - (int)scrollOffset;
			
            // shade every other row
            if (i % 2 == 0)
            {            
                // Even rows get a band nine tenths of a line tall drawn behind them.
                Graphic2D.SetColor(0xFFD4A004);
                Graphic2D.FillRect(positionX, itemY, width, ((fonth)*9/10));
            }

			//loop columns, draw item

			UIListColumn c;
			for (int columnIndex = 0; columnIndex < columns.size(); columnIndex++)
			{
				c = getColumn(columnIndex);
				float cW = width * c.width;
				// Every column must hold at least numItems items, or elementAt throws.
				UIListItem item = (UIListItem)c.items.elementAt(i);

				if (item.isVisible())
				{
					item.draw(xx, itemY, (int)cW, fonth, c.alignment);
                    
				}

				// The next column starts after this one's width plus the separator.
				xx = (int)(xx + (cW + COLUMN_SEPARATOR_WIDTH));
			}
		}
        
        
        // restore clip area
        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}

	private void drawTextBoxBackground(int width, int height)
	{
		// no background is drawn
	}

	/**
	 * This class never calls it.
	 */
	public abstract void currentItemChanged(int oldItem, int newItem);


	/**
	 * onFireAction calls this with the current row index.
	 */
	public abstract void currentItemSelected(int currentItem);


	public void clearList()
	{
		for (int i = 0; i < columns.size(); i ++)
		{
			getColumn(i).empty();
		}
		// Scrolling is reset so the emptied list starts at the top.
		scrollOffset = 0;
	}


	public void append(String text)
	{
		// Adds a text item to column 0.
		append(text, (CGTexture)null);
	}


	public void append(String text, int columnIndex)
	{
		append(text, (CGTexture)null, columnIndex);   
	}


	public void append(String text, CGTexture texture)
	{
		getColumn(0).items.addElement(new UIListTextItem(text));
	}


	public void append(String text, CGTexture texture, int column)
	{
		// Adds a text item to the given column; each column needs its own append to keep rows
		// aligned.
		getColumn(column).items.addElement(new UIListTextItem(text));
	}


	/**
	 * When the user presses up, select the up arrow.
	 */
	public boolean selectUpAction()
	{
		// Selecting the arrow starts the scrolling that onUpdate performs; nothing moves here
		// directly.
		UIButton b = findByID(UP_ARROW_ID);
		if (b != null)
			b.setSelect(true);
		return true;
	}
	
	public boolean onUpAction()
	{
		return true;
	}

	/**
	 * When the user presses down, select the down arrow
	 */
	public boolean selectDownAction()
	{
		UIButton b = findByID(DOWN_ARROW_ID);
		if (b != null)
			b.setSelect(true);
		return true;
	}
	
	public boolean onDownAction()
	{
		return true;
	}


	public boolean leftSoftButton()
	{
		return false;
	}


	public boolean rightSoftButton()
	{
		return false;
	}
	
	/**
	 * Reports the first visible row, as computed by the last draw.
	 */
	public boolean onFireAction()
	{
		if (currentItem != -1)
			currentItemSelected(currentItem);

		return true;
	}


	public void setCenterMode(int mode)
	{
		this.centerMode = mode;
	}

}
