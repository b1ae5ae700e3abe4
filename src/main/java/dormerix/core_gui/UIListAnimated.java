/*
 * A scrolling list screen whose rows are UICheckButtons, showing only the rows in a sliding
 * half-open window of indices sized to the client area. Keys 2 and 8, or releasing a touch on an
 * arrow, call moveUp and moveDown, which wrap at both ends, slide the window and report through
 * currentItemChanged. Each onUpdate checks the current row, hides all rows and then positions and
 * shows only the windowed ones, centred, toggling each arrow by whether rows lie beyond the
 * window. Fire hands the current index to currentItemSelected.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.system.ObjectsCache;
import dormerix.system.Platform;

import java.util.Vector;

public abstract class UIListAnimated extends UIScreen
{
	/**
	 * Arrow IDs stay below START_ITEM_ID, so removeButtons(START_ITEM_ID) keeps the arrows and
	 * actionSoftButton never treats them as rows.
	 */
	private final int UP_ARROW_ID = 100;
    private final int DOWN_ARROW_ID = 101;
	public static final int START_ITEM_ID = 1000;

	/**
	 * Called when an item in the list has been selected.
	 */
    public abstract void currentItemSelected(int id);
	/**
	 * Called when the currently selected item is changed.
	 */
    public abstract void currentItemChanged(int oldId, int newId);

	/**
	 * Rows in index order; the row at index i has button ID START_ITEM_ID + i.
	 */
	protected Vector items = new Vector();
	/**
	 * Visible rows are wndStartIndex up to but not including wndEndIndex; the end may pass
	 * items.size(), which onUpdate's loop bound allows for.
	 */
	private int wndStartIndex = 0, wndEndIndex = 0;
	protected boolean enableSelection = true;
	protected int currentItem = 0;
	/**
	 * Fixed at construction as clientAreaHeight / UI_LIST_ITEMS_SPACING, e.g. 200 / 40 = 5 rows.
	 */
	protected int elementsOnScreen = 0;
	
	
	public UIListAnimated()
	{
		super();
		showScrollbars = false;
		clientAreaHeight = height;
		
		wndStartIndex = 0;
		currentItem = 0;
        wndEndIndex = clientAreaHeight / Platform.UI_LIST_ITEMS_SPACING;
		
		elementsOnScreen = wndEndIndex;
		
		// Arrows are built before any item exists.
		AddArrows();
	}
	
	protected void moveUp() // move the selection one item up, wrapping to the last item
	{
        int delta = 1;
        if (currentItem > 0)
        {
			int old_cid = currentItem;
			currentItem -= delta;
			currentItemChanged(old_cid, currentItem);

			if (currentItem < wndStartIndex) {
				wndStartIndex -= delta;
				wndEndIndex -= delta;

				if (wndStartIndex < 0) {
					wndEndIndex += (-1)*wndStartIndex;
					wndStartIndex = 0;
				}
			}
        }
        else 
		{ 
			// Wrap to the last item. With an empty list this sets currentItem to -1.
			int old_cid = currentItem;
			currentItem = items.size() - 1;
			currentItemChanged(old_cid, currentItem);
			// Example: 8 items and 5 per screen give the window 3..7; with 3 items the start is
			// -2, so the window becomes 0..5.
			wndEndIndex = currentItem + 1;
			wndStartIndex = wndEndIndex - elementsOnScreen;
			
			if (wndStartIndex < 0) 
			{
				wndStartIndex = 0;
				wndEndIndex = elementsOnScreen;
			}
		}
	}
	
	public void moveDown()
	{
        int delta = 1;
        int lastIndex = items.size();
		// Not at the last item yet; otherwise wrap back to the first item.
		if (currentItem < (lastIndex - 1))
		{
			int old_cid = currentItem;
			currentItem += delta;
			currentItemChanged(old_cid, currentItem);
		
			// Sliding one step keeps the span: 7 items, 5 per screen, moving to item 5 shows rows
			// 1..5.
			if (currentItem >= wndEndIndex) {
				wndStartIndex += delta;
				wndEndIndex += delta;
			}
        }
        else
        {
            // Here the window is reset before currentItemChanged, so the callback sees the new
            // window; an empty list also lands here and reports 0 to 0.
            int old_cid = currentItem;
            wndStartIndex = 0;
            currentItem = 0;
            wndEndIndex = elementsOnScreen;
            currentItemChanged(old_cid, currentItem);
        }
        
	}
	/**
	 * Rows are buttons in buttonsVector, so UIScreen.paint draws them through drawButtons at the
	 * positions onUpdate set.
	 */
	public void draw()
	{
    }

    public void onUpdate(float dt)
	{
        super.onUpdate(dt);
		// A list cleared and refilled with fewer items than the current one starts again at its
		// top; a refill that still holds the current item keeps it.
		if (currentItem >= items.size()) {
			currentItem = 0;
			wndStartIndex = 0;
			wndEndIndex = elementsOnScreen;
		}
		ActualizeList();
        UnvisibleAll();
		
		int itemHeight = Platform.UI_LIST_ITEMS_SPACING;
		int begin_y = clientAreaHeight - (items.size() * itemHeight);
		
		// All rows fit: 200 - 3*40 = 80, halved, so rows start 40 below the client top; otherwise
		// the visible span is centred, (200 - 5*40)/2 = 0.
		if (begin_y < 0) begin_y = (clientAreaHeight - ((wndEndIndex - wndStartIndex) * itemHeight)) / 2;
		else begin_y = begin_y / 2;

        for (int i = wndStartIndex; (i < wndEndIndex) && (i < items.size()); i++)
		{
			int ty = begin_y + positionY + clientAreaY;
			ty += (i - wndStartIndex) * itemHeight;
			
			UICheckButton tBtn = (UICheckButton) items.elementAt(i);
			tBtn.setVisible(true);
			tBtn.setTop(ty);
        }
        // The up arrow shows only when the window starts past row 0, the down arrow only when it
        // ends before the last row.
        if (wndStartIndex == 0)
            findByID(UP_ARROW_ID).setVisible(false);
        else
            findByID(UP_ARROW_ID).setVisible(true);

        if (wndEndIndex >= items.size())
            findByID(DOWN_ARROW_ID).setVisible(false);
        else
            findByID(DOWN_ARROW_ID).setVisible(true);
	}
	protected void UnvisibleAll() {
		int i_size = items.size();
		for (int i = 0; i < i_size; i++)
			((UICheckButton) items.elementAt(i)).setVisible(false);
	}
	public void autoSize()
	{
		clientAreaX = 0;
		clientAreaWidth = width;
		clientAreaY = 0;
		clientAreaHeight = height;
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
	 * Arrows and soft buttons survive because their IDs are below START_ITEM_ID; the next append
	 * numbers from START_ITEM_ID again.
	 */
	public void clearList()
	{
		items.removeAllElements();
		removeButtons(START_ITEM_ID);
	}
	
	public void append(String aText)
	{
		boolean bColored;
		bColored = items.size()%2 == 0;
		CGTexture pTexSelect = bColored?ObjectsCache.menuListItemSelect:ObjectsCache.menuListItemSelect;
		CGTexture pTex = bColored?ObjectsCache.menuListItem:ObjectsCache.menuListItem;
		append(aText, pTex, pTexSelect, pTex, false);
	}
	
	public void append(String aText, boolean blink)
	{
		boolean bColored;
		bColored = items.size()%2 == 0;
		CGTexture pTexSelect = bColored?ObjectsCache.menuListItemSelect:ObjectsCache.menuListItemSelect;
		CGTexture pTex = bColored?ObjectsCache.menuListItem:ObjectsCache.menuListItem;
		append(aText, pTex, pTexSelect, pTex, blink);
	}
	
	public void append(String aText, CGTexture _texNormal, CGTexture _texSelect,
			CGTexture _texClick, boolean blink)
	{
		int x = 0;
		if (_texNormal != null)
			x = (ApplicationData.screenWidth - _texNormal.GetWidth())/2;
		// The ID is taken before addElement, so it matches the new row's index; x centres the
		// normal texture, or is 0 when it is null.
		UIButton aButton = new UICheckButton(x, 0, _texNormal, _texSelect, _texClick, START_ITEM_ID + items.size());
		
		aButton.setCaption(aText);
		aButton.setFontID(0);
		aButton.setBlink(blink);
		addButton(aButton);
		items.addElement(aButton);
	}
	
	/**
	 * A press highlights the button and, for a row, makes it current without calling
	 * currentItemChanged; a release scrolls only for the arrow IDs and returns false for rows.
	 */
	public boolean actionSoftButton(int nIdButton, boolean bPushed)
	{
		if (bPushed)
		{
			UIButton btn = findByID(nIdButton);
			
			unselectAllButtons();
			btn.setSelect(true);
			
			if (nIdButton >= START_ITEM_ID) {
				currentItem = nIdButton - START_ITEM_ID;
			}
			return true;
		}
		
		if (nIdButton == UP_ARROW_ID)
		{
			onUpAction();
			return true;
		}
		if (nIdButton == DOWN_ARROW_ID)
		{
			onDownAction();
			return true;
		}
		
		return false;
	}
	/**
	 * A key press only highlights the arrow; the move happens on release through onUpAction, and
	 * true marks the key handled.
	 */
	public boolean selectUpAction()
	{
		if (findByID(UP_ARROW_ID) != null)
		{
			UIButton btn = findByID(UP_ARROW_ID);
			btn.setSelect(true);
		}
		return true;
	}
	public boolean selectDownAction()
	{
		if (findByID(DOWN_ARROW_ID) != null)
		{
			UIButton btn = findByID(DOWN_ARROW_ID);
			btn.setSelect(true);
		}
		return true;
	}
	public boolean onUpAction()
	{
		if (enableSelection == false)
			return true;
		
		moveUp();
		return true;
	}
	
	public boolean onDownAction()
	{
		if (enableSelection == false)
			return true;
		moveDown();
		return true;
	}
	
	public boolean onFireAction()
	{
		if (enableSelection == false)
			return true;
		// -1 arises when moveUp wraps on an empty list; an empty list has no item 0 either.
		if (currentItem == -1 || currentItem >= items.size())
			return true;
		
		// Passes the zero-based row index, not the button ID.
		currentItemSelected(currentItem);
		return true;
	}

	/**
	 * Unchecks every button, arrows and soft buttons included; with no row at currentItem nothing
	 * stays checked.
	 */
	public void ActualizeList()
	{
		uncheckAllButtons();
		
		if (findByID(START_ITEM_ID + currentItem) != null)
		{
			UIButton btn = findByID(START_ITEM_ID + currentItem);
			btn.setCheck(true);
		}
	}
	
	protected void AddArrows()
	{
		int itemHeight = Platform.UI_LIST_ITEMS_SPACING;
		
		// Up arrow one spacing above the window; down arrow near its bottom, e.g. spacing 40 gives
		// positionY + height - 20 + 4.
		int byUP = positionY - itemHeight;
		int byDN = positionY + height - itemHeight/2 + itemHeight/10;
		
		// Removing first keeps repeated calls from adding duplicate arrows.
		removeByID(UP_ARROW_ID);
		removeByID(DOWN_ARROW_ID);
		
		int px = ApplicationData.screenWidth / 2 - ObjectsCache.arrowUp.GetWidth()/2;
		
		
		UIAnimatedButtonV btn = new UIAnimatedButtonV(px, byUP, ObjectsCache.arrowUp, ObjectsCache.arrowUp_a, UP_ARROW_ID);
		btn.setScreen(this);
		btn.setAnimDir(1.0f);
		addButton(btn);
		btn.setVisible(true);
		
		btn = new UIAnimatedButtonV(px, byDN, ObjectsCache.arrowDown, ObjectsCache.arrowDown_a, DOWN_ARROW_ID);
		btn.setScreen(this);
		btn.setAnimDir(-1.0f);
		addButton(btn);
		btn.setVisible(true);
	}
}
