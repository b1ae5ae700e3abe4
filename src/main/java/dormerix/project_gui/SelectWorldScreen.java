package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

/**
 * Screen for picking one of three story worlds (index 0 to 2); world 2 opens at adventure level
 * 15 and world 3 at 30. OK on an open world shows that world's levels.
 */
public class SelectWorldScreen extends MainScreen {
	
	private final int LEFT_ARROW_ID =100;
	private final int RIGHT_ARROW_ID=101;
	private int selectedWorld=0;
	
	private int nStartBoxY=0;
	private int nStopBoxY=0;
	private int nBoxWidth=0;
	private UIFloatingTextBox infoBox;
	private String csText;
	private String worldInfos[]=
		{"","TID_INFO_STORY_W2_UNLOCK","TID_INFO_STORY_W3_UNLOCK"};
	
	private CGTexture worldImages[]=null;
	/**
	 * Frees the four world textures; onFocusBack reloads them when worldImages is null.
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
	/**
	 * Reloads the world textures only if Clean dropped them.
	 */
	public void onFocusBack(){
		super.onFocusBack();
		if(worldImages==null){
			worldImages=new CGTexture[4];
			worldImages[0]=TextureManager.AddTexture("/menu/ico_world_1.png");
			worldImages[1]=TextureManager.AddTexture("/menu/ico_world_2.png");
			worldImages[2]=TextureManager.AddTexture("/menu/ico_world_3.png");
			worldImages[3]=TextureManager.AddTexture("/menu/ico_world_locked.png");		
			}
		}

	public SelectWorldScreen(){
		this(0);
	}

	/**
	 * @param world the world shown first, 0 to 2
	 */
	public SelectWorldScreen(int world){
		selectedWorld=world;
		if(selectedWorld<0)selectedWorld=0;
		if(selectedWorld>2)selectedWorld=2;
		drawTop=true;
		drawTitle=false;
		worldImages=new CGTexture[4];
		worldImages[0]=TextureManager.AddTexture("/menu/ico_world_1.png");
		worldImages[1]=TextureManager.AddTexture("/menu/ico_world_2.png");
		worldImages[2]=TextureManager.AddTexture("/menu/ico_world_3.png");
		worldImages[3]=TextureManager.AddTexture("/menu/ico_world_locked.png");
		// The arrows sit halfway between the screen edge and the centred world image.
		int y=ApplicationData.screenHeight / 2- worldImages[0].GetHeight() /2
		-ObjectsCache.arrowLeft.GetHeight() / 2;
		int x= (ApplicationData.screenWidth / 2- worldImages[0].GetWidth() /2)/2 -
			ObjectsCache.arrowLeft.GetWidth()/2;
		if(x<0)x=0;
			
		int x2= (ApplicationData.screenWidth / 2+ worldImages[0].GetWidth() /2 +
				(ApplicationData.screenWidth-
					(ApplicationData.screenWidth / 2+ worldImages[0].GetWidth() /2)
				)/2-ObjectsCache.arrowLeft.GetWidth() /2);

		// Keeps the right arrow fully on screen when the image is wide.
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

		// The info box fills from mid screen down to the top of the back soft button.
		nStartBoxY=ApplicationData.screenHeight / 2;
		nStopBoxY=ApplicationData.screenHeight-
					ObjectsCache.menuSbBACK.GetHeight()-0;
		nBoxWidth=ApplicationData.screenWidth - 0;
		infoBox=
			new UIFloatingTextBox(
					false, (ApplicationData.screenWidth -
							nBoxWidth) / 2,nStartBoxY, nBoxWidth,	        				
					nStopBoxY-nStartBoxY);
			// Must run after both arrows are added, since it looks them up by id to set their
			// visibility.
			updateWorldInfo();
		
	}
    public void autoSize() {
    }	

    /**
     * World 2 needs adventure level 15 and world 3 needs 30.
     */
    private boolean isLocked(){
    	return CGUserCareer.GetAdventureLevel()<15&&selectedWorld==1||
				CGUserCareer.GetAdventureLevel()<30&&selectedWorld==2;
    }

    /**
     * Refreshes the "n/3" label, the unlock hint, arrow visibility and whether OK is offered; call
     * it after every change to selectedWorld.
     */
    private void updateWorldInfo() {
		csText=(ApplicationData.getFontByID(0)
				.encodeDynamicString(""+(selectedWorld+1)+"/3"));
		infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID,
				worldInfos[selectedWorld]));
		
		// Hides the arrow that would step past world 0 or world 2.
		findByID(LEFT_ARROW_ID).setVisible(selectedWorld>0);
		findByID(RIGHT_ARROW_ID).setVisible(selectedWorld<2);
		if(isLocked()){
			setSoftButtonImage(null,null,ObjectsCache.menuSbBACK,ObjectsCache.menuSbBACK_a);
		}else{
			setSoftButtonImage(ObjectsCache.menuSbOK,ObjectsCache.menuSbOK_a,ObjectsCache.menuSbBACK,ObjectsCache.menuSbBACK_a);
		}
		
    }

    /**
     * Draws the locked icon and the unlock hint for a locked world, otherwise the world icon.
     */
    public void draw() {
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
	 * Back: frees the textures, and returns to SelectModeScreen when no parent screen was set.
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
	/**
	 * Opens the level picker of the chosen world; a locked world does nothing.
	 */
	public boolean leftSoftButton(){
		if(isLocked())
			return false;
		CGSoundSystem.Play(2, false);
		CGEngine.m_nCurrentWorld=selectedWorld;
		UIScreen.SetNextScreen(new StoryParamsScreen());
		UIScreen.GetNextScreen().setParent(this);
    	readyForClose = true;
        return true;
	}
	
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
    public boolean onFireAction()
    {
    	return leftSoftButton();
    }
    public boolean onRightAction() 
    {
    	selectedWorld++;
    	// Clamps at the last world, 2; onLeftAction clamps at 0.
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
     * Arrow buttons act on key release; a press only highlights the button.
     */
    public boolean actionSoftButton(int id, boolean up)
    {
        if (super.actionSoftButton(id, up))
            return true;

        if (!up)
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
        int numElem = ApplicationData.screenWidth / width;
        // The <= draws one extra tile so a width that isn't a multiple of the tile width is still
        // covered.
        for (int i = 0; i <= numElem; i++)
        {
            Graphic2D.DrawImage(
            ObjectsCache.backgroundElements[0], width * i, 0,
                    20);
        }
    }     
    
}
