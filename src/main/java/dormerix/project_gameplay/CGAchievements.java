/*
 * Keeps a fixed set of one-shot achievement flags plus an immune-thief counter and persists them
 * in the "Achievements" store. completeAchievement sets a flag only once and queues its banner in
 * AchievementPopup. Load must run before Save will write, so the default flags never overwrite
 * stored progress. The record is the 15 flags in id order followed by one int.
 */
package dormerix.project_gameplay;

import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGAchievements {

	public static final int eAchi_firstMapUnlocked = 0;
	public static final int eAchi_firstMapFailed = 1;
	public static final int eAchi_firstCombo = 2;
	public static final int eAchi_firstCombox5 = 3;
	public static final int eAchi_firstCombox10 = 4;
	public static final int eAchi_fullStarsGathered = 5;
	public static final int eAchi_allMapsUnlocked = 6;
	public static final int eAchi_firstTimeInSurvival = 7;
	public static final int eAchi_60secSurvived = 8;
	public static final int eAchi_120secSurvived = 9;
	public static final int eAchi_300secSurvived = 10;
	public static final int eAchi_600secSurvived = 11;
	public static final int eAchi_1200secSurvived = 12;
	public static final int eAchi_5jewelsMatched = 13;
	public static final int eAchi_x5ComboChain = 14;
	/**
	 * Sizes the flag array; valid achievement ids are 0 to 14.
	 */
	public static final int eMaxAchievements = 15;
	
	protected static boolean[] arrAchievementsCompleted = new boolean[eMaxAchievements];
	public static int m_nCurrentImmuneThiefs;
	protected static boolean m_bLoaded = false;
	
	public static void Reset() {
		for(int i=0 ; i<eMaxAchievements ; ++i)
			arrAchievementsCompleted[i] = false;
		m_nCurrentImmuneThiefs = 0;
	}
	
	/**
	 * An id outside 0 to 14 throws ArrayIndexOutOfBoundsException, and repeated calls for the same
	 * id show the popup only once.
	 */
	public static void completeAchievement(int nAchievementID)
	{
		if (arrAchievementsCompleted[nAchievementID] == false)
		{
			arrAchievementsCompleted[nAchievementID] = true;
			AchievementPopup.NewAchievement(nAchievementID);
			checkAllAchievementsCompleted();
		}
	}
	
	public static boolean isAchievementCompleted(int nAchievementID)
	{
		return arrAchievementsCompleted[nAchievementID];
	}
	
	protected static void checkAllAchievementsCompleted()
	{
		// Returns as soon as any flag is still false.
		for(int i=0 ; i<eMaxAchievements ; ++i)
		{
			if (arrAchievementsCompleted[i] == false)
				return;
		}
	}
	
	public static void Load() {
		BGStore store = BGStore.openStoreToRead("Achievements");
		// With no store the in-memory values stay as they are but count as loaded, so a later Save
		// creates the store.
		if(store == null) {
			System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
			m_bLoaded = true;
			return;
		}
		try {
			DataInputStream inStream = store.getInStream();
			// An empty stream leaves the current values untouched.
			if(inStream != null && inStream.available() > 0) {
				for(int i=0 ; i<eMaxAchievements ; ++i)
					arrAchievementsCompleted[i] = inStream.readBoolean();
				m_nCurrentImmuneThiefs = inStream.readInt();
			}
			store.close();
			m_bLoaded = true;
		}
		catch(Exception ex) {
			Reset();
			m_bLoaded = true;
			return;
		}
	}
	
	public static void Save() {
		// Saving before Load is refused.
		if(m_bLoaded == false) {
			System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		
		BGStore store = BGStore.openStoreToWrite("Achievements");
		if (store == null)
			return;
		try {
			DataOutputStream outStream = store.getOutStream();
			
			// Write order must match Load: all flags, then the counter.
			for(int i=0 ; i<eMaxAchievements ; ++i)
				outStream.writeBoolean(arrAchievementsCompleted[i]);	
			outStream.writeInt(m_nCurrentImmuneThiefs);
			store.close();
		}
		catch(IOException ex) {
		}
	}
}
