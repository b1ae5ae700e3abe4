/*
 * A keypad debug console kept in static state: digit keys build a three-digit code, '*' clears it
 * and '#' runs it. draw overlays the FPS readout and the memory bar that codes 999 and 998 toggle.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;

import javax.microedition.lcdui.Canvas;

public class DebugConsole {
	
	/** Integer representation of KEY_NUM0 */
	private static final int KEY_0_INT_CODE = 48;
	
	/** Value of debug command */
	private static int debugCode;
	
	/** Position of current digit */
	private static int debugDigit = 0;
	
	/** Draws FPS state */
	public static boolean debug_switch_FPS = false;
	
	/** Draws MEM state */
	public static boolean debug_switch_MEM = false; 
	
	/**
	 * Tracks the debug commands
	 * @param keyCode
	 */
	public static void trackDebugCommand(int keyCode){
		switch(keyCode){
		case Canvas.KEY_STAR: // '*'
			clear();
			break;
		case Canvas.KEY_POUND: // '#'
			executeDebugCommand();
			break;
		case KEY_0_INT_CODE:
			case KEY_0_INT_CODE+1:
			case KEY_0_INT_CODE+2:
			case KEY_0_INT_CODE+3:
			case KEY_0_INT_CODE+4:
			case KEY_0_INT_CODE+5:
			case KEY_0_INT_CODE+6:
			case KEY_0_INT_CODE+7:
			case KEY_0_INT_CODE+8:
			case KEY_0_INT_CODE+9:
				int digit = keyCode-KEY_0_INT_CODE;
				
				// Digits fill hundreds, tens and units in turn, and a fourth digit starts a new
				// code. '#' does not clear, so a partial code runs as entered, e.g. '1' then '#'
				// gives 100, and pressing '#' again repeats it.
				if(debugDigit == 3){
					debugCode=0;
					debugDigit=0;
				}
				
				if(debugDigit == 0)
					debugCode+=digit*100;
				if(debugDigit == 1)
					debugCode+=digit*10;
				if(debugDigit == 2)
					debugCode+=digit;
				
				debugDigit++;
		}
	}
	
	/**
	 * Clears the tracked values.
	 */
	private static void clear(){
		debugCode=0;
		debugDigit=0;
	}

	/**
	 * Executes debug command. It starts many functions associated
	 * with special debug "keys".
	 */
	private static void executeDebugCommand() {
		
		// Codes 104, 500 and 700 do nothing and stay silent; 102 and any other unlisted code get
		// the short vibration of the default branch.
		switch(debugCode){
		case 100:
		{
			CGUserCareer.UnlockAllLevels();
			CGSoundSystem.ForceVibrate(500);
			break;
		}
		case 101:
		{
			CGSoundSystem.ForceVibrate(500);
			break;
		}
		case 103:
		{
			CGSoundSystem.ForceVibrate(500);
			break;
		}
		case 104:
		{
			break;
		}
		
		// Maps codes 200 to 225 onto achievement indices 0 to 25.
		case 200:
		case 201:
		case 202:
		case 203:
		case 204:
		case 205:
		case 206:
		case 207:
		case 208:
		case 209:
		case 210:
		case 211:
		case 212:
		case 213:
		case 214:
		case 215:
		case 216:
		case 217:
		case 218:
		case 219:
		case 220:
		case 221:
		case 222:
		case 223:
		case 224:
		case 225:
			//Completed achievement of given number
			CGAchievements.completeAchievement(debugCode-200);
			CGSoundSystem.ForceVibrate(500);
			break;
		case 500:
		{
			break;
		}
		case 700:
		{
			break;
		}
		case 998:
		{
			//Memory usage
			debug_switch_MEM = !debug_switch_MEM;
			CGSoundSystem.ForceVibrate(500);
			break;
		}
		case 999:
		{
			//FPS
			debug_switch_FPS = !debug_switch_FPS;
			CGSoundSystem.ForceVibrate(500);
			break;
		}
		//Unknown command: short vibration
		default:
			CGSoundSystem.ForceVibrate(100);
		}		
	}
	
	/**
	 * Draws debug on the inGameplay screen
	 */
	public static void draw()
	{
		if (DebugConsole.debug_switch_FPS){
			Graphic2D.SetColor(0xFF7070);
			Utils.drawString(ApplicationData.defaultFont.encodeDynamicString("FPS: "+ApplicationData.m_nStats_FPS), 0, ApplicationData.screenHeight,36, 0);									
		}
		
		if (DebugConsole.debug_switch_MEM){
			// The used fraction is 1 minus free over total memory in KB; e.g. 2048 free of 8192 on
			// a 240-wide screen gives a 180-pixel red bar over the full-width green one.
			int usedMemBarWidth = (int)((1.0f-(float)(Runtime.getRuntime().freeMemory ()/1024L)/(Runtime.getRuntime().totalMemory ()/1024L))*ApplicationData.screenWidth);
			
			Graphic2D.SetColor(0x40F040);
			Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, 8);
			
			Graphic2D.SetColor(0xFF4040);
			Graphic2D.FillRect(0, 0, usedMemBarWidth, 8);
		}		
	}
}
