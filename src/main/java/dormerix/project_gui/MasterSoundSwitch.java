package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.SoundEngine;

public class MasterSoundSwitch extends YesNoDialogBox {
	
	CGTexture texture = null;
	
	/**
	 * Constructor of the dialog box
	 * @param caption the caption of the screen
	 * @param text the message displayed in the dialog box
	 * @param backgroundColor background color
	 * @param imageBase base name of the animation frame files
	 * @param frames number of animation frames
	 * @param msDelay is the delay in milliseconds, passed on to YesNoDialogBox
	 */
	public MasterSoundSwitch(String caption, String text, int backgroundColor, String imageBase,
			int frames, long msDelay) {
		super(caption, text, backgroundColor, imageBase, frames, msDelay);
		// Sound stays off until the player chooses, and leftSoftButton is the only path that
		// turns it on.
		Options.SoundOnOff = false;
		// Only the two longer constructors load the icon; the three-argument one leaves texture
		// null, and draw skips it.
		texture = TextureManager.AddTexture("/menu/sound_ico_" + 1 + ".png");
	}

	/**
     * Constructor of the dialog box
     * @param caption the caption of the screen
     * @param text the message displayed in the dialog box
     * @param imageName resource path of the image
     */
    public MasterSoundSwitch(String caption, String text, int backgroundColor, String imageName) {
        		
    	super(caption, text, backgroundColor,  imageName);
    	Options.SoundOnOff = false;
    	texture = TextureManager.AddTexture("/menu/sound_ico_" + 1 + ".png");
    }


    /**
     * Constructor of the dialog box
     * @param caption the caption of the screen
     * @param text the message displayed in the dialog box
     */
    public MasterSoundSwitch(String caption, String text, int backgroundColor ) {
    	super(caption, text, backgroundColor);
        Options.SoundOnOff = false;
    }


public boolean leftSoftButton(){
		
		ApplicationData.soundEngine.enableSound();
		
		// Enabling sound from silence raises the volume to medium so the choice is audible; any
		// nonzero volume is kept.
		if(SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_SILENCE){
		  SoundEngine.soundVolume = SoundEngine.SOUND_VOLUME_MEDIUM ;
	    } 

		Options.SoundOnOff = true;
		continueGameStart();
		
		return true;
	}
	
	public boolean rightSoftButton(){
	
		 ApplicationData.soundEngine.disableSound();
		
		if(SoundEngine.soundVolume != SoundEngine.SOUND_VOLUME_SILENCE ){
		 SoundEngine.soundVolume = SoundEngine.SOUND_VOLUME_SILENCE ;
		} 

		Options.SoundOnOff = false;
		continueGameStart();
		
		return true;
	}
	/**
	 * Fire and select both map to the "no sound" path.
	 */
	public boolean selectFireAction() {
		return rightSelectSoftButton();
	}
	
	public boolean onFireAction() {
		return rightSoftButton();
	}

  
    
    private void continueGameStart(){
	
    // go on to the splash screens
		UIScreen.SetCurrentScreen(new SplashScreens());
	
  }
    
    public void draw() {
    	Graphic2D.SetColor(0x000000);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth,
               ApplicationData.screenHeight);
    	
    	// Draws one horizontal strip of tiles at the top; the extra iteration covers a partial
    	// tile at the right edge.
    	int MBGwidth = ObjectsCache.backgroundElements[0].GetWidth();
		
		int MBGelements = (ApplicationData.screenWidth / MBGwidth);
		for(int i = 0; i <= MBGelements; ++i) {
			Graphic2D.DrawImage(
						  ObjectsCache.backgroundElements[0],
						  (i * MBGwidth),
						  0,
						  20);
		}
		
		if(texture != null)
        Graphic2D.DrawImage(texture,
                ApplicationData.screenWidth / 2,
                ApplicationData.screenHeight /2,
                3);
    	
    	Utils.drawString(
				 ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ENABLE_SOUND"),
				 ApplicationData.screenWidth / 2,
				 4 * ApplicationData.screenHeight / 5,
				 3,
				 0);
    }
	

}
