/*
 * Collects layout, input and engine constants shared across the program; the margin, colour, debug
 * and textbox fields are non-final and can be reassigned at runtime, while the final ones are
 * fixed.
 */
package dormerix.system;

public class Platform {
	    public static int WND_MARGIN_LEFT = 0;
	    public static int WND_MARGIN_RIGHT = 0;
	    public static int WND_MARGIN_TOP   = 0;
	    public static int WND_MARGIN_BOTTOM= 0;
	    public static int WND_FRAME_MARGIN_LEFT  = 0;
	    public static int WND_FRAME_MARGIN_RIGHT = 0;
	    public static int WND_FRAME_MARGIN_TOP   = 0;
	    public static int WND_FRAME_MARGIN_BOTTOM= 0;
	    public static int BACKGROUND_COLOR = 0;
        public static boolean isDebug = false;
	    public static final boolean  BLACK_BERRY_PHONE = false;
	    public static int TABLE_HEADER_OFFSET = 0;
	    
	    //base display 360x640
	    public static final int   BASE_DISPLAY_WIDTH                = 360;
	    public static final int   BASE_DISPLAY_HEIGHT               = 640;
	    /**
	     * The 380-pixel window area plus this 75-pixel footer fills 455 of the 640-pixel base
	     * height, leaving 185.
	     */
	    public static final int   MENU_FOOTER_HEIGHT                = 75;
	    public static final int   MENU_WINDOW_AREA_HEIGHT           = 380;
	    public static final int   MENU_FULL_WINDOW_AREA_HEIGHT      = 450;
	    
	    //menu UIitems
	    public static final int   UI_LIST_ITEMS_SPACING           = 62;
	    
	    //textbox
	    public static int DEFAULT_TEXTBOX_X = 7;
	    /**
	     * The default textbox starts 7 pixels from the left and spans y 105 to 480, since its
	     * height is 375.
	     */
	    public static int DEFAULT_TEXTBOX_Y = 105;
	    public static int DEFAULT_TEXTBOX_H = 375;

        public static final long   STEP_DELTA_TIME_IN_MS            = 0;

        public static final boolean  INGAMESOUNDS_SUPPORTED           = true;

	    //soft key codes: -6 == left, -7 == right
	    public static final int LEFT_SB   =  -6;
	    public static final int RIGHT_SB   = -7;
	    /**
	     * At 0.75, the 360-pixel base width scales to 270.
	     */
	    public static final float ENGINE_SCALE      = 0.75f;
	    public static final int leftMargin = 42;
	    public static final int framesOfAnimation = 16;
	    public static final int NUM_HIT_FRAMES      = 4;

}
