/*
 * Keeps the career in static arrays and persists it to the record store named "Career". Load reads
 * every field in a fixed order and falls back to Reset when reading fails. Save writes the same
 * fields in the same order, but only after Load has run, so the defaults cannot overwrite a stored
 * career that was never read. Reset restores a new career with both tutorials on.
 */
package dormerix.project_gameplay;

import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The player's saved progress: story levels unlocked, stars and best scores.
 */
public class CGUserCareer
{
    /**
     * This size fixes the record layout; changing eLevelsPerWorld or the world count makes older
     * records read misaligned or fail.
     */
    private static final int NUM_LEVELS = 3 * CGEngine.eLevelsPerWorld;
    private static final int NUM_WORLDS = 3;

    /**
     * Stars won per story level, 0 to 3.
     */
    public static int[] m_arrLevelScore = new int[NUM_LEVELS];
    public static int[] m_arrLevelBestScore = new int[NUM_LEVELS];
    public static int[] m_nBestSequenceScore = new int[NUM_WORLDS];
    public static int[] m_nBestSurvivalScore = new int[NUM_WORLDS];

    public static int m_nMoney = 0;

    public static boolean isStoryTutorialOn = true;
    public static boolean isSurvivalTutorialOn = true;

    /**
     * Index of the highest unlocked story level, 0-based over all worlds; level 0 is always open.
     */
    private static int m_nAdventureLevel = 0;

    private static boolean m_bLoaded = false;

    public static int GetAdventureLevel()
    {
        return m_nAdventureLevel;
    }

    public static void SetAdventureLevel(int nLevel)
    {
        m_nAdventureLevel = nLevel;
    }

    public static void UnlockAllLevels()
    {
        // The last level index, NUM_LEVELS - 1.
        m_nAdventureLevel = NUM_LEVELS - 1;
    }

    public static void Reset()
    {
        for (int i = 0; i < NUM_LEVELS; i++) {
            m_arrLevelScore[i] = 0;
            m_arrLevelBestScore[i] = 0;
        }
        for (int i = 0; i < NUM_WORLDS; i++) {
            m_nBestSequenceScore[i] = 0;
            m_nBestSurvivalScore[i] = 0;
        }
        m_nMoney = 0;
        m_nAdventureLevel = 0;
        isStoryTutorialOn = true;
        isSurvivalTutorialOn = true;
    }

    public static void Load()
    {
        BGStore store = BGStore.openStoreToRead("Career");
        // A missing store still counts as loaded, so a later Save can create it.
        if (store == null) {
            m_bLoaded = true;
            return;
        }
        try {
            DataInputStream inStream = store.getInStream();
            // An empty store keeps the current values. The read order must match Save.
            if (inStream != null && inStream.available() > 0) {
                m_nAdventureLevel = inStream.readInt();
                m_nMoney = inStream.readInt();
                isStoryTutorialOn = inStream.readBoolean();
                isSurvivalTutorialOn = inStream.readBoolean();
                for (int i = 0; i < NUM_LEVELS; i++) {
                    m_arrLevelScore[i] = inStream.readInt();
                    m_arrLevelBestScore[i] = inStream.readInt();
                }
                for (int i = 0; i < NUM_WORLDS; i++) {
                    m_nBestSequenceScore[i] = inStream.readInt();
                    m_nBestSurvivalScore[i] = inStream.readInt();
                }
            }
            // The store is closed only when reading succeeds.
            store.close();
            m_bLoaded = true;
        }
        catch (Exception ex) {
            // A corrupt or short record gives a new career rather than a partial one.
            Reset();
            // Marked loaded after the reset, so the next Save replaces the bad record with the new
            // career.
            m_bLoaded = true;
        }
    }

    public static void Save()
    {
        if (m_bLoaded == false) {
            // Before Load, nothing is written.
            return;
        }

        BGStore store = BGStore.openStoreToWrite("Career");
        if (store == null) {
            return;
        }
        try {
            DataOutputStream outStream = store.getOutStream();
            // The record takes 4 + 4 + 1 + 1 bytes, then 8 for each level and 8 for each of the 3
            // worlds: 34 + 8 * NUM_LEVELS bytes in all.
            outStream.writeInt(m_nAdventureLevel);
            outStream.writeInt(m_nMoney);
            outStream.writeBoolean(isStoryTutorialOn);
            outStream.writeBoolean(isSurvivalTutorialOn);
            for (int i = 0; i < NUM_LEVELS; i++) {
                outStream.writeInt(m_arrLevelScore[i]);
                outStream.writeInt(m_arrLevelBestScore[i]);
            }
            for (int i = 0; i < NUM_WORLDS; i++) {
                outStream.writeInt(m_nBestSequenceScore[i]);
                outStream.writeInt(m_nBestSurvivalScore[i]);
            }
            // An IOException drops the write, and the stored record is left as the store holds it.
            store.close();
        }
        catch (IOException ex) {
        }
    }
}
