/*
 * Level loading screen. It stops the music, picks one of four translated hint texts at random and
 * wraps it, sets general game mode 3 and names the level file from the current world. Each draw
 * paints a progress bar that fills over 50 frames. Once the bar is full, onUpdate runs the game's
 * loading sequence for that file (start, four steps, end), switches to in-game mode and marks the
 * game active. numPlayedGames is written and read through serialize and deSerialize.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class LoadingLevelScreen extends MainScreen {
    /**
     * Colours are packed as 0xAARRGGBB: an opaque black frame with an opaque white fill.
     */
    private int emptyBarColor = 0xFF000000;
    private int emptyBarHeight = 30;
    private int fullBarColor = 0xFFFFFFFF;
    private int fullBarHeight = 22;
    private static final int MAX_NUM_LOADING_HINTS = 4;
    private static final int NUM_PLAYED_GAMES_WE_NEED_MORE_INFO = 10;
    private static final int LEFT_RIGHT_MARGIN = 5;
    private static int numPlayedGames = 0;
    private static Random rnd = new Random();

	private int counterDraw = 0;
	
    private int fontID = 0;
    private Vector textLines = new Vector();
    private String levelToLoad = null;
        
    public LoadingLevelScreen() {
        drawTop = false;
        drawTitle = false;
        
        ApplicationData.soundEngine.stopMID();
        
            // The remainder after Math.abs is always 0 to 3, and that index is appended to the
            // hint key.
            int i = Math.abs( ApplicationData.rnd.nextInt() ) % MAX_NUM_LOADING_HINTS;
            setText( ApplicationData.lp.getTranslatedString(
                Options.languageID, "TID_COSMO_INFO_"+i ) );
        setupDrawingArea();
        
    	ApplicationData.generalGameMode = 3;
        // E.g. world 2 loads "level_2.lrs".
        levelToLoad = "level_" + CGEngine.m_nCurrentWorld + ".lrs";
    }

    public void updateSize() {
    }

	public void drawWindowBackground() {
        super.drawWindowBackground();
    }

    public void drawWindowForeground() {
	    //do nothing leave blank!!!!
    }

    public static void deSerialize( DataInputStream ds ) throws IOException{
        numPlayedGames = ds.readInt();
    }
    public static void serialize( DataOutputStream ds ) throws IOException{
        ds.writeInt( numPlayedGames );
    }
    
    private void setupDrawingArea() {
    }
    
    public void setText( String text, String delim ) {
        // Splits the text at the delimiter and wraps it to the full screen width in the font
        // fontID.
        textLines = Utils.splitText( text, delim, ApplicationData.screenWidth - 0, fontID );
    }
    
    public void setText( String text ) {
        setText( text, "+" );
    }    

    public void draw() {
		int ts = 0;
		int tc = 0;
		int fontHeight = ApplicationData.getFontByID( fontID ).getFontHeight();   
		int margin = ApplicationData.screenWidth / 20;
		
		// The bar sits above the lower half of the OK soft-button height.
		int y = ApplicationData.screenHeight - ObjectsCache.menuSbOK.GetHeight() / 2 - emptyBarHeight;
		Graphic2D.SetColor( emptyBarColor );
		Graphic2D.FillRect( 0, y, ApplicationData.screenWidth, emptyBarHeight );
		Graphic2D.SetColor( fullBarColor );
		// The fill width grows with counterDraw: 25 of 50 draws on a 240-pixel screen gives 120
		// pixels, and the 4-pixel inset, (30 - 22) / 2, centres it in the frame.
		Graphic2D.FillRect( 0, y + ( emptyBarHeight - fullBarHeight ) / 2, ( ApplicationData.screenWidth * counterDraw ) / 50, fullBarHeight );
		
		int numLines = textLines.size();
		
		ts = fontHeight * numLines;
		tc = ApplicationData.screenHeight / 2 - ts / 2;
	   	
	   	if( counterDraw == 21 ){}
	   	
		// The counter stops at 50, the value onUpdate waits for, so progress is counted in drawn
		// frames rather than time.
		if( counterDraw < 50 )
			counterDraw++;			
	}
    public void onUpdate(float delta){
    	if( counterDraw >= 50 ){
    		// The loader calls run in this order within a single update once the bar is full.
    		ApplicationData.getGame().startLoading( levelToLoad );
    		
    		ApplicationData.getGame().stepLoading( levelToLoad );
    		ApplicationData.getGame().stepLoading( levelToLoad );
    		ApplicationData.getGame().stepLoading( levelToLoad );
    		ApplicationData.getGame().stepLoading( levelToLoad );
    		
    		ApplicationData.getGame().endLoading( levelToLoad );
    		ApplicationData.generalGameMode = ApplicationData.MODE_IN_GAME;
    		CGEngine.m_bGameActive = true;
    	}
    }
}
