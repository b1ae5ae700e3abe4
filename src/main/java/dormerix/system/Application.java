/*
 * Runs the MIDlet lifecycle. The constructor records the single instance and reads the version.
 * startApp sizes and shows the canvas, then starts a thread that calls ApplicationData.Step until
 * gameRunning turns false and then shuts the MIDlet down. pauseApp and the canvas's hideNotify
 * both set MainCanvas.flickerfix, so any later startApp returns early without rebuilding the
 * display or starting a second update thread.
 */
package dormerix.system;

import dormerix.core.AppCanvas;
import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Application extends MIDlet implements Runnable{
public static Application instance = null;
public static AppCanvas gameCanvas = new AppCanvas();
public static String App_Version = "1.0.0";
public Application(){
    instance = this;
    gameCanvas = new AppCanvas();
    // Falls back to "1.0.0" when the MIDlet-Version property is absent or cannot be read.
    App_Version = checkStringProperty("MIDlet-Version","1.0.0");

}
public void startGameTimer()
    {
    	Thread  t = new Thread(this);
        t.start();

    }
public static void vibrate(int duration)
{
    // Depends on instance, so it works only after the constructor has run.
    if (dormerix.system.Options.Vibration)
        Display.getDisplay(instance).vibrate(duration);
}

public void startApp(){
 	try{		MainCanvas.__RA++;
 		if(MainCanvas.flickerfix){
 		    ApplicationData.incomingCall=false;
 		    return;
 		}
 		else
 		{
 			ApplicationData.screenWidth  = gameCanvas.GetWidth();
 		    ApplicationData.screenHeight = gameCanvas.GetHeight();
 		    // In landscape the two values are swapped so they describe a portrait layout: a
 		    // 640x360 canvas gives screenWidth 360 and screenHeight 640.
 		    if(ApplicationData.checkIsLandscape())
 		    {
 		        ApplicationData.screenHeight  = gameCanvas.GetWidth();
 		        ApplicationData.screenWidth = gameCanvas.GetHeight();

 		    }
 		    Graphic2D.SetDrawContext(gameCanvas.GetGraphics());
 		    Display.getDisplay(this).setCurrent(gameCanvas);
 		    ApplicationData.startApp();
 		    // Started last, so the update loop begins only after the display and ApplicationData
 		    // have been set up.
 		    startGameTimer();
 		}
 	}catch (Exception e){return ;}
}
public void pauseApp() {
	
	System.out.println("Application.pauseApp() ");
    MainCanvas.__PA++;
    MainCanvas.flickerfix = true;
    try{System.out.println("               !!!!!!11pauseApp() ");ApplicationData.pauseApp();} catch (Exception e){}
    gameCanvas.isForeground = false;
    if (ApplicationData.generalGameMode != 3 && UIScreen.GetCurrentScreen() != null)
        UIScreen.GetCurrentScreen().onSystemPauseAction();
    gameCanvas.isLeftPressed = gameCanvas.isRightPressed = gameCanvas.isUpPressed = gameCanvas.isDownPressed = false;
    if (ApplicationData.soundEngine != null) {
        ApplicationData.soundEngine.pauseMID();
    }
    MainCanvas.flickerfix = true;
}
public void destroyApp(boolean unconditional) {
	    	try {ApplicationData.destroyApp(unconditional);}catch (Exception e){}
	}
public boolean checkBooleanProperty(String key,boolean defValue){
    String value = this.getProperty(key);
    if(value==null)return defValue;
    // Only the exact text "true" counts; "TRUE" or "yes" give false.
    return value.compareTo("true")==0;
}
public int checkIntegerProperty(String key,int defValue){
    String value = this.getProperty(key);
    if(value==null)return defValue;
    // A present but non-numeric value makes Integer.parseInt throw NumberFormatException to the
    // caller; only a missing value falls back to defValue.
    return Integer.parseInt(value);
}
public String checkStringProperty(String key,String defValue){
    String value = this.getProperty(key);
    if(value==null)return defValue;
    return value;
}
private String getProperty(String key){
    try{
        return getAppProperty(key);
    }catch (Exception e){}
    return null;
}
public static Application getApplication(){ return instance; }
public void run() {
        try {
            while (ApplicationData.gameRunning) {
                ApplicationData.Step();
            }
            // Reached once gameRunning is false: app data is torn down before the MIDlet reports
            // itself destroyed, and getApplication returns null afterwards.
            ApplicationData.destroyApp(true);
            dormerix.system.Application.getApplication().notifyDestroyed();

            dormerix.system.Application.instance = null;
        } catch (Exception e) {
            dormerix.core.Log.DEBUG_LOG(4, "Exception on update thread!" + e.getMessage());
            e.printStackTrace();
            System.out.println("run: Exception on update thread! " + e.getMessage());
        }
  }//end run
}
