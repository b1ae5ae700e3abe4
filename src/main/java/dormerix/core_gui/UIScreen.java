package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Platform;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Base window: owns a button list, a screen-relative frame from updateSize, and maps key and touch
 * events onto overridable actions.
 */
public abstract class UIScreen 
{

	/**
	 * Soft-button IDs; subclasses must not reuse 1 or 2 for other buttons, since drawing and touch
	 * handling treat them specially.
	 */
	public static int ID_BUTTON_OK = 1;
	public static int ID_BUTTON_CANCEL = 2;
	// static method for save current screen	
	protected static UIScreen m_CurrentScreen = null;
	
	/**
	 * Switching screens resets focus and runs one zero-time update so layout is valid before the
	 * first paint.
	 */
	public static void SetCurrentScreen(UIScreen aScreen)
	{
		m_CurrentScreen= aScreen;	
		if (m_CurrentScreen!=null) {
			m_CurrentScreen.onFocusBack();
			m_CurrentScreen.onUpdate(0.f);
		}
	}
	
	public static UIScreen GetCurrentScreen()
	{
		return m_CurrentScreen;
	}
	
	// static method for save next screen that must open	
	protected static UIScreen m_NextScreen = null;
	
	public static void SetNextScreen(UIScreen aScreen)
	{
		m_NextScreen = aScreen;
	}
	
	public static UIScreen GetNextScreen()
	{
	 return m_NextScreen;
	}

	/**
	 * Resets readyForClose so the screen can be shown again.
	 */
	public void onDestroy() {
		readyForClose = false;
	}

	public void onSystemPauseAction()
	{
	}
	
	//Flag for modal screen
	public boolean m_bModalScreen = true;
	
	public boolean isModalScreen()
	{
		return m_bModalScreen;
	}
	
	
	///////////////////////////////////////////////////
	public void SetDrawParent(boolean bDrawParent)
	{
		this.bDrawParent = bDrawParent;
	}
	
	
	private boolean bDrawParent = false;
	
	public float getLifeTime()
	{
		return lifeTime;
	}
	public boolean isReadyForClose() 
	{
		return readyForClose;
	}
	

	// overhead for buttons
	protected void addButton(UIButton aButton)
	{
		buttonsVector.addElement(aButton);
	}

	
	/**
	 * Returns the first match only; duplicate IDs make later buttons unreachable.
	 */
	protected UIButton findByID(int nID)
	{

		int i_size = buttonsVector.size();
		for(int i=0; i <i_size; i++)
		{
			UIButton aButton = (UIButton)buttonsVector.elementAt(i);
			if (aButton.getID()==nID)
				return aButton;		
		}
		
		return null;
	}
	
	/**
	 * Removes only the first button with that ID.
	 */
	protected boolean removeByID(int id) {
		int i_size = buttonsVector.size();
		for(int i=0; i <i_size; i++)
			if (((UIButton)buttonsVector.elementAt(i)).getID() == id) {
				buttonsVector.removeElementAt(i);
				return true;
			}
		return false;
	}
	
	/**
	 * Iterates backwards so removals do not shift indices still to be visited.
	 */
	protected boolean removeButtons(int minID) {
		for(int i=buttonsVector.size()-1; i>=0; i--)
			if (((UIButton)buttonsVector.elementAt(i)).getID() >= minID)
				buttonsVector.removeElementAt(i);
			
		return true;
	}
	
	/**
	 * The first button in insertion order wins where touch areas overlap.
	 */
	protected UIButton findButton(int nX, int nY)
	{
		int i_size = buttonsVector.size();
		for(int i=0; i <i_size; i++)
		{
			UIButton aButton = (UIButton)buttonsVector.elementAt(i);				
			if (aButton.ckeckTouch(nX, nY))
				return aButton;		
		}
		return null;
	}
	
