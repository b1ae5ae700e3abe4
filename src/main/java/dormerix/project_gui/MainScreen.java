package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

public class MainScreen extends UIScreen {
	/** Tells us if the top bar should be drawn */
	protected boolean drawTop = true;
	/** Tells us if the bottom bar should be drawn */
	protected boolean drawBottom = true;
	/** Tells us if the title should be drawn */
	protected boolean drawTitle = true;
	
	/**
	 * Draw the Window Background.
	 * This is where the background image is drawn behind the UIScreen.
	 */
	public void drawWindowBackground() {

		int MBGwidth = ObjectsCache.menuBackground.GetWidth();
		int MBGheight = ObjectsCache.menuBackground.GetHeight();

		//fill the screen with as many images as it needs so that we don't have any background missing
		int MBGelementsX = (ApplicationData.screenWidth / MBGwidth);
		// Rounded down, and both loops use <= so an extra row and column cover the edges; e.g. 320
		// / 64 = 5 gives six columns. A zero-sized image would throw.
		int MBGelementsY = (ApplicationData.screenHeight / MBGheight);

		for(int i = 0; i <= MBGelementsX; ++i){
			for(int j = 0; j <= MBGelementsY; ++j){
				Graphic2D.DrawImage(ObjectsCache.menuBackground,
									(i * MBGwidth),
									(j * MBGheight),
									20);
			}
		}

      //bottom background
      if (drawBottom){
      }
      //Game Logo
      if (drawTitle) {
      	// The logo is optional and is drawn last, over the tiles.
      	if (ObjectsCache.gameLogo != null)
      		Graphic2D.DrawImage(ObjectsCache.gameLogo,
                              ApplicationData.screenWidth / 2,
                              ApplicationData.screenHeight / 20,
                              17);
      }
	}

	/**
   * Callback method to let children draw something over the window
   * background.
	 */
	public void drawWindowForeground() {
	}

  /**
   * Callback method to let children draw something over the client area.
   */
  public void draw() {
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

}
