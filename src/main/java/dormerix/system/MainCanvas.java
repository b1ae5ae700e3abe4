/*
 * Wraps a full-screen GameCanvas that reports visibility changes to ApplicationData. hideNotify
 * pauses the game, the current screen and the music, and clears the held direction flags;
 * showNotify resumes the game. The Is*Pressed methods merge those flags with the polled key
 * states, and the static counters tally show, hide, pause and start calls.
 */
package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas {

	public boolean firstCanvasFrame = true;
	public boolean isForeground = true;
	protected boolean isUpPressed = false;
	protected boolean isDownPressed = false;
	protected boolean isLeftPressed = false;
	protected boolean isRightPressed = false;
	
	//debugging
	public static boolean flickerfix = false;
	public static int __SN = 0;
	public static int __HN = 0;
	public static int __PA = 0;
	public static int __RA = 0;
	public static int __COUNTER = 0;

	public MainCanvas() {
		// Passing false keeps key events delivered to the key handlers instead of suppressing them
		// in favour of polling.
		super(false);
		setFullScreenMode(false);
		setFullScreenMode(true);
		ApplicationData.isTouchScreen = this.hasPointerEvents();
	}

	protected void hideNotify() {
		__HN++;
		this.isForeground = false;

		if (ApplicationData.generalGameMode != 3 && UIScreen.GetCurrentScreen() != null) {
			UIScreen.GetCurrentScreen().onSystemPauseAction();
		}
		ApplicationData.pauseApp();
		// Cleared so that a direction held while the canvas was hidden is not still reported after
		// it returns.
		this.isUpPressed = this.isDownPressed = this.isLeftPressed = this.isRightPressed = false;
		if (ApplicationData.soundEngine != null) {
			ApplicationData.soundEngine.pauseMID();
		}
		// Makes the next startApp return before re-initialising anything.
		flickerfix = true;

	}

	protected void showNotify() {
		__SN++;
		this.isForeground = true;
		ApplicationData.resumeApp();
		this.firstCanvasFrame = false;

	}

	public void Repaint() {
		this.repaint();
	}

	public int GetHeight() {
		return this.getHeight();
	}

	public int GetWidth() {
		return this.getWidth();
	}

	public Graphics GetGraphics() {
		return this.getGraphics();
	}

	public void FlushGraphics() {
		super.flushGraphics();

	}

	public void CheckNokia() {
	}

	public boolean IsLeftPressed() {
		// Either source counts; the polled bit for LEFT is 1 << Canvas.LEFT, the same as
		// GameCanvas.LEFT_PRESSED.
		return (this.isLeftPressed || (this.getKeyStates() & (1 << Canvas.LEFT)) != 0);
	}

	public boolean IsRightPressed() {
		return (this.isRightPressed || (this.getKeyStates() & (1 << Canvas.RIGHT)) != 0);
	}

	public boolean IsUpPressed() {
		return (this.isUpPressed || (this.getKeyStates() & (1 << Canvas.UP)) != 0);
	}

	public boolean IsDownPressed() {
		return (this.isDownPressed || (this.getKeyStates() & (1 << Canvas.DOWN)) != 0);
	}

	public int getGameAction(int key)
	{
		return super.getGameAction(key);
	}


	public boolean isShown(){
		return super.isShown();
	}

}
