/*
 * Holds the menu textures as static fields that Load fills through TextureManager.AddTexture from
 * paths in the jar; screens read the fields directly, for example the soft button pairs and the
 * tiled background of AbortGameTB. Every field stays null until Load has run, so Load has to be
 * called before the first screen draws.
 */
package dormerix.system;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

/**
 * Menu textures shared by all screens, loaded once at start.
 */
public class ObjectsCache {
	public static CGTexture arrowUp, arrowUp_a, arrowDown, arrowDown_a;
	public static CGTexture arrowLeft, arrowLeft_a, arrowRight, arrowRight_a;
	/**
	 * Each of these buttons comes as a plain texture and an _a texture, which are passed together
	 * to setSoftButtonImage; menuSbPAUSE has no second texture.
	 */
	public static CGTexture menuSbOK, menuSbOK_a, menuSbBACK, menuSbBACK_a;
	public static CGTexture menuSbCANCEL, menuSbCANCEL_a, menuSbPAUSE;
	public static CGTexture menuBackground, menuListItem, menuListItemSelect, highlightNoOdd, gameLogo;
	public static CGTexture[] backgroundElements;
	public static CGTexture[] bgTextElements;

	public static void Load() {
		arrowUp = TextureManager.AddTexture("/menu/arrow_up.png");
		arrowUp_a = TextureManager.AddTexture("/menu/arrow_up_a.png");
		arrowDown = TextureManager.AddTexture("/menu/arrow_down.png");
		arrowDown_a = TextureManager.AddTexture("/menu/arrow_down_a.png");
		arrowLeft = TextureManager.AddTexture("/menu/arrow_left.png");
		arrowLeft_a = TextureManager.AddTexture("/menu/arrow_left_a.png");
		arrowRight = TextureManager.AddTexture("/menu/arrow_right.png");
		arrowRight_a = TextureManager.AddTexture("/menu/arrow_right_a.png");
		menuSbOK = TextureManager.AddTexture("/menu/sb_ok.png");
		menuSbOK_a = TextureManager.AddTexture("/menu/sb_ok_a.png");
		menuSbBACK = TextureManager.AddTexture("/menu/sb_back.png");
		menuSbBACK_a = TextureManager.AddTexture("/menu/sb_back_a.png");
		menuSbCANCEL = TextureManager.AddTexture("/menu/sb_cancel.png");
		menuSbCANCEL_a = TextureManager.AddTexture("/menu/sb_cancel_a.png");
		menuSbPAUSE = TextureManager.AddTexture("/menu/sb_pause.png");
		menuBackground = TextureManager.AddTexture("/menu/menu_bg.png");
		menuListItem = TextureManager.AddTexture("/menu/list_item.png");
		menuListItemSelect = TextureManager.AddTexture("/menu/list_item_s.png");
		highlightNoOdd = TextureManager.AddTexture("/menu/highlight.png");
		gameLogo = TextureManager.AddTexture("/menu/logo.png");
		// A one-entry array: AbortGameTB tiles index 0 for x from 0 to screenWidth/width
		// inclusive, so a 360 px screen with a 100 px tile gets 4 copies and the last one covers
		// the remainder.
		backgroundElements = new CGTexture[] { TextureManager.AddTexture("/menu/bg_element_0.png") };
		bgTextElements = new CGTexture[] { TextureManager.AddTexture("/menu/bg_text_0.png"),
				TextureManager.AddTexture("/menu/bg_text_1.png") };
	}
}
