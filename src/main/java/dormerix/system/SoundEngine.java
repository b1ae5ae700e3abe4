/*
 * Plays looping MIDI music through one Player and short effects through an array of Players
 * indexed by sound id. Game code drives it through onGameEvent, which maps event ids to effect
 * slots, preloads effects when a level loads and toggles sound on volume changes. Effects play
 * only when sound and effects are enabled and initialize has found mixing support; music needs
 * only the sound flag. The static soundVolume is shared with the options screen and the stored
 * configuration.
 */
package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core.Log;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundEngine {
    private static int MUSIC_DEFAULT_VOLUME = 100;
    private static int DEFAULT_SFX_VOLUME = 100;
	public static int SOUND_VOLUME_SILENCE = 0;
	public static int  SOUND_VOLUME_LOW = 100;
	public static int  SOUND_VOLUME_MEDIUM = 100;
	public static int  SOUND_VOLUME_HIGH = 100;
    private static final int MAXIMUM_NUMBER_OF_SOUNDS = 15;

    private boolean    deviceIsMixCapable     = false;
    /**
     * Static, so a single value is read and written by Options and applied as the VolumeControl
     * level of each effect that starts.
     */
    public static int  soundVolume            = SOUND_VOLUME_SILENCE;
    private boolean    enableSound            = true;
    private boolean    enableSFX              = true;

 // sound event ids
    public static final int SOUND_MAIN_MENU_SHOW		= 0;
    public static final int SOUND_MAIN_MENU_HIDE		= 1;
    public static final int SOUND_LEVEL_LOADED			= 2;
    public static final int SOUND_COUNT_DOWN_STARTED	= 3; //Count-Down started
    public static final int SOUND_RACE_STARTED			= 4;
    public static final int SOUND_GAME_PAUSED			= 5; //GamePause called
    public static final int SOUND_GAME_RESUMED			= 6; //GameResume called
    public static final int SOUND_RACE_FINISHED	        = 7;
    public static final int SOUND_SKATE_1				= 8;
    public static final int SOUND_SKATE_2				= 9;
    public static final int SOUND_ITEM_CHANGED			= 10;
    public static final int SOUND_ITEM_SELECTED			= 11;
    public static final int SOUND_NITRO_AVAILABLE		= 12;
    public static final int SOUND_NITRO_LAUNCHED		= 13;
    public static final int SOUND_ENABLED				= 14;
    public static final int SOUND_DISABLED				= 15;
    public static final int SOUND_BEEP_1				= 16;
    public static final int SOUND_BEEP_2				= 17;
    public static final int SOUND_RABBIT				= 18;
    public static final int SOUND_VOLUME_CHANGED		= 19; //set by options screen.

    private Player     musicPlayer;
    /**
     * There are fifteen slots, but only ids 0 to 4 have a file in soundNames; stopAllSounds still
     * visits every slot.
     */
    private Player     players[] = new Player[MAXIMUM_NUMBER_OF_SOUNDS];
    /**
     * There are four entries, so preCacheSounds preloads ids 0 to 3 and START_2 is created only
     * when it is first played.
     */
    private boolean    preFetchable[] = new boolean[] {true, true, true, true};
    public static String[] gameMusics = {
    		"/antigravity.mid", "/breakneck.mid", "/skiJump.mid","/antigravity.mid", "/breakneck.mid", "/skiJump.mid",
    		"/antigravity.mid", "/breakneck.mid", "/skiJump.mid","/antigravity.mid", "/breakneck.mid", "/skiJump.mid",
    		"/antigravity.mid", "/breakneck.mid", "/skiJump.mid","/antigravity.mid", "/breakneck.mid", "/skiJump.mid"
    };
    public static final int    CROWD              = 0;
    public static final int    SKATE_1            = 1;
    public static final int    SKATE_2            = 2;
    public static final int    START_1            = 3;
    public static final int    START_2            = 4;
    public static String[] soundNames  = {
            "/crowd_1.wav", "/snow_skate_1.wav", "/snow_skate_2.wav", "/beep_start_1.wav", "/beep_start_2.wav"
    };
    
    public boolean isDeviceSupportMixing()
    {
        return     deviceIsMixCapable;
    }
    public void enableSound()
    {
        this.enableSound = true;
    }
    public void disableSound()
    {
        this.enableSound = false;
    }
    public boolean isSoundEnabled()
    {
        return this.enableSound;
    }
    public void turnOnOrOff(){
		this.enableSound =!this.enableSound;
	}
    
    public void startMID(String midName)
    {
        System.out.println("SOUND TO LAUNCH: "+midName);
        if(!this.enableSound)return;
        // Up to ten attempts, each after a 20 ms sleep, so a failing file costs about 200 ms of
        // sleeping; the loop exits on the first start that does not throw.
        for (int ntry = 0; ntry<10; ntry++)
        {
            try {
                Thread.sleep(20);
                if (this.musicPlayer!=null)
                {
                    // Any earlier track is stopped and closed first, so at most one music Player
                    // exists at a time.
                    this.musicPlayer.stop();
                    this.musicPlayer.close();
                    this.musicPlayer = null;
                }
                this.musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(midName), "audio/midi");
                // A loop count of -1 repeats the track until it is stopped.
                this.musicPlayer.setLoopCount(-1);
                this.musicPlayer.start();
                break;
            } catch (Exception e) {
                e.printStackTrace ();

                Log.DEBUG_LOG(2, "Playing mid failed");
            }
        }
    }
    public void pauseMID()
    {
        // Pausing closes the player, so no playback position is kept and music has to be started
        // again with startMID.
        this.stopMID();
    }
    public void stopMID()
    {
        try {
            if (this.musicPlayer!=null)
            {
                this.musicPlayer.stop();
                this.musicPlayer.close();
                this.musicPlayer = null;
            }
        } catch(Exception e){return;}
    }
    public void stopSound(int soundID)
    {
        try {
            if (this.players[soundID]!=null)
            {
                this.players[soundID].stop();
                this.players[soundID].close();
                this.players[soundID] = null;
            }
        } catch(Exception e){return;}
    }
    
    /**
     * Unlike stopSound, this keeps the player, so the next play of this id reuses it without
     * loading the file again.
     */
    public void pauseSound(int soundID){
    	try {
            if (this.players[soundID]!=null)
            {
                this.players[soundID].stop();
            }
        } catch(Exception e){return;}
    }
    
    public void stopAllSounds()
    {
        this.stopMID();
        for (int soundID=0; soundID<MAXIMUM_NUMBER_OF_SOUNDS; soundID++)
        {
            this.stopSound(soundID);
        }
    }
    
    private void preCacheSounds()
    {
        // Only ids with a true preFetchable entry are preloaded; the length check covers the
        // preFetchable array being shorter than soundNames.
        for (int soundID=0; soundID < this.soundNames.length; soundID++)
        {
            if(soundID < this.preFetchable.length && this.preFetchable[soundID])this.prefechSound(soundID);
        }
    }
    
    public boolean initialize()
    {
    		try
    		{
    			// If the property is absent, compareTo on null throws, the method returns false
    			// and mixing stays off, which blocks every effect.
    			String mixingSupport = System.getProperty("supports.mixing");
    			this.deviceIsMixCapable = (mixingSupport.compareTo("true")==0);
    			return true;
    		}
    		catch (Exception e)
    		{
    			return false;
    		}
    }
    
    public void prefechSound(int nameID)
    {
        // This is the same gate as _playSound; with sound or effects off, or no mixing support, no
        // player is created.
        if(this.enableSound && enableSFX && this.deviceIsMixCapable)
        {
            try {
                if (this.players[nameID] == null)
                    this.players[nameID] = Manager.createPlayer(this.getClass().getResourceAsStream(this.soundNames[nameID]), "audio/x-wav");
                
                this.players[nameID].realize();
                this.players[nameID].prefetch();
            } catch (Exception e) {
                // The fallback retries as MPEG audio; if the WAV player was already created, only
                // realize and prefetch are retried on that same player.
                try {
                    if (this.players[nameID] == null)
                        this.players[nameID] = Manager.createPlayer(this.getClass().getResourceAsStream(this.soundNames[nameID]), "audio/mpeg");
                    
                    this.players[nameID].realize();
                    this.players[nameID].prefetch();
                } catch (Exception e2) {
                }
            }
        }
    }
    
    
    private void playSound(int soundID)
    {
        this._playSound(soundID,false);
    }
    
    private void _playSound(int soundID,boolean loop)
    {
        if(this.enableSound && enableSFX && this.deviceIsMixCapable)
        {
            try
            {
                if (this.players[soundID]==null)this.players[soundID] = Manager.createPlayer(this.getClass().getResourceAsStream(this.soundNames[soundID]), "audio/x-wav");
                
                // A sound that is already playing is not restarted, so repeated events while it
                // plays are ignored.
                if(this.players[soundID].getState() != Player.STARTED )
                {
                    if (loop) this.players[soundID].setLoopCount(-1);
                    
                    this.players[soundID].start();
                    
                    VolumeControl vc = null;
                    // The level is set right after start, and only when the player offers a
                    // VolumeControl; otherwise the sound plays at the player's own volume.
                    if(!((vc = (VolumeControl)this.players[soundID].getControl("VolumeControl")) == null))
                        vc.setLevel(soundVolume);
                }
            } catch (Exception e){
            }
        }
    }
    
    public void onGameEvent(int eventID, Object evetData)
    {
        switch (eventID)
        {
            case SOUND_LEVEL_LOADED:
            {
                this.stopMID();
                this.preCacheSounds();
            } break;
            case SOUND_RACE_FINISHED:
            {
                this.playSound(CROWD);
            } break;
            case SOUND_SKATE_1:{
            	this.playSound(SKATE_1);
            }break;
            case SOUND_SKATE_2:{
            	this.playSound(SKATE_2);
            }break;
            case SOUND_BEEP_1:{
            	this.playSound(START_1);
            }break;
            case SOUND_BEEP_2:{
            	this.playSound(START_2);
            }break;
            case SOUND_ENABLED:
            {
                this.enableSound = true;
            } break;
            case SOUND_DISABLED:
            {
            	// Disabling stops the music and every effect slot before clearing the flag.
            	ApplicationData.soundEngine.stopAllSounds();
            	this.enableSound = false;
            } break;
            case SOUND_VOLUME_CHANGED: {
            	// Toggles between only two levels: 0 becomes SOUND_VOLUME_MEDIUM (100) with sound
            	// enabled, and 100 becomes 0 with everything stopped. Any other value is left as
            	// it is.
            	if(SOUND_VOLUME_SILENCE == soundVolume) {
            		this.enableSound = true;
        			soundVolume = SOUND_VOLUME_MEDIUM;
            	}else if(SOUND_VOLUME_MEDIUM == soundVolume) {
            		ApplicationData.soundEngine.stopAllSounds();
            		this.enableSound = false;
        			soundVolume = SOUND_VOLUME_SILENCE;
            	}
            } break;
        }
    }
    
    
    
    void playerUpdate(Player player, String event, Object data) {
    }
}
