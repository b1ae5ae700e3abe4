/*
 * Turns the platform canvas's key and pointer callbacks into MsgManager events. The constructor
 * copies the canvas size into ApplicationData and points Graphic2D at this canvas's graphics.
 * Digit keys and game actions are folded into the characters '2', '8', '4', '6' and '5'. Touches
 * become onTouch calls with type 0 release, 1 press, 2 drag or 3 double tap. Keys, presses and
 * releases are dropped while ApplicationData reports landscape.
 */
package dormerix.core;

import dormerix.graphic2d.Graphic2D;
import dormerix.system.MainCanvas;

public class AppCanvas extends MainCanvas {
 

	public AppCanvas() {
		ApplicationData.screenHeight= GetHeight();
 		ApplicationData.screenWidth= GetWidth();
 		Graphic2D.SetDrawContext(GetGraphics());
	}
	public static boolean uitbDOWN=false,uitbUP=false ;
 	 private int nLastTouchX = -1; 
	 private int nLastTouchY = -1;

	 private long nLastTouchTime = 0;

 	public static int  __lastKP=-1,__lastKR=-1;

  public void keyReleased(int code)
	{__lastKR=code; if (ApplicationData.isTouchScreen )return;
	onKeyPressed(code, false);
	} 
 	public void keyPressed(int code)
	{ __lastKP=code;	if (ApplicationData.isTouchScreen )return; 	

	onKeyPressed(code, true);
	} 

 	// game actions: 1 up, 6 down, 2 left, 5 right, 8 fire
 	public void onKeyPressed(int code, boolean press)
	{
 	// Digit keys are tested before getGameAction, so a key that is both a digit and a game action
 	// takes the digit branch; soft buttons and unmatched codes reach MsgManager unchanged.
 	if(ApplicationData.checkIsLandscape()) return;
		 if(code==ApplicationData.SoftButton1_Code||code==ApplicationData.SoftButton2_Code)
			 MsgManager.onKey(code, press);
		 else if (code == '2')
		 {
			 MsgManager.onKey('2', press);
			 isUpPressed=press;
		 }
		 else if (code == '8')
		 {
			 MsgManager.onKey('8', press);
			 isDownPressed=press;
		 }
		 else if (code == '4')
		 {
			 MsgManager.onKey('4', press);
			 isLeftPressed=press;
		 }
		 else if (code == '6')
		 {
			 MsgManager.onKey('6', press);
			 isRightPressed=press;
		 }
		 else if (code == '5')
		 {
			 MsgManager.onKey('5', press);
		 }
		 else if (getGameAction (code)==UP)
		 {
			 MsgManager.onKey('2', press);
			 isUpPressed=press;
		 }
		 else if ( getGameAction (code)==DOWN)
		 {
			 MsgManager.onKey('8', press);
			 isDownPressed=press;
		 }
		 else if (getGameAction (code)==LEFT)
		 {
			 MsgManager.onKey('4', press);
			 isLeftPressed=press;
		 }
		 else if (getGameAction (code)==RIGHT)
		 {
			 MsgManager.onKey('6', press);
			 isRightPressed=press;
		 }
		 else if (getGameAction (code)==FIRE)
		 {
			 MsgManager.onKey('5', press);
		 }
		 								
		 else
		MsgManager.onKey(code, press);
	}
	
	protected void pointerPressed(int x, int y){
 		if(ApplicationData.checkIsLandscape()) return;
 		
		// a second tap close in time and place counts as a double tap
		if( System.currentTimeMillis()-nLastTouchTime<400 &&
			Math.abs(x-nLastTouchX)<ApplicationData.screenWidth/20 &&
			Math.abs(y-nLastTouchY)<ApplicationData.screenWidth/20){
								// The tolerance is a twentieth of the screen width on both axes;
								// e.g. a 240-pixel-wide screen gives 12 pixels for x and for y.
								MsgManager.onTouch(x, y, 3);
								
								
		// Clearing the stored tap keeps a third quick tap from also counting as a double tap.
		nLastTouchX = -1;
		nLastTouchY = -1;
		
		nLastTouchTime = 0;
		} else {
			nLastTouchX = x;
			nLastTouchY = y;
	
		nLastTouchTime = System.currentTimeMillis();
			
			MsgManager.onTouch(x, y, 1);
			  
		}	
	}
	
	protected void pointerDragged(int x, int y){
 		// Drags are forwarded without the landscape check that press and release make.
 		MsgManager.onTouch(x, y, 2);
	}
	
	protected void pointerReleased(int x, int y){
 		if(ApplicationData.checkIsLandscape()) return;
 		MsgManager.onTouch(x, y, 0);
	}
}
