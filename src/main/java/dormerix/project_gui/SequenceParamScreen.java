/*
 * Lets the player choose one of three worlds for sequence mode and then start a game in it. The
 * constructor loads four textures (three world icons and a locked icon). It places the left and
 * right arrow buttons beside the centred icon and creates an info box for the lower half of the
 * screen. Arrow actions move the static selectedWorld within 0..2 and call updateWorldInfo, which
 * refreshes the label, the info text, the arrow visibility and the soft buttons. draw recomputes
 * bAvailable from the lock check on every frame, and leftSoftButton only starts a game when that
 * flag is true.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGJewel;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class SequenceParamScreen extends MainScreen {
	
	private final int LEFT_ARROW_ID =100;
	private final int RIGHT_ARROW_ID=101;
	/**
	 * Static, so other code can read the chosen world, but every new instance resets it to 0 in
	 * the constructor.
	 */
	public static int selectedWorld=0;
	
	private int nStartBoxY=0;
	private int nStopBoxY=0;
	private int nBoxWidth=0;
	protected UIFloatingTextBox infoBox;
	protected String csText;
	protected int nScore = 0;
	/**
	 * Indexed by selectedWorld; entries 1 and 2 are the unlock hints, and infoBox is drawn only in
	 * the locked branch of draw.
	 */
	private String worldInfos[]=
		{"","TID_INFO_STORY_W2_UNLOCK","TID_INFO_STORY_W3_UNLOCK"};
	/**
	 * Written by draw each frame; leftSoftButton refuses to start a game while it is false.
	 */
	private boolean bAvailable=true;
	
	protected CGTexture worldImages[]=null;
	/**
	 * Releases all four textures and nulls the array, which tells onFocusBack to load them again
	 * when the screen regains focus.
	 */
	protected void Clean(){
		if(worldImages!=null){
			for(int i=0;i<4;i++){
				TextureManager.DeleteTexture(worldImages[i]);
				worldImages[i]=null;
			}
		}		
		worldImages=null;
	}
	public void onFocusBack(){
		super.onFocusBack();
		// Textures are reloaded only if Clean released them, so regaining focus without a prior
		// Clean loads nothing twice.
		if(worldImages==null){
			worldImages=new CGTexture[4];
			worldImages[0]=TextureManager.AddTexture("/menu/ico_world_1.png");
			worldImages[1]=TextureManager.AddTexture("/menu/ico_world_2.png");
			worldImages[2]=TextureManager.AddTexture("/menu/ico_world_3.png");
			worldImages[3]=TextureManager.AddTexture("/menu/ico_world_locked.png");		
			}
		}


	
	public SequenceParamScreen(){
		selectedWorld=0;
		drawTop=true;
		drawTitle=false;
		worldImages=new CGTexture[4];
		worldImages[0]=TextureManager.AddTexture("/menu/ico_world_1.png");
		worldImages[1]=TextureManager.AddTexture("/menu/ico_world_2.png");
		worldImages[2]=TextureManager.AddTexture("/menu/ico_world_3.png");
		worldImages[3]=TextureManager.AddTexture("/menu/ico_world_locked.png");
		// Starts false so OK cannot launch a game before the first draw has decided whether the
		// selected world is locked.
		bAvailable=false;
		int left=ApplicationData.screenWidth / 2- worldImages[0].GetWidth() /2;	
		// The arrows are centred vertically on the screen, then raised by half the arrow height.
		int y=ApplicationData.screenHeight / 2- worldImages[0].GetHeight() /2
		-ObjectsCache.arrowLeft.GetHeight() / 2;
		// Centres the left arrow in the margin left of the icon: with screen 240, icon 100 and
		// arrow 20, the margin is 70, half is 35, minus 10 gives 25; it is clamped at 0 on narrow
		// screens.
		int x= (ApplicationData.screenWidth / 2- worldImages[0].GetWidth() /2)/2 -
			ObjectsCache.arrowLeft.GetWidth()/2;
		if(x<0)x=0;
			
		// Centres the right arrow in the right margin: the icon's right edge is 170, half of the
		// remaining 70 is 35, minus half the arrow gives 195. It is clamped so the arrow stays
		// fully on screen.
		int x2= (ApplicationData.screenWidth / 2+ worldImages[0].GetWidth() /2 +
				(ApplicationData.screenWidth-
					(ApplicationData.screenWidth / 2+ worldImages[0].GetWidth() /2)
				)/2-ObjectsCache.arrowLeft.GetWidth() /2);

		if(x2>ApplicationData.screenWidth-ObjectsCache.arrowLeft.GetWidth()){
			x2=ApplicationData.screenWidth-ObjectsCache.arrowLeft.GetWidth();
		}
		
		UIAnimatedButtonH button =
			new UIAnimatedButtonH(x2,y,ObjectsCache.arrowRight,ObjectsCache.arrowRight_a,RIGHT_ARROW_ID);
		button.setScreen(this);
		button.setAnimDir(1);
	    addButton(button);

	    button =
			new UIAnimatedButtonH(x,y,ObjectsCache.arrowLeft,ObjectsCache.arrowLeft_a,LEFT_ARROW_ID);
		button.setScreen(this);
		button.setAnimDir(-1);
	    addButton(button);	    


	    
		// The box runs from mid-screen down to the top of the BACK soft button and spans the full
		// width, so its x offset works out to 0.
		nStartBoxY=ApplicationData.screenHeight / 2;
		nStopBoxY=ApplicationData.screenHeight-
					ObjectsCache.menuSbBACK.GetHeight()-0;
		nBoxWidth=ApplicationData.screenWidth - 0;
		infoBox=
			new UIFloatingTextBox(
					false, (ApplicationData.screenWidth -
							nBoxWidth) / 2,nStartBoxY, nBoxWidth,	        				
					nStopBoxY-nStartBoxY);
			// Must run after both arrows are added and infoBox exists, because updateWorldInfo
			// looks the arrows up by ID and writes into the box.
			updateWorldInfo();
		
	}
    public void autoSize() {
    }	
    private void updateWorldInfo() {
		// Page label, e.g. selectedWorld 1 gives "2/3".
		csText=(ApplicationData.getFontByID(0)
				.encodeDynamicString(""+(selectedWorld+1)+"/3"));
		infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID,
				worldInfos[selectedWorld]));
		
		// Hides the left arrow on the first world and the right arrow on the last, matching the
		// clamps in onLeftAction and onRightAction.
		findByID(LEFT_ARROW_ID).setVisible(selectedWorld>0);
		findByID(RIGHT_ARROW_ID).setVisible(selectedWorld<2);
		// worlds 2 and 3 stay locked until enough adventure levels are done
		if(CGUserCareer.GetAdventureLevel()<15&&selectedWorld==1||
				CGUserCareer.GetAdventureLevel()<30&&selectedWorld==2){
			// A locked world gets only the BACK image. World 2 needs adventure level 15 and world
			// 3 needs level 30. This test must stay identical to the one in draw.
			setSoftButtonImage(null,null,ObjectsCache.menuSbBACK,ObjectsCache.menuSbBACK_a);
		}else{
			setSoftButtonImage(ObjectsCache.menuSbOK,ObjectsCache.menuSbOK_a,ObjectsCache.menuSbBACK,ObjectsCache.menuSbBACK_a);
		}
		
    }
    public void draw() {
		int left=ApplicationData.screenWidth / 2- worldImages[0].GetWidth() /2;	
		// Unlike the constructor, y here is the screen centre minus the full icon height, so the
		// icon sits in the upper half above the info box.
		int y=ApplicationData.screenHeight / 2- worldImages[0].GetHeight() ;
		if(CGUserCareer.GetAdventureLevel()<15&&selectedWorld==1||
				CGUserCareer.GetAdventureLevel()<30&&selectedWorld==2){
			Graphic2D.DrawImage(worldImages[3],left,y ,20);
			bAvailable=false;
			infoBox.draw();
		}else{
    	Graphic2D.DrawImage(worldImages[selectedWorld],left,y ,20);
		// The best score for an unlocked world is drawn just below its icon.
		Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(""+
				CGUserCareer.m_nBestSequenceScore[selectedWorld]),
    			ApplicationData.screenWidth >> 1, y +
    			worldImages[selectedWorld].GetHeight(), 17, 0);
		bAvailable=true;
		}
		// The "n/3" label is drawn two font heights above the icon in both the locked and unlocked
		// cases.
		Utils.drawString(csText, ApplicationData.screenWidth >> 1, 
				y-(2*ApplicationData.getFontByID(0).getFontHeight()),
				3, 0);
	}
	/**
	 * Releases the world textures, then closes. It returns to the existing parent screen, or makes
	 * a new SelectModeScreen the parent if there is none.
	 */
	public boolean rightSoftButton(){
		Clean();
		if(this.parentScreen!=null){
			readyForClose=true;
			return true;
		}
		this.parentScreen = new SelectModeScreen();
    	readyForClose = true;
		return true;
	}
	public boolean leftSoftButton(){
		if(!bAvailable)
			return false;
		// Sets the engine globals that the game and SequenceScoreScreen read afterwards.
		CGEngine.m_nGameMode=CGEngine.eGameMode_Sequence;
		CGEngine.m_nCurrentWorld=selectedWorld;
		// Each world sets its move limit and colour count, e.g. world 2 gets 60 moves and 6 jewel
		// colours. An unmatched value leaves the previous settings in place.
		switch(CGEngine.m_nCurrentWorld){
			case CGEngine.eGameWorld_1: CGEngine.m_nMaxSeqMoves = 30;
			CGJewel.NUM_JEWEL_COLORS = 5;
	        CGBoard.m_nNrofTypes = 5;break;
			case CGEngine.eGameWorld_2: CGEngine.m_nMaxSeqMoves = 60;
			CGJewel.NUM_JEWEL_COLORS = 6;
	        CGBoard.m_nNrofTypes = 6;break;
			case CGEngine.eGameWorld_3: CGEngine.m_nMaxSeqMoves = 120;
			CGJewel.NUM_JEWEL_COLORS = 7;
	        CGBoard.m_nNrofTypes = 7;break;
			default:break;
	    }
		// The file name is built from the world index, e.g. world 2 loads "/level_2.lrs".
		String levelName="/level_"+CGEngine.m_nCurrentWorld+".lrs";
		// Loading runs synchronously in a fixed order: start, four steps, then end, before the
		// game is switched to in-game mode.
		ApplicationData.getGame().startLoading(levelName);
		ApplicationData.getGame().stepLoading(levelName);
		ApplicationData.getGame().stepLoading(levelName);
		ApplicationData.getGame().stepLoading(levelName);
		ApplicationData.getGame().stepLoading(levelName);
		ApplicationData.getGame().endLoading(levelName);
		
		ApplicationData.generalGameMode = ApplicationData.MODE_IN_GAME;
		CGEngine.m_bGameActive=true;
    	this.readyForClose = true;
        return true;
	}
	
    /**
     * Highlights the left arrow if it exists; returns false when no button has that ID.
     */
    public boolean selectLeftAction() 
    {
        UIButton b = findByID(LEFT_ARROW_ID);
        if (null != b)
        {
            b.setSelect(true);
            return true;
        }
        return false;        
    }
    
    public boolean selectRightAction() 
    {
        UIButton b = findByID(RIGHT_ARROW_ID);
        if (null != b)
        {
            b.setSelect(true);
            return true;
        }
        return false;        
    }	
    /**
     * Fire acts as OK, so it is also blocked while the world is locked.
     */
    public boolean onFireAction()
    {
    	return leftSoftButton();
    }
    public boolean onRightAction() 
    {
    	selectedWorld++;
    	// Clamps at the last world, so pressing right on world 3 only refreshes the info.
    	if(selectedWorld>=2) selectedWorld=2;
    	updateWorldInfo();
    	return true;
    }    
    
    public boolean onLeftAction() 
    {
    	selectedWorld--;
    	if(selectedWorld<0) selectedWorld=0;
    	updateWorldInfo();    	
    	return true;
    } 
    /**
     * The parent class gets the first chance to handle the button. Arrow buttons act on release
     * (bPushed false), after all highlights are cleared.
     */
    public boolean actionSoftButton(int id, boolean bPushed)
    {
        if (super.actionSoftButton(id, bPushed))
            return true;

        if (!bPushed)
        {
            unselectAllButtons();

            switch (id){
            	case LEFT_ARROW_ID:
                    onLeftAction();
                return true;
            	case RIGHT_ARROW_ID:
                    onRightAction();
                return true;
            }
        }
        return false;
    } 
    
    
    public void drawWindowBackground()
    {
        int width = ObjectsCache.backgroundElements[0].GetWidth();
        // Tiles the first background element across the screen. Width 240 with tile 100 gives
        // numElem 2, and the loop draws 3 tiles at 0, 100 and 200 to cover the remainder.
        int numElem = ApplicationData.screenWidth / width;
        for (int i = 0; i <= numElem; i++)
        {
            Graphic2D.DrawImage(
            ObjectsCache.backgroundElements[0], width * i, 0,
                    20);
        }
    }     
    
}
