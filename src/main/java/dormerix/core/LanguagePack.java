/*
 * Loads a binary language pack and keeps the string keys plus the translations of one chosen
 * language. create opens the file, deserializes it and records the language in currentLanguageID;
 * any failure is logged and yields null. The pack holds the string table (numeric ID, key and font
 * ID per entry), then for each language its name, one translation per entry and a list of font
 * names. Languages not chosen are only read to skip past them. Translations are mapped through
 * ApplicationData.defaultFont into glyph indices, so that font must be loaded first.
 */
package dormerix.core;

import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class LanguagePack {
	private int				numStringID;
	private int[]			stringIDs = null;
	private int[]			fontIDs = null;
	
	private int				numLanguages;
	
	private String[]		languageNames;
	private Vector 			stringTranslations;
	private Vector 			stringTranslationsFonts;
	private Vector			stringHashIDs;
	
	public static int		currentLanguageID = -1;
	
	
	public int getNumLanguages(){
		return this.numLanguages;
	}
	
	
	
	public static LanguagePack create(String path, int languageID){
		LanguagePack lp = new LanguagePack();
		
		try {
			InputStream f = FileManager.OpenFile(path);
			DataInputStream data = new DataInputStream(f);
			
			try {
				lp.deserializeLanguagePack(data, languageID);
			} finally {
				data.close();
			}
			
			// Reached only when deserialization did not throw, so a failed load leaves the
			// previous language ID in place.
			currentLanguageID = languageID;
		} catch (Exception e) {
			Log.DEBUG_LOG(16, "LanguagePack " + path + " loading error: " + e);
			lp = null;
		}
		
		return lp;
	}
	
	public String getTranslatedString(int languageID, String strId){
		
		// Linear search over the keys whose match position selects the translation loaded by
		// create, so languageID does not change the result. Unknown keys and any exception during
		// the search give "NO_STRING_FOUND".
		int index = 0;
		
		try {
		for (index=0; index<this.stringHashIDs.size(); index++){
			String s = (String)this.stringHashIDs.elementAt(index);
			if (strId.compareTo(s) == 0)
				return (String)this.stringTranslations.elementAt(index);
		}
		
		} catch ( Exception e){
			return "NO_STRING_FOUND";
		}			
				
		return "NO_STRING_FOUND"; //there is no string with that ID
	}
	
	
	private void deserializeLanguagePack(DataInputStream data, int languageID) throws IOException{
		
		// Counts and lengths use DataInputStream's own big-endian readInt, not CGDIS.
		this.numStringID = data.readInt();
		this.stringIDs = new int[this.numStringID];
		this.stringHashIDs = new Vector();
		this.fontIDs = new int[this.numStringID];
		
		for (int i=0; i<this.numStringID; i++){
			this.stringIDs[i] = data.readInt();
			this.stringHashIDs.addElement(deSerializeString(data));
			this.fontIDs[i] = data.readInt();
		}
		
		this.numLanguages = data.readInt();
		this.languageNames = new String[this.numLanguages];
		
		this.stringTranslations = null;
		this.stringTranslationsFonts = null;
		for (int i=0; i<this.numLanguages; i++){
			String lname = deSerializeString2(data);	//language name
			
			this.languageNames[i] = lname;	//add the language name
			
			// The translation vector exists only for the chosen language; an out-of-range
			// languageID leaves it null.
			if (languageID == i)
				this.stringTranslations = new Vector();
			
			for (int j=0; j<this.numStringID; j++){
				if (languageID == i){
				String s = deSerializeAndDecodeString(data);	//string for each language
				this.stringTranslations.addElement(s);
				} else
					skipShortsString(data);
			}
			
			int numTanslationFonts = data.readInt();
			
			if (languageID == i)
				this.stringTranslationsFonts = new Vector();
				
			for (int j=0; j<numTanslationFonts; j++){
				//fonts
				if (languageID == i){
					String s = deSerializeString(data);
					this.stringTranslationsFonts.addElement(s);
				} else
					skipString(data);
			}
		}
		
	}
	
	
	public static String deSerializeString(DataInputStream data)  throws IOException{
		int numChars = data.readInt();
		data.readFully(byteBuffer, 0, numChars);
		
		// The bytes are decoded with the platform default charset.
		return new String(byteBuffer, 0, numChars);
	}
	
	/**
	 * 1536 chars: the capacity of the shared decode buffers, so no stored string may be longer.
	 */
	private static final int MAX_STRING_LETTERS = 1024*3/2;
	
	/**
	 * These static buffers are shared by all calls, and new String copies out of them, so each
	 * call overwrites what the previous one left.
	 */
	private static char[] charBuffer = new char [MAX_STRING_LETTERS];
	private static byte[] byteBuffer = new byte[MAX_STRING_LETTERS];
	private static byte[] byteBuffer2 = new byte[MAX_STRING_LETTERS*2];
	
	public static String deSerializeString2(DataInputStream data)  throws IOException{
		int numChars = data.readInt();
		
		data.readFully(byteBuffer2, 0, numChars*2);
		
		for (int i = 0; i < numChars; i++) {
		   byteBuffer[i] = byteBuffer2[2*i + 1]; // low byte of each two-byte char
		}
		
		return new String(byteBuffer, 0, numChars);
	}
	

	public static String deSerializeAndDecodeString(DataInputStream data)  throws IOException{
		int numChars = data.readInt();
		
		short ch;
		short nextCh;
		
		for (int i=0; i<numChars; i++){
			ch = data.readShort();
			
			// A CR followed by LF becomes the single marker char 255 and numChars drops by one, so
			// the loop still reads exactly the original count of shorts while the result is one
			// char shorter. Example: A, CR, LF, B reads four shorts and returns three chars. A CR
			// followed by anything else fills two slots and moves i past the second.
			if (ch == 13){
				nextCh = data.readShort();
				
				if (nextCh == 10){
				charBuffer[i] = (char)255;		//CR LF pair becomes one marker char
				numChars--;
				} else {
					charBuffer[i] = ApplicationData.defaultFont.getDecodedCharIndex(13);
					charBuffer[i+1] = ApplicationData.defaultFont.getDecodedCharIndex(nextCh);
					i++;
				}
			} else {
				charBuffer[i] = ApplicationData.defaultFont.getDecodedCharIndex(ch);
			}
			
		}

		return new String(charBuffer, 0, numChars);
	}
	
	public static void skipString(DataInputStream data) throws IOException {
		data.readFully(new byte[data.readInt()]); 
	}
			
	public static void skipShortsString(DataInputStream data) throws IOException {
		int numChars = data.readInt();
		// Each char takes two bytes, matching the shorts read by deSerializeAndDecodeString.
		data.readFully(new byte[numChars*2]);
	}
}
