package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;

/**
 * Screen for picking one of three story worlds, like the sequence world picker (same arrows,
 * icons, lock and unlock hint, back): world 2 opens at adventure level 15 and world 3 at 30. OK
 * on an open world shows that world's levels.
 */
public class SelectWorldScreen extends SequenceParamScreen {

	public SelectWorldScreen(){
		this(0);
	}

	/**
	 * @param world the world shown first, 0 to 2
	 */
	public SelectWorldScreen(int world){
		// Each step is one right arrow from world 0, so world 2 takes two; a world of 0 or less
		// makes no step.
		for(int i=0;i<world;i++)
			onRightAction();
	}

    private boolean isLocked(){
    	// && binds tighter than ||, so this reads (level below 15 and world 1) or (level below 30
    	// and world 2); world 0 is never locked.
    	return CGUserCareer.GetAdventureLevel()<15&&selectedWorld==1||
				CGUserCareer.GetAdventureLevel()<30&&selectedWorld==2;
    }

    /**
     * Draws the locked icon and the unlock hint for a locked world, otherwise the world icon; a
     * story world shows no best score.
     */
    public void draw() {
		// The icon is centred horizontally, and its bottom edge sits at the middle of the screen.
		int left=ApplicationData.screenWidth / 2- worldImages[0].GetWidth() /2;	
		int y=ApplicationData.screenHeight / 2- worldImages[0].GetHeight() ;
		if(isLocked()){
			Graphic2D.DrawImage(worldImages[3],left,y ,20);
			infoBox.draw();
		}else{
			Graphic2D.DrawImage(worldImages[selectedWorld],left,y ,20);
		}
		Utils.drawString(csText, ApplicationData.screenWidth >> 1, 
				y-(2*ApplicationData.getFontByID(0).getFontHeight()),
				3, 0);
	}

	/**
	 * Opens the level picker of the chosen world; a locked world does nothing.
	 */
	public boolean leftSoftButton(){
		// It returns before the sound, so a locked world gives no click.
		if(isLocked())
			return false;
		CGSoundSystem.Play(2, false);
		CGEngine.m_nCurrentWorld=selectedWorld;
		UIScreen.SetNextScreen(new StoryParamsScreen());
		UIScreen.GetNextScreen().setParent(this);
    	readyForClose = true;
        return true;
	}
}
