/*
 * Builds the main menu as an animated list whose entries are appended in a fixed order, then maps
 * the chosen list index back to an action through the *_ID fields. An optional demo entry at the
 * front and an optional upsell entry after play shift those index fields, so the append order and
 * the ID updates must stay in step. Selecting an entry either queues the next screen with this
 * menu as parent and flags this one for closing, or replaces the current screen outright. Touch
 * ids at or above START_ITEM_ID are converted back to list indices.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

/**
 * Main Menu Screen.
 */
public class MainMenu extends MainListAnimated {

  //used to be able to tell from outside if the class has been initialised properly
  public static boolean isInitialized = false;
  // if Bluetooth service is available
  boolean isBTAvailable = false;
  // free trial related IDs
  private int FREE_TRIAL_ID = -1;
  /**
   * -1 marks an entry that is not in the list; list indices are never negative, so the matching
   * branch in currentItemSelected cannot fire.
   */
  private int UPSELL_ID = -1;
  
  
    /**
     * List positions when neither the demo nor the upsell entry is present; the update methods
     * below shift them.
     */
    private int PLAY_ID = 0;
    private int ACHIEVE_ID = 1;
    private int HELP_ID = 2;
   
    private int OPTIONS_ID = 3;
    private int QUIT_ID = 4;
  

  public static int selectedGameMode = 0;
 
    public MainMenu() {
    	isInitialized = true;
    	this.drawTop = false;
        this.drawTitle = true;
        // Runs once during construction; the MainListAnimated version also clears drawBottom.
        drawWindowBackground();
        
        // free trial info, if demo 
        if (ApplicationData.demoEnabled) {
        	append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DEMO_VERSION"));
        	// Must run before updateIDsForUpSell, because that method reads PLAY_ID.
        	updateIDsForDemo();
        }
        
        // In demo mode this second entry shows the trial-info header text, but PLAY_ID points at
        // it, so choosing it still opens mode selection.
        append(ApplicationData.lp.getTranslatedString(Options.languageID, 
        		(ApplicationData.demoEnabled ? "ID_TRIAL_INFO_HEADER" : "TID_PLAY")));
        
        if (ApplicationData.upSellEnabled) {
        	append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_UPSELL_GAME"), true);
           	updateIDsForUpSell();       	
        }
        	
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP"));      
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_OPTIONS"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_EXIT"));

		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
    }

    /**
     * adjusts the info box id-s 
     */
    private void updateIDsForDemo() {
    	FREE_TRIAL_ID = 0;
    	PLAY_ID++;
    	ACHIEVE_ID++;
    	HELP_ID++;
    	OPTIONS_ID++;
    	QUIT_ID++;       	
    }
    
    /**
     * adjusts the upsell info box id-s 
     */
    private void updateIDsForUpSell() {
    	// The upsell entry is appended right after play. With demo and upsell both on: trial 0,
    	// play 1, upsell 2, achievements 3, help 4, options 5, quit 6.
    	UPSELL_ID = PLAY_ID + 1; 	
    	ACHIEVE_ID++;
    	HELP_ID++;
    	OPTIONS_ID++;
    	QUIT_ID++;       	    	
    }
    
	/**
	 * This method is called when the upper screen gives us back focus
	 */
	public void onFocusBack() {
		super.onFocusBack();
		// On return from a child screen, the highlight goes back to the first entry.
		this.currentItem = 0;
	}
	
	public void currentItemChanged(int currentItem, int newItem) {
	
	}
	
	public void currentItemSelected(int item){
	
		//PLAY MENU
        
        if(item == PLAY_ID){
        	CGSoundSystem.Play(2, false);
            // The parent link lets the child screen return here; readyForClose then closes this
            // menu.
            UIScreen.SetNextScreen(new SelectModeScreen());
            UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
        }
        if (item == ACHIEVE_ID){
        	CGSoundSystem.Play(2, false);
        	UIScreen.SetNextScreen(new AchievementsScreen());
        	UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
        }

        if (item == HELP_ID){
        	CGSoundSystem.Play(2, false);
        	UIScreen.SetNextScreen(new HelpSelectionScreen());
        	UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
        }

        if (item == OPTIONS_ID){
        	CGSoundSystem.Play(2, false);
        	UIScreen.SetNextScreen(new Options());
        	UIScreen.GetNextScreen().setParent(this);
            readyForClose = true;
        }

        if(item == QUIT_ID){
        	// Quit and the trial entry replace the current screen directly and set no parent.
        	UIScreen.SetCurrentScreen(new AbortApplicationTB());
        }

        if (item == FREE_TRIAL_ID) {
			UIScreen.SetCurrentScreen(new NewYesNoDialogScreen());
        }
        
        if (item == UPSELL_ID) {
        }
        
	}
	
	public boolean actionSoftButton(int softButtonId, boolean down) {
		// A press goes to the superclass; selection acts only on release.
		if (down) {
			return super.actionSoftButton(softButtonId, down);
		}
		else {
			// remapping touch panel ids
			if (softButtonId >= START_ITEM_ID) {
				// Converts a touch id to a list index, e.g. START_ITEM_ID + 2 selects index 2.
				this.currentItemSelected(softButtonId - START_ITEM_ID);
				return true;
			}
			return super.actionSoftButton(softButtonId, down);
		} 
	}
	
	public boolean leftSoftButton(){
		// The left soft key acts the same as choosing the highlighted entry.
		currentItemSelected(currentItem);
		return true;
	}

}
