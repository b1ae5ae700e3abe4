package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.system.Application;
import dormerix.system.SoundEngine;

import javax.microedition.lcdui.Display;

/**
 * Game sounds, music and vibration, handed on to the SoundEngine.
 */
public class CGSoundSystem
{
    /**
     * SoundEngine events for the sound ids 0 lose, 1 win and 2 click.
     */
    private static final int[] m_arrSoundEvents = {
        SoundEngine.SOUND_BEEP_2,
        SoundEngine.SOUND_RACE_FINISHED,
        SoundEngine.SOUND_BEEP_1
    };

    /**
     * Plays a sound effect once. The engine plays it only while sound is on and the device can
     * mix; it has no looping effect event, so bLoop is not used.
     */
    public static void Play(int nID, boolean bLoop)
    {
        // Sounds asked for before startApp creates the engine are dropped.
        if (ApplicationData.soundEngine == null) {
            return;
        }
        // nID must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
        ApplicationData.soundEngine.onGameEvent(m_arrSoundEvents[nID], null);
    }

    /**
     * Starts the looping music from a resource name such as "/mainmenu.mid". The engine does
     * nothing while sound is off.
     */
    public static void PlayMusic(String szName)
    {
        if (ApplicationData.soundEngine == null) {
            return;
        }
        // Starts even when the music is already playing; no check is made here.
        ApplicationData.soundEngine.startMID(szName);
    }

    /**
     * Vibrates even when vibration is off in the options (Application.vibrate obeys the option).
     */
    public static void ForceVibrate(int nMs)
    {
        // Before the MIDlet instance exists, the call does nothing.
        if (Application.instance == null) {
            return;
        }
        // By MIDP, 0 ms stops a running vibration and a negative value throws
        // IllegalArgumentException.
        Display.getDisplay(Application.instance).vibrate(nMs);
    }
}