	protected UIButton findSelectedButton()
	{
		int i_size = buttonsVector.size();
		for(int i=0; i <i_size; i++)
		{
			UIButton aButton = (UIButton)buttonsVector.elementAt(i);				
			if (aButton.isSelected)
				return aButton;		
		}
		
		return null;	
	}
	
	protected UIButton findCheckedButton()
	{
		int i_size = buttonsVector.size();
		for(int i=0; i <i_size; i++)
		{
			UIButton aButton = (UIButton)buttonsVector.elementAt(i);				
			if (aButton.isChecked)
				return aButton;		
		}
		
		return null;	
	}
	
	protected void unselectAllButtons()
	{
		int i_size = buttonsVector.size();
		for(int i=0; i <i_size; i++)
		{
			UIButton aButton = (UIButton)buttonsVector.elementAt(i);				
			aButton.setSelect(false);
		}
	}

	protected void uncheckAllButtons()
	{
		int i_size = buttonsVector.size();
		for(int i=0; i <i_size; i++)
		{
			UIButton aButton = (UIButton)buttonsVector.elementAt(i);				
			aButton.setCheck(false);
		}
	}

	// overhead for caption
	
	 public void 	setCaption(String str)
	{
	   windowCaptionText = str;
	}

	//	overhead for location and size	
	public void setParent(UIScreen aScreen)
	{
		parentScreen = aScreen;
	}
	
	public UIScreen getParent()
	{
		return parentScreen;
	}
	
	public void setPositionX(int nX)
	{
		positionX = nX;
	}
	
	public void setPositionY(int nY)
	{
		positionY = nY;
	}
	
	public void setPosition(int nX, int nY)
	{
		positionX = nX;
		positionY = nY;
	}
	
	public void setWidth(int nWidth)
	{
		width = nWidth;
	}
	
	public void setHeight(int nHeight)
	{
		height = nHeight;
	}
	
	public int getPositionX()
	{
		return positionX;
	}
	
	public int getPositionY()
	{
		return positionY;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}

	// overhead for showCaption flag
	
	 public void	showCaption(boolean bShow)
	{
	    showCaption = bShow;
	}
	 
	public void	showScrollbars(boolean bShow)
	{
		showScrollbars = bShow;
	}
	
	public void	showHScrollbars(boolean bShow)
	{
		showHScrollbars = bShow;
	}


	// overhead for soft buttons

	 public void	setSoftButtonImage(CGTexture leftSoftButtonTex, CGTexture leftSoftButtonSelectTex, CGTexture rightSoftButtonTex, CGTexture rightSoftButtonSelectTex)
	{
	 	// Left soft button
		removeByID(ID_BUTTON_OK);
	 	// Left soft button sits at the bottom-left corner and the right one at bottom-right; a
	 	// null texture just leaves that button removed.
	 	if (leftSoftButtonTex!=null)
	 	{
	 		int nBtnWidth = leftSoftButtonTex.GetWidth();
	 		int nBtnHeight = leftSoftButtonTex.GetHeight();
	 		int nX = 0;
	 		int nY =  ApplicationData.screenHeight - nBtnHeight;
	 		
			   UIButton aButton = new UIButton(nX, nY, 
			     	                               leftSoftButtonTex, 
			     	                               leftSoftButtonSelectTex, 
			     	                               leftSoftButtonTex, 
			     	                               ID_BUTTON_OK); 
	 		addButton(aButton);
	 	}	 	
		// Right soft button
		removeByID(ID_BUTTON_CANCEL);
	 	if (rightSoftButtonTex!=null)
	 	{
	 		int nBtnWidth = rightSoftButtonTex.GetWidth();
	 		int nBtnHeight = rightSoftButtonTex.GetHeight();
	 		int nX = ApplicationData.screenWidth - nBtnWidth;
	 		int nY =  ApplicationData.screenHeight - nBtnHeight;
	 		
			   UIButton aButton = new UIButton(nX, nY, 
			     	                               rightSoftButtonTex, 
			     	                               rightSoftButtonSelectTex, 
			     	                               rightSoftButtonTex, 
			     	                               ID_BUTTON_CANCEL); 			
	 		addButton(aButton);
	 	}	 	
	 	
	}

