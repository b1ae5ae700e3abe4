package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIListAnimated;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

public class MainListAnimated extends UIListAnimated {

	/** Tells us if the top bar should be drawn */
	protected boolean drawTop = true;
	/** Tells us if the bottom bar should be drawn */
	protected boolean drawBottom = true;
	/** Tells us if the title should be drawn */
	protected boolean drawTitle = true;

	
	/**
	 * Draws the window background.
	 * This is where the background is drawn for the window
	 */
	public void drawWindowBackground(){
		// Overwritten on every draw, so setDrawBottom has no lasting effect on this class.
		drawBottom = false;
		//fill the housing background
        int bgImgWidth = ObjectsCache.backgroundElements[0].GetWidth();
        // The count is rounded down and the loop runs one extra time, so a partial strip covers
        // the right edge; e.g. 240 / 100 = 2 gives three tiles at 0, 100 and 200. A zero-width
        // element would throw here.
        int BGelements = ApplicationData.screenWidth / bgImgWidth;
        for(int i = 0; i <= BGelements; ++i){
        	Graphic2D.DrawImage(ObjectsCache.backgroundElements[0], 
                       (i * bgImgWidth),
                       0,
                       20);
        }
       
       //Game Logo
       if (drawTitle) {
       	// The logo is optional; with no logo loaded only the background strip is drawn.
       	if (ObjectsCache.gameLogo != null)
       		Graphic2D.DrawImage(ObjectsCache.gameLogo,
                               ApplicationData.screenWidth / 2,
                               ApplicationData.screenHeight / 20,
                               17);
       }

		//bottom background
       if (drawBottom){
       }
	}

	/**
	 * Draws anything in front of the list.
	 * This is where the items on the window are drawn
	 */
	public void drawWindowForeground(){
	}

	/**
	 * This method is called when the current item is changed
     * @param currentItem - Item selected (previous list item)
     * @param newItem - New Item selected
	 */
    public void currentItemChanged(final int currentItem, final int newItem) {
    }

	/**
	 * This method is called when the FIRE button is pressed
     * @param currentItem - Item selected
	 */
    public void currentItemSelected(final int currentItem) {
    }


    /**
     * Sets if the top bar should be drawn or not
     */
    public void setDrawTop(final boolean drawTop) {
    	this.drawTop = drawTop;
    }

      /**
     * Sets if the bottom bar should be drawn or not
     */
   public void setDrawBottom(final boolean drawBottom){
	   this.drawBottom = drawBottom;
   }

    /**
     * Sets if the title should be drawn or not
     */
    public void setDrawTitle(final boolean drawTitle){
    	this.drawTitle = drawTitle;
    }
    
    /**
     * On touch screens the left soft button images are always dropped, whatever the caller passes.
     */
    public void setSoftButtonImage(CGTexture leftSB, CGTexture leftSB_a, CGTexture rightSB, CGTexture rightSB_a){

    	if(!ApplicationData.isTouchScreen)//if the device has soft keys draw them
		 {
   			super.setSoftButtonImage(leftSB, leftSB_a, rightSB, rightSB_a );
		 }
    	else//on a touch screen only the right soft button is used
		 {
    		super.setSoftButtonImage(null, null, rightSB, rightSB_a );
		 } 
    }

}
