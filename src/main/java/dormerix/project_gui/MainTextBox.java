package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UITextBox;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

public class MainTextBox extends UITextBox {

    
    /** Tells us if the top bar should be drawn */
    protected boolean drawTop = true;
    /** Tells us if the bottom bar should be drawn */
    protected boolean drawBottom = true;
    /** Tells us if the title should be drawn */
    protected boolean drawTitle = true;

  

    public MainTextBox(int xPosition, int yPosition, int width, int height,
            boolean scrollable, int fontID, boolean hasBackground, UIScreen parent) {
        super(xPosition, yPosition, width, height, scrollable, fontID, hasBackground, parent);
  

    }
    
    public MainTextBox(int xPosition, int yPosition, int width, int height, boolean scrollable, UIScreen parent) {
    	super(xPosition, yPosition, width, height,  scrollable, parent);
    }
    
    public MainTextBox(int xPosition, int yPosition, int width, int height, boolean scrollable) {
    	super(xPosition, yPosition, width, height,  scrollable);
    }

	/**
	 * Draw the Window Background.
	 * This is where the background image is drawn behind the UIScreen.
	 */
    public void drawWindowBackground(){
		
    	int MBGwidth = ObjectsCache.menuBackground.GetWidth();
		int MBGheight = ObjectsCache.menuBackground.GetHeight();

		//fill the screen with as many images as it needs so that we don't have any background missing
		int MBGelementsX = (ApplicationData.screenWidth / MBGwidth);
		// Same tiling as MainScreen: the extra row and column from <= cover the remainder, e.g.
		// 200 / 48 = 4 gives five rows. menuBackground must already be loaded, and a zero size
		// throws.
		int MBGelementsY = (ApplicationData.screenHeight / MBGheight);
        
		for(int i = 0; i <= MBGelementsX; ++i){
			for(int j = 0; j <= MBGelementsY; ++j){
				Graphic2D.DrawImage(ObjectsCache.menuBackground,
									(i * MBGwidth),
									(j * MBGheight),
									20);
			}
		}

        // Tiling fills the whole screen whatever these flags say; the flags have no visible effect
        // here.
        if (drawBottom) {
        }
        if (drawTitle) {
        }

    }
    
    

    /**
     * Callback method to let children draw something over the window
     * background.
     */
    public void drawWindowForeground() {
    }
}
