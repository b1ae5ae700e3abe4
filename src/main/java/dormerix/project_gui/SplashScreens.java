/*
 * Shows splash images one after another over a full-screen background colour. A splash advances on
 * a key release, on touch type 1, or after 9 time units of accumulated update time. After the last
 * image it deletes the logo texture, clears the current screen and shows the loading splash. With
 * only one image loaded, the first advance ends the sequence.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class SplashScreens extends UIScreen {

    /**
     * Compared against the sum of dt values passed to onUpdate.
     */
    private static final float SPLASH_TIME_INTERVAL = 9.0f;
    private int currentSplash;
    private CGTexture images[] = new CGTexture[1];
    private int backgroundColors[] = new int[] { 0xFFFFFFFF, 0xFFFFFFFF,
            0xFFFFFFFF };
    float time = 0.0f;

    public SplashScreens() {
        images[0] = TextureManager.AddTexture("/menu/logo_baltoro.png");

        time = 0.0f;
        currentSplash = 0;
    }

    @Override
    public void drawWindowBackground() {
    }

    @Override
    public void drawWindowForeground() {
    }

    @Override
    public void draw() {
        // The whole screen is filled first, so the image sits on a solid colour.
        Graphic2D.SetColor(backgroundColors[currentSplash]);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        if (images[currentSplash] != null) {
            // The image is drawn at the screen's centre point.
            Graphic2D.DrawImage(images[currentSplash], ApplicationData.screenWidth / 2,
                    ApplicationData.screenHeight / 2, 3);
        }
    }

    @Override
    public boolean keyEvent(KeyCommand key) {
        // Presses are consumed without effect; only the release advances, so one keystroke moves
        // on exactly once.
        if (key.pressed) {
            return true;
        }
        // Resets the timer so the next splash gets its full display time.
        time = 0.0f;
        currentSplash++;
        // Past the last image, the texture is freed and control goes to the loading splash.
        if (currentSplash >= images.length) {
            readyForClose = true;
            if (images[0] != null) {
                TextureManager.DeleteTexture(images[0]);
            }
            SetCurrentScreen(null);
            ApplicationData.showLoadingSplash();
        }
        return true;

    }

    @Override
    public boolean keyTouchEvent(TouchCommand touch) {
        // Only touch type 1 advances; other touch types return false.
        if (touch.touchType == 1) {
            time = 0.0f;
            currentSplash++;
            if (currentSplash >= images.length) {
                readyForClose = true;
                if (images[0] != null) {
                    TextureManager.DeleteTexture(images[0]);
                }
                SetCurrentScreen(null);
                ApplicationData.showLoadingSplash();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onUpdate(float dt) {
        time += dt;
        // Time-based advance uses the same end-of-sequence steps as the key and touch handlers.
        if (time > SPLASH_TIME_INTERVAL) {
            time = 0.0f;
            currentSplash++;
            if (currentSplash >= images.length) {
                readyForClose = true;
                if (images[0] != null) {
                    TextureManager.DeleteTexture(images[0]);
                }
                SetCurrentScreen(null);
                ApplicationData.showLoadingSplash();
            }
        }
    }

}
