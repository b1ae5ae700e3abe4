/*
 * Shows one achievement banner at a time through static state, with Init loading the background
 * texture before any use. NewAchievement starts a banner at once when none is active and otherwise
 * queues its id in infoList. Step, called each frame, draws the active banner until 2000 ms have
 * passed, then starts the next queued id or sets startTime to 0 to go idle.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.util.Vector;

public class AchievementPopup {
	/**
	 * Queued ListInt entries, consumed oldest first by Step.
	 */
	private static Vector infoList = new Vector();
	/**
	 * Zero means no banner is active; otherwise it holds the app time when the current banner
	 * started.
	 */
	private static long startTime = 0;
	private static float m_xpos;
	private static float m_ypos;
	private static float m_width;
	private static float m_height;
	private static CGTexture backTexture = null;
	private static String text = new String();
	
	public static void Init() {
		startTime = 0;
		backTexture = TextureManager.CreateFilteredTexture("/menu/achievement_popup.png");
		m_width = 680.f;
		m_height = 130.f;
		m_xpos = -100.f;
		m_ypos = 700.f - m_height;
	}
	
	public static boolean IsEnabled() {
		return (startTime > 0);
	}
	
	public static void Step() {
		if (startTime > 0) {
			long curDelayMS = ApplicationData.getAppTime() - startTime;
			// Each banner lasts 2000 ms, so Render only ever sees delays up to 2000.
			if (curDelayMS > 2000) {
				if (infoList.size() > 0) {
					ListInt li = (ListInt) infoList.elementAt(0);
					infoList.removeElementAt(0);
					NewAchievementInfoInternal(li.nValue);
				} else {
					startTime = 0;
				}
			} else {
				Render(curDelayMS);
			}
		}
	}
	
	public static void NewAchievement(int nValue) {
		if (startTime > 0) { //if already active, wait
			ListInt li = new ListInt();
			li.nValue = nValue;
			infoList.addElement(li);
		} else {
			NewAchievementInfoInternal(nValue);
		}
	}
	
	private static void NewAchievementInfoInternal(int achievementId) {
		startTime = ApplicationData.getAppTime();
		// Ids of 100 or more keep the previous text.
		if (achievementId < 100) {
			text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_HEADER_"+achievementId);
		}
	}
	
	private static void Render(long curDelayMS) {
		float curOffset = 0;
		// The offset ramps in over the first 300 ms, for example 150 ms gives 0.5, and such frames
		// draw nothing.
		if (curDelayMS <= 300) {
			curOffset = curDelayMS / 300.f;
		} else 
		if (curDelayMS <= 2500) {
			curOffset = 1.f;
		} else 
		if (curDelayMS <= 2800) {
			curOffset = 1.f - (curDelayMS - 2500) / 300.f;
		} else 
		if (curDelayMS <= 3000) {
			curOffset = 0.f;
		}
		
		//render it:
		if (curOffset == 1.f) {
			float y2d = m_ypos * CGEngine.m_fEngineScale + CGEngineRenderer.m_fScreenOffsetY;
			float y2dh = y2d + (m_height * CGEngine.m_fEngineScale);
			// Summing the top and bottom and halving gives the box centre: with scale 1 and offset
			// 0, (570 + 700) / 2 = 635.
			y2d += y2dh;
			
			Graphic2D.DrawImage(backTexture, ApplicationData.screenWidth / 2, (int)(y2d / 2.f), 3);
			Utils.drawString(text, ApplicationData.screenWidth / 2, (int)(y2d / 2.f), 3, 0);
		}
	}
}