	 /**
	  * Override this method to draw the window caption.
	  **/
	 protected void 	drawWindowsCaption()
	 {
	 }

	 /**
	  * When this screen is not current (drawn as a parent behind another), soft buttons are hidden
	  * so only the front screen's show.
	  */
	 protected void 	drawButtons()
	 {
     // If active screen equal to this screen - draw it
		if (UIScreen.GetCurrentScreen()==this)
		{
			// define clip area
			Graphic2D.SetClip(0,0,ApplicationData.screenWidth, ApplicationData.screenHeight);
			
			int i_size = buttonsVector.size();
			// draw active buttons
			for(int i=0; i <i_size; i++)
			{
				UIButton aButton = (UIButton)buttonsVector.elementAt(i);
				aButton.draw();
			}
		}
		else // Draw all buttons except the left and right soft buttons
		{
			
			Graphic2D.SetClip(0,0,ApplicationData.screenWidth, ApplicationData.screenHeight);
			int i_size = buttonsVector.size();
			for(int i=0; i <i_size; i++)
			{
				UIButton aButton = (UIButton)buttonsVector.elementAt(i);
				
				// Skip softbuttons
				if (aButton!=null && 
				     aButton.getID()!=ID_BUTTON_OK && aButton.getID()!=ID_BUTTON_CANCEL
				   )
				{
					aButton.draw();
				}
			}
			
		}		
	 }

	/**
	 * Override this method in child class to
	 * this method will be call to draw window content
	 */
	 public abstract void draw();

	public abstract void drawWindowBackground();
	public abstract void drawWindowForeground();
	
	/**	 Override this method if you want to change 
	  * defaults register parameters
	  **/
	 public void 	autoSize()
	 {}

	 public void 	onFocusBack()
	 {
		readyForClose = false;
	   unselectAllButtons();
	 };
	 
	 
	public boolean leftSelectSoftButton()
	{
		UIButton aButton = findByID(ID_BUTTON_OK);
		
		unselectAllButtons();
		
		if (aButton!=null)
		{
			aButton.setSelect(true);
			aButton.setCheck(true);
			return true;
		}
		
		return false;		
	}
	public boolean rightSelectSoftButton()
	{
		UIButton aButton = findByID(ID_BUTTON_CANCEL);
		
		unselectAllButtons();
		
		if (aButton!=null)
		{
			aButton.setSelect(true);
			aButton.setCheck(true);
			return true;
		}
		
		return false;		
	}
	
	public boolean selectFireAction()
	{
		return leftSelectSoftButton();
	}
	
	public boolean selectLeftAction()
	{
		return false;
	}
	
	public boolean selectRightAction()
	{
		return false;
	}
	
	public boolean selectUpAction()
	{
		return false;
	}
	
	public boolean selectDownAction()
	{
		return false;
	}
	
	public  boolean leftSoftButton()
	{
		System.out.println("lSB!!!");
	    return false;
	}
	public  boolean rightSoftButton()
	{
		System.out.println("rSB!!!");
	    return false;
	}
	
	/**
	 * Assumes the ID exists; an unknown ID gives null here and a NullPointerException.
	 */
	public  boolean actionSoftButton(int nIdButton, boolean bPushed)
	{
		if (bPushed)
		{
			UIButton aButton = findByID(nIdButton);
			
			unselectAllButtons();
			
			aButton.setSelect(true);
			aButton.setCheck(true);
			return true;
		}
		
		return false;		
	}
	
	 public void 	onExternalMethod(int  id)
	 {
	 }

	/**
	  * This method needs to be override to 
	  * process Up key action in child class.
	  * Return true if action has been processed OK
	  */
	public boolean onUpAction()
	 {
		 return false;
	 }

	/**
	  * This method needs to be override to 
	  * process Down key action in child class.
	  * Return true if action has been processed OK
	  */
	public boolean onDownAction()
	 {
		return false;
	 }

