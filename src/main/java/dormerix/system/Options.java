/*
 * Holds the global option values and the options list screen. Static fields keep sound, vibration,
 * language, a results URL and demo counters, which are saved to and loaded from the
 * "Configuration" store in a fixed field order. The screen builds its rows in refreshList.
 * currentItemSelected maps a row index to an action through the OPTION_ constants, then rebuilds
 * the rows so the labels follow the new state and language.
 */
package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.AboutTB;
import dormerix.project_gui.MainListAnimated;
import dormerix.project_gui.ResetAppDataTB;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Options menu list screen
 */
public class Options extends MainListAnimated
{
	public static int OPTION_MUSIC = 0;
	/**
	 * At -1 this matches no row that refreshList appends, so the language step runs only when
	 * currentItemSelected is given -1.
	 */
	public static int OPTION_LANGID = OPTION_MUSIC - 1;
	/**
	 * These indices follow the row order of refreshList: sound, credits, reset.
	 */
	public static int OPTION_ABOUT = OPTION_MUSIC + 1;
	public static int OPTION_RESETAPP = OPTION_MUSIC + 2;

    public static boolean	SoundOnOff = false;
	public static boolean	Vibration = false;
	public static int		languageID	= 0;
    public static String	netResultsURL = new String();
	
	private static String[] languageNames = {"TID_ENG", "TID_GER", "TID_SPA", "TID_ITA", "TID_FRE"};
	public Options() {
		drawTop = false;
		drawTitle = true;
		setCaption(ApplicationData.lp.getTranslatedString(languageID, "TID_MAIN_MENU_OPTIONS"));
		refreshList();
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);//l button, r button
	}
	public static void reset() {
		int languageIDold = languageID;
		readDefaults();
		if(languageIDold != languageID) {
			ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", languageID);
		}
		//--- Special users data operations support ---//
    	CGAchievements.Reset();
    	CGUserCareer.Reset();
	}
	public static void readDefaults(){
	}

	public static boolean readConfigurationFromStore() {
			BGStore store = BGStore.openStoreToRead("Configuration");
	        try {
	            DataInputStream inStream = store.getInStream();
	 		// A missing or empty stream leaves every current value unchanged and still returns
	 		// true.
	 		if (inStream != null && inStream.available() > 0) {
	 			// The stored SoundOnOff value is skipped here, so that setting is always recomputed
	 			// at runtime rather than restored.
	 			inStream.readBoolean();// stored SoundOnOff value is skipped
	 		    // Fields must be read in the order writeConfigurationToStore writes them: boolean,
	 		    // boolean, int, UTF string, int, int.
	 		    Vibration = inStream.readBoolean();
				SoundEngine.soundVolume = inStream.readInt();

	 		    netResultsURL=inStream.readUTF();
	 		    
	 			ApplicationData.demoTimeLeft = inStream.readInt();
	 			ApplicationData.demoLevelsLeft = inStream.readInt();
	 		}
	 		store.close();
	 	} catch (Exception e) {
	 		// A failure partway through can leave earlier fields already updated before
	 		// readDefaults runs.
	 		readDefaults();
	 		return false;
	 	}
	 	return true;
	}
	public static void writeConfigurationToStore() {
		BGStore store = BGStore.openStoreToWrite("Configuration");
		try {
			DataOutputStream outStream = store.getOutStream();
			// This write order is the record layout that readConfigurationFromStore expects, so
			// both methods must change together.
			outStream.writeBoolean(SoundOnOff);
			outStream.writeBoolean(Vibration);
			outStream.writeInt(SoundEngine.soundVolume);
	    	outStream.writeUTF(netResultsURL);
			outStream.writeInt(ApplicationData.demoTimeLeft);
			outStream.writeInt(ApplicationData.demoLevelsLeft);
			store.close();
		} catch (IOException e) {}
	}

	private void refreshList() {
		clearList();
		// The texts are reloaded, and the caption and soft buttons re-applied, only when
		// languageID differs from the language of the loaded pack.
		if (languageID != LanguagePack.currentLanguageID) {
			ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", languageID);
			setCaption(ApplicationData.lp.getTranslatedString(languageID, "TID_MAIN_MENU_OPTIONS"));
			setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);//l button, r button
		}


		// Every volume, even one matching no level, shows the same ON label, so the row only
		// shows whether sound is on or off.
		if(ApplicationData.soundEngine.isSoundEnabled()){
			if (SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_LOW) {
                append(ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_ON"));
	        } else if (SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_MEDIUM) {
				append(ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_ON"));
			} else {
                append(ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_ON"));
			}
		}else {
            append(ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_OFF"));
		}
	    
		append(ApplicationData.lp.getTranslatedString(languageID, "TID_CREDITS"));
		
		// Without this row in game mode, index 2 does not exist there, so the reset action cannot
		// be reached from a list row.
		if (ApplicationData.generalGameMode != ApplicationData.MODE_IN_GAME)
			append(ApplicationData.lp.getTranslatedString(languageID, "TID_RESETGAME"));
	}

	public void currentItemSelected(int idx) {
		if (idx == OPTION_MUSIC) {
			boolean prevState = ApplicationData.soundEngine.isSoundEnabled();
            // The event flips sound between off and on; comparing with prevState afterwards shows
            // whether it was just switched on.
            ApplicationData.soundEngine.onGameEvent(SoundEngine.SOUND_VOLUME_CHANGED, null);
    		if(ApplicationData.soundEngine.isSoundEnabled()){
                SoundOnOff = true;
                // Music starts only on an off-to-on change, using the main-menu track or the
                // in-game track.
                if(prevState == false) {
                	if(ApplicationData.isMainMenuMode())
	                    CGSoundSystem.PlayMusic("/mainmenu.mid");
					else
						CGSoundSystem.PlayMusic("/galaxy_3.mid");
                	}
	        }else{
			    SoundOnOff = false;
		    }
		}else if (idx == OPTION_RESETAPP){ // reset application data
			CGSoundSystem.Play(2, false);
			UIScreen.SetNextScreen(new ResetAppDataTB());
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
            
		} else if(idx == OPTION_LANGID && ApplicationData.Enable_Multilang) {
			languageID++;
		}else if (idx == OPTION_ABOUT) {
			AboutTB d = new AboutTB(true, 0, false,  this);
			CGSoundSystem.Play(2, false);
			UIScreen.SetNextScreen(d);
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;			
		}

        // Wraps the language index around; for example, with 5 languages, 5 becomes 0 and -1
        // becomes 4.
        if (languageID < 0)					{ languageID = ApplicationData.lp.getNumLanguages() - 1; }
		if (languageID >= ApplicationData.lp.getNumLanguages())	{ languageID = 0; }
		refreshList();
	}

	public boolean rightSoftButton() {		
		CGSoundSystem.Play(2, false);
		// Without a parent there is nowhere to return to, so the screen stays open and false is
		// returned.
		if(this.parentScreen != null) {
			readyForClose = true;						
			return true;
		}
		return false;
	}
	public boolean leftSoftButton(){
		currentItemSelected(currentItem);
		return true;
	}
	
	public boolean actionSoftButton(int code, boolean touch) {
		if (touch)
			return super.actionSoftButton(code, touch);
		// Key codes are offset by START_ITEM_ID, so START_ITEM_ID selects row 0 and START_ITEM_ID
		// + 2 selects the reset row.
		currentItemSelected(code - START_ITEM_ID);
		return true;
	}

}
