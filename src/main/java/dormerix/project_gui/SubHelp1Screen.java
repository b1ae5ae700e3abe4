/*
 * Shows one translated help page whose caption comes from a topic key. The body comes from that
 * key with "_DESC_TOUCH" appended on touch screens or "_DESC" otherwise, and only a BACK soft
 * button is offered. The public constructor uses TID_HELP_GENERAL, while subclasses pass their own
 * key through the protected one. BACK closes the page only when a parent screen is set.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class SubHelp1Screen extends MainTextBox {
	public SubHelp1Screen() {
		this("TID_HELP_GENERAL");
	}

	/**
	 * A help page for the topic key: its caption, and its text from key_DESC_TOUCH or key_DESC.
	 */
	protected SubHelp1Screen(String topic) {
	    // The text box spans the screen width minus the default margin on each side.
	    super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, true, 0, false, null);
		autoSize();
		
	    setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, topic));

		if (ApplicationData.isTouchScreen) {
			setText(ApplicationData.lp.getTranslatedString(Options.languageID, topic + "_DESC_TOUCH"));
			setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		} else {
			setText(ApplicationData.lp.getTranslatedString(Options.languageID, topic + "_DESC"));
			setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		}
	}

	/**
	 * Returns false without closing when no parent screen is set.
	 */
	public boolean rightSoftButton() {

		if (parentScreen != null) {
			readyForClose = true;

			return true;
		}

		return false;
	}

	/**
	 * The left soft button has no action on help pages.
	 */
	public boolean leftSoftButton() {
		return false;
	}


    public void drawWindowBackground() {
        int w = ObjectsCache.backgroundElements[0].GetWidth();
        int max = ApplicationData.screenWidth/w;
        // The screen is tiled with the first background element, one extra tile covering any
        // remainder.
        for(int i = 0; i <= max; i++) {
            Graphic2D.DrawImage(ObjectsCache.backgroundElements[0], w*i, 0, 20);
        }

    }


}
