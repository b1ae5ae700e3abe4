/*
 * Lets the player step through the levels of the current world, shows whether the selected level
 * is unlocked and its stars, and starts it in story mode. The constructor loads the level and star
 * textures, places two animated arrows beside the centred level image and calls updateLevelInfo.
 * Each arrow move calls updateLevelInfo again to rebuild the counter, the arrow visibility and the
 * OK soft button. updateLevelInfo, draw and leftSoftButton all treat a level as unlocked by
 * comparing CGUserCareer.GetAdventureLevel() with its absolute index, world * eLevelsPerWorld +
 * selectedLevel. Clean frees the textures when BACK is pressed, and onFocusBack reloads any array
 * that is null.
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
import dormerix.system.Platform;

public class StoryParamsScreen extends MainScreen {
	/**
	 * Button ids that findByID and actionSoftButton use to tell the two arrows apart.
	 */
	private final int LEFT_ARROW_ID = 100;
	private final int RIGHT_ARROW_ID = 101;

	/**
	 * Vertical span of the info box: it starts one font height down and ends at the top of the
	 * level image.
	 */
	private int nStartBoxY = 0;
	private int nStopBoxY = 0;
	private int nBoxWidth = 0;

	private UIFloatingTextBox infoBox = null;

	/**
	 * Zero-based level within the current world. It is static, so all instances share it, and the
	 * constructor resets it to 0.
	 */
	public static int selectedLevel = 0;
	private String csText = null;

	protected int nScore = 0;

	/**
	 * Index 0 is drawn for an unlocked level and index 1 for a locked one.
	 */
	private CGTexture[] levelImages = null;

	/**
	 * Indexed directly by the stored level score, so that score must stay within 0..3.
	 */
	private CGTexture[] starsImages = null;


	/**
	 * Nulls the arrays after deleting the textures so that onFocusBack knows to reload them. The
	 * loop bounds 2 and 4 match the array sizes, and draw needs the arrays, so onFocusBack must
	 * run before the screen draws again.
	 */
	protected void Clean() {
		if (levelImages != null) {
			for (int iIndex = 0; iIndex < 2; iIndex++) {
				TextureManager.DeleteTexture(levelImages[iIndex]);
				levelImages[iIndex] = null;
			}
		}
		levelImages = null;

		if (starsImages != null) {
			for (int iIndex = 0; iIndex < 4; iIndex++) {
				TextureManager.DeleteTexture(starsImages[iIndex]);
				starsImages[iIndex] = null;
			}
		}
		starsImages = null;
	}

	/**
	 * Reloads the textures released by Clean().
	 */
	public void onFocusBack() {
		super.onFocusBack();

		// Each array is rebuilt only when it is null, so repeated focus returns do not load the
		// textures twice.
		if (levelImages == null) {
			levelImages = new CGTexture[2];
			levelImages[0] = TextureManager.AddTexture("/menu/level_ico.png");
			levelImages[1] = TextureManager.AddTexture("/menu/level_ico_n.png");
		}

		if (starsImages == null) {
			starsImages = new CGTexture[4];
			starsImages[0] = TextureManager.AddTexture("/menu/stars0.png");
			starsImages[1] = TextureManager.AddTexture("/menu/stars1.png");
			starsImages[2] = TextureManager.AddTexture("/menu/stars2.png");
			starsImages[3] = TextureManager.AddTexture("/menu/stars3.png");
		}

	}

	public StoryParamsScreen() {
		super();
		selectedLevel = 0;
		drawTop = true;
		drawTitle = false;

		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));

		levelImages = new CGTexture[2];
		levelImages[0] = TextureManager.AddTexture("/menu/level_ico.png");
		levelImages[1] = TextureManager.AddTexture("/menu/level_ico_n.png");

		starsImages = new CGTexture[4];
		starsImages[0] = TextureManager.AddTexture("/menu/stars0.png");
		starsImages[1] = TextureManager.AddTexture("/menu/stars1.png");
		starsImages[2] = TextureManager.AddTexture("/menu/stars2.png");
		starsImages[3] = TextureManager.AddTexture("/menu/stars3.png");

		int startX = ApplicationData.screenWidth / 2 - levelImages[0].GetWidth() / 2;
		// startY centres the image vertically and is reused for the arrow row and the bottom of
		// the info box.
		int startY = ApplicationData.screenHeight / 2 - levelImages[0].GetHeight() / 2;

		// Aligns the arrow centre with the image centre: a 100 px image on a 320 px screen gives
		// startY 110, and a 40 px arrow then gives 110 + 50 - 20 = 140.
		int arrowY = startY + levelImages[0].GetHeight() / 2 - ObjectsCache.arrowLeft.GetHeight() / 2;

		// arrows are centered in the free space on either side of the level image
		int startLeftButton = (ApplicationData.screenWidth / 2 - levelImages[0].GetWidth() / 2) / 2 - ObjectsCache.arrowLeft.GetWidth() / 2;
		// A wide image can leave no room on the left, which pushes the position negative, so it is
		// pinned to the screen edge.
		if (startLeftButton < 0) {
			startLeftButton = 0;
		}

		// Centres the arrow in the gap between the image's right edge and the screen edge, using
		// the left arrow's width for both arrows. With a 240 px screen, a 100 px image and a 30 px
		// arrow, the right edge is 170, the gap centre is 205 and the result is 190.
		int startRightButton = ApplicationData.screenWidth / 2 + levelImages[0].GetWidth() / 2 + (ApplicationData.screenWidth - (ApplicationData.screenWidth / 2 + levelImages[0].GetWidth() / 2)) / 2 - ObjectsCache.arrowLeft.GetWidth() / 2;
		// Keeps the whole arrow on screen when the gap is too narrow.
		if (startRightButton > (ApplicationData.screenWidth - ObjectsCache.arrowLeft.GetWidth())) {
			startRightButton = (ApplicationData.screenWidth - ObjectsCache.arrowLeft.GetWidth());
		}

		UIAnimatedButtonH rightButton = new UIAnimatedButtonH(startRightButton, arrowY, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
		rightButton.setScreen(this);
		// The right arrow animates towards +1 and the left one towards -1.
		rightButton.setAnimDir(1.0f);

		addButton(rightButton);

		UIAnimatedButtonH leftButton = new UIAnimatedButtonH(startLeftButton, arrowY, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
		leftButton.setScreen(this);
		leftButton.setAnimDir(-1.0f);

		addButton(leftButton);

		nStartBoxY = ApplicationData.getFontByID(0).getFontHeight();

		nStopBoxY = startY;
		nBoxWidth = ApplicationData.screenWidth;

		// The box is as wide as the screen, so its x works out to 0.
		infoBox = new UIFloatingTextBox(false, (ApplicationData.screenWidth - nBoxWidth) / 2, nStartBoxY, nBoxWidth, nStopBoxY - nStartBoxY);

		// Must run after both arrows are added, since updateLevelInfo calls setVisible on whatever
		// findByID returns for their ids.
		updateLevelInfo();
	}

	private void updateLevelInfo() {

		// The counter is one-based, so selectedLevel 0 shows "1/" followed by eLevelsPerWorld.
		csText = ApplicationData.getFontByID(0).encodeDynamicString(String.valueOf(selectedLevel + 1) + "/" + String.valueOf(CGEngine.eLevelsPerWorld));

		// The left arrow is hidden on the first level and the right arrow on the last.
		findByID(LEFT_ARROW_ID).setVisible(selectedLevel > 0);
		findByID(RIGHT_ARROW_ID).setVisible((selectedLevel + 1) < CGEngine.eLevelsPerWorld);


		// Locked means the adventure level is below the absolute index. With 15 levels per world,
		// world 1 and selectedLevel 2 give index 17, so an adventure level of 16 hides OK outside
		// debug mode.
		if (CGUserCareer.GetAdventureLevel() < CGEngine.m_nCurrentWorld*CGEngine.eLevelsPerWorld + selectedLevel) {
			if (!Platform.isDebug) {
				setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
			}
			else
				setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, 
						ObjectsCache.menuSbBACK_a);
		}
		else
			setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, 
					ObjectsCache.menuSbBACK_a);
	}

	public void autoSize() {
	}

	/**
	 * An unlocked level draws icon 0 with the star image for its stored score, while a locked one
	 * draws icon 1 with zero stars.
	 */
	public void draw() {
		int startX = ApplicationData.screenWidth / 2 - levelImages[0].GetWidth() / 2;
		int startY = ApplicationData.screenHeight / 2 - levelImages[0].GetHeight() / 2;

		if (CGUserCareer.GetAdventureLevel() >= CGEngine.m_nCurrentWorld*CGEngine.eLevelsPerWorld + selectedLevel) { 
			Graphic2D.DrawImage(levelImages[0], startX, startY, 20);
			int score = CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentWorld*CGEngine.eLevelsPerWorld + selectedLevel];
			Graphic2D.DrawImage(starsImages[score], ApplicationData.screenWidth/2, ApplicationData.screenHeight/2,  
					3);
		}
		else {
			Graphic2D.DrawImage(levelImages[1], startX, startY, 20);
			Graphic2D.DrawImage(starsImages[0], ApplicationData.screenWidth/2, ApplicationData.screenHeight/2, 3);
		}

		// The level counter sits two font heights above the image, horizontally centred.
		Utils.drawString(csText, ApplicationData.screenWidth >> 1, startY - 2 * ApplicationData.getFontByID(0).getFontHeight(), 
				3, 0);

		infoBox.draw();
	}

	/**
	 * BACK: frees the textures, and when there is no parent screen it installs a new
	 * SelectWorldScreen as parentScreen before flagging the close. Both paths return true.
	 */
	public boolean rightSoftButton() {
		Clean();


		if (parentScreen != null) {
			readyForClose = true;

			return true;
		} else {
			parentScreen = new SelectWorldScreen();
			readyForClose = true;
			return true;
		}
	}

	public boolean leftSoftButton() {
		// Same lock rule as updateLevelInfo, so fire and OK cannot start a locked level
		// outside debug mode.
		if(CGUserCareer.GetAdventureLevel() <CGEngine.m_nCurrentWorld*CGEngine.eLevelsPerWorld+selectedLevel && !Platform.isDebug)
			return false;

		// Stores the absolute level index and copies that level's jewel count into both CGJewel
		// and CGBoard before loading. The file name depends only on the world, so the level is
		// chosen by m_nCurrentStoryLevel.
		CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
		CGEngine.m_nCurrentStoryLevel = CGEngine.m_nCurrentWorld*CGEngine.eLevelsPerWorld+selectedLevel;
		CGJewel.NUM_JEWEL_COLORS = CGEngine.m_arrNumberOfJewelPerLvl[CGEngine.m_nCurrentStoryLevel];
		CGBoard.m_nNrofTypes = CGEngine.m_arrNumberOfJewelPerLvl[CGEngine.m_nCurrentStoryLevel];
		String levelName = "/level_" + String.valueOf(CGEngine.m_nCurrentWorld) + ".lrs";
		
		// Loads synchronously in one call (start, four steps, end), and only then switches the
		// game into in-game mode and activates the engine.
		ApplicationData.getGame().startLoading(levelName);
		ApplicationData.getGame().stepLoading(levelName);
		ApplicationData.getGame().stepLoading(levelName);
		ApplicationData.getGame().stepLoading(levelName);
		ApplicationData.getGame().stepLoading(levelName);
		ApplicationData.getGame().endLoading(levelName);
		ApplicationData.generalGameMode = ApplicationData.MODE_IN_GAME;
		CGEngine.m_bGameActive = true;
		readyForClose = true;
		
		return true;
	}

    /**
     * Highlights the left arrow. It returns false only when findByID finds no button with that id.
     */
    public boolean selectLeftAction() {
        UIButton btn = findByID(LEFT_ARROW_ID);

        if(btn != null) {
            btn.setSelect(true);
            return true;
        }

        return false;
    }

    /**
     * Highlights the right arrow the same way; false means no button with that id was found.
     */
    public boolean selectRightAction() {
        UIButton btn = findByID(RIGHT_ARROW_ID);

        if(btn != null) {
            btn.setSelect(true);
            return true;
        }

        return false;
    }

    public boolean onRightAction() {
		selectedLevel++;
		// Clamp to the last of the 15 levels per world; updateLevelInfo hides the right
		// arrow at this point too.
		if (selectedLevel >= 14)
			selectedLevel = 14;

		// Rebuilds the counter, arrows and OK button for the new selection.
		updateLevelInfo();

		return true;
	}

	/**
	 * Steps back one level, pinned at 0, then refreshes the level info.
	 */
	public boolean onLeftAction() {
		selectedLevel--;
		if (selectedLevel < 0)
			selectedLevel = 0;

		updateLevelInfo();

		return true;
	}

	/**
	 * Fire acts as OK, so it obeys the same lock check.
	 */
	public boolean onFireAction() {
		return leftSoftButton();
	}

    /**
     * The base class handles the id first. The arrows act only on release (bPushed false), after
     * clearing the highlight set by selectLeftAction or selectRightAction, and any other id
     * returns false.
     */
    public boolean actionSoftButton(int id, boolean bPushed) {
        if(super.actionSoftButton(id, bPushed)) return true;

        if(!bPushed) {
            unselectAllButtons();

            if(id == LEFT_ARROW_ID) return onLeftAction();
            else if(id == RIGHT_ARROW_ID) return onRightAction();
        }

        return false;
    }

    public void drawWindowBackground() {
        int w = ObjectsCache.backgroundElements[0].GetWidth();
        int max = ApplicationData.screenWidth/w;
        // The bound is inclusive, so one extra tile covers the remainder: a 240 px screen with 50
        // px tiles gives max 4 and tiles at 0..200.
        for(int i = 0; i <= max; i++) {
            Graphic2D.DrawImage(ObjectsCache.backgroundElements[0], w*i, 0, 20);
        }

    }

}