	/**
	  * This method needs to be override to 
	  * process Left key action in child class.
	  * Return true if action has been processed OK
	  */
	public boolean onLeftAction()
	 {
		 return false;
	 }

	/**
	  * This method needs to be override to 
	  * process Right key action in child class.
	  * Return true if action has been processed OK
	  */
	public boolean onRightAction()
	 {
		 return false;
	 }

	/**
	  * This method needs to be override to 
	  * process Fire key action in child class.
	  * Return true if action has been processed OK
	  * By default redirect call to leftSoftButton
	  */
	public boolean onFireAction()
	 {
		 return leftSoftButton();
	 }
	 
	/**
	  * This method needs to be override to 
	  * process Pressed keys action in child class.
	  * Return true if action has been processed OK
	  */
	public boolean onKeyAction(int nKeyCode)
	 {
		 return false;
	 }

		/**
		  * This method needs to be override to 
		  * process KeyDown keys action in child class.
		  * Return true if action has been processed OK
		  */
		public boolean onKeyDownAction(int nKeyCode)
		 {
			 return false;
		 }
	 
	/**
	 * This is main method to process 
	 * all key pressed and released actions
	 * This method calls other methods 
	 * onDownAction, onRightAction and etc
	 */
	 public boolean keyEvent(KeyCommand aEvent)
	{	
		 // Actions fire on key release; presses only highlight. Codes 50/52/53/54/56 are the
		 // '2','4','5','6','8' keypad keys.
		 if (!aEvent.pressed) // Key Released
		 {
			 unselectAllButtons();
			 if (aEvent.keyCode==ApplicationData.SoftButton1_Code)
				return leftSoftButton();
			if (aEvent.keyCode==ApplicationData.SoftButton2_Code)
				return rightSoftButton();
			
			if (aEvent.keyCode==Canvas.KEY_NUM5)
	 	        return onFireAction();

			  if (aEvent.keyCode==Canvas.KEY_NUM2)
		        return onUpAction();

			  if (aEvent.keyCode==Canvas.KEY_NUM8)
			    return onDownAction();

			  if (aEvent.keyCode==Canvas.KEY_NUM4)
				    return onLeftAction();

			  if (aEvent.keyCode==Canvas.KEY_NUM6)
				    return onRightAction();
			  
			  return onKeyAction(aEvent.keyCode);
		 }
		 else // Key Pressed
		 {
				if (aEvent.keyCode==ApplicationData.SoftButton1_Code)
				return leftSelectSoftButton();
			if (aEvent.keyCode==ApplicationData.SoftButton2_Code)
				return rightSelectSoftButton();

			if (aEvent.keyCode==Canvas.KEY_NUM5)
	 	        return selectFireAction();

			if (aEvent.keyCode==Canvas.KEY_NUM4)
		        return selectLeftAction();

			if (aEvent.keyCode==Canvas.KEY_NUM6)
		        return selectRightAction();
			  
			  if (aEvent.keyCode==Canvas.KEY_NUM2)
				    return selectUpAction();				  
			  
			  

			  if (aEvent.keyCode==Canvas.KEY_NUM8)
			    return selectDownAction();

			  return onKeyDownAction(aEvent.keyCode);
		 }
		 
		 
     
	}	 
	
	public  boolean keyTouchEvent(TouchCommand aEvent)
	{	
		// touchType values 1 and 2 are treated as press or drag and only highlight; any other
		// value is a release.
		if ((aEvent.touchType==1)||(aEvent.touchType==2) )
		{
        UIButton btn = findButton(aEvent.areaX, aEvent.areaY);
        if (btn != null)
        {
            actionSoftButton(btn.getID(), true);
            return true;
        }
    }
    else 
    {
        System.out.println(">"+aEvent.areaX+","+aEvent.areaY);
    	UIButton aButton = findButton(aEvent.areaX, aEvent.areaY);       
    	
        // Release acts only on a button that this press (or a drag onto it) selected; the checked
        // flag stays from earlier presses and list highlights, so it does not count.
        if (aButton!=null && aButton.getSelect())
        {
    				System.out.println("Found:"+aButton);
	            
	            unselectAllButtons();

	            int nID = aButton.getID();
	            if (nID==ID_BUTTON_OK)
	   				return leftSoftButton();
	            else if (nID==ID_BUTTON_CANCEL)
	   				return rightSoftButton();
	   			else
	   			{
	   				// For button with other id call actionSoftButton method
	   				return actionSoftButton(nID, false);
	   			}
		}
    	System.out.println("Not found:(");
	}
		
	 return false;
	}	 	

	/**
	 * The main method to paint all window
	 * Calls, in order:
	 * 1. drawWindowBackground()
	 * 2. drawWindowsCaption() 
	 * 3. updateSize()
	 * 4. draw() 
	 * 5. drawButtons()
	 * 6. drawWindowForeground() 
	 */
	public void paint()
	{
		// The parent is painted first so this screen draws over it.
		if (bDrawParent && parentScreen!=null)
		{
			parentScreen.paint();
		}
		
		drawWindowBackground();
		drawWindowsCaption();
		// Layout is recomputed each paint, so values set with setPosition or setHeight are
		// overwritten.
		updateSize();
		
		draw();
		drawButtons();

		drawWindowForeground();
	};

	/**
	 * Advances the life time of the window
	 */
	public void onUpdate(float deltaTime)
	{
	  lifeTime+= deltaTime;	
	}
	
	//  Life time for window
	protected float lifeTime = 0.f;
	
	protected String windowCaptionText;
	
	public boolean readyForClose = false;

	///////////////////////////////
	// Windows default locations
	// User want
	protected int userPositionX; 
	protected int userPositionY;
	protected int userWidth;
	protected int userHeight;

	
	//  User Area
	protected int positionX;
	protected int positionY;
	
	//  Window area
	protected int width;
	protected int height;
	
	// Window client area
	// ClientArea is area to draw all objects
	// This does not include area for caption, scrollbars and etc
	protected int clientAreaX;
	protected int clientAreaY;
	protected int clientAreaWidth;
	protected int clientAreaHeight;
	

	//////////////////////////////////////////////////////////////
	// Visible Caption status
	//////////////////////////////////////////////////////////////
	protected boolean showCaption = false;

	/////////////////////////////////////////////////////////////
	//  Visible Scrollbars status
	////////////////////////////////////////////////////////////
	protected boolean showScrollbars = false;
	protected boolean showHScrollbars = false;
	
	/////////////////////////////////////////////////////////////
	//  Y scroll offset
	/////////////////////////////////////////////////////////////
	protected int YScrollOffset = 0;

		
	/////////////////////////////////////////////////////////////
	//  Windows frames with soft keys
	////////////////////////////////////////////////////////////		
	protected UIScreen parentScreen = null;
	protected Vector buttonsVector = null;
	
	/////////////////////////////////////////////////////////////
	//  wnd area height
	////////////////////////////////////////////////////////////	
	public int wndAreaHeight = Platform.MENU_WINDOW_AREA_HEIGHT;
		
	public UIScreen()
	{
		super();
		
		readyForClose = false;		
		parentScreen = null;		
		buttonsVector = new Vector();
		
		// Runs before subclass field initialisers, so overridden updateSize must not rely on
		// subclass fields.
		updateSize();	
	}
	
	/**
	 * Window is wndAreaHeight tall and ends 75 px above the bottom, e.g. screen 640 gives y = 640
	 * - 75 - 380 = 185.
	 */
	public void updateSize() {
		int h = Platform.MENU_FOOTER_HEIGHT;
		int y = ApplicationData.screenHeight - h - wndAreaHeight;
		positionX = 0;
		positionY = y;
		width = ApplicationData.screenWidth;
		height = wndAreaHeight;
	}
}
