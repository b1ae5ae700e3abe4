/*
 * Holds the object templates read from a level stream in a static list. WorldLayerPiece.Load finds
 * a template by its index, which is its position in the file. WorldMap.Load clears the list before
 * import and again once the layers are built.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class TmpWorldObjectsDataBase {
	
	public static Vector m_vector = new Vector();
	
	static void Clear()
	{
		m_vector.removeAllElements();	
	}
	
	static void Add(TmpWorldObject obj)
	{
		m_vector.addElement( obj );
		
	}
	
	static TmpWorldObject GetByID(int ID)
	{
		// An out-of-range ID gives null, which WorldLayerPiece.Load reports as a bad object ID.
		if (ID<0 || ID>=m_vector.size())
			return null;		
		
		return (TmpWorldObject)m_vector.elementAt(ID);
		
	}
	
	
    /**
     * Each record holds two texture names, each written as an int length and then one byte per
     * char, with a length of 0 or less giving "". Then come ints W and H, a byte mirror flag, six
     * ints, a float and three ints. Returns 1; a stream that ends early throws IOException.
     */
    public static int Import(DataInputStream dis) throws IOException
    {    	
		int nTmpObjectsSize = dis.readInt();		
		
		System.out.println("TmpObjects = "+nTmpObjectsSize);

		for (int i=0; i<nTmpObjectsSize; i++)
		{
			int nTmpChars = dis.readInt();
			String szTextureName = null;
			if (nTmpChars > 0)
			{
				char[] pChars = new char[nTmpChars];
				for (int j=0; j<nTmpChars; j++)
					pChars[j] = (char)dis.readByte();
				szTextureName = new String(pChars);
			}
			else
			{
				szTextureName = new  String("");
			}
			
			nTmpChars = dis.readInt();
			String szTexture2Name = null;
			if (nTmpChars > 0)
			{
				char[] pChars = new char[nTmpChars];
				for (int j=0; j<nTmpChars; j++)
					pChars[j] = (char)dis.readByte();
				szTexture2Name = new String(pChars);
			}
			else
			{
				szTexture2Name = new  String("");
			}			
			
			TmpWorldObject pTO = new TmpWorldObject();
			
			pTO.m_szTextureName = new String(szTextureName);
			pTO.m_szTexture2Name = new String(szTexture2Name);
			pTO.m_fW = dis.readInt();
			pTO.m_fH = dis.readInt();
			pTO.m_nMirrored = dis.readByte();
			pTO.m_nAnimSize = dis.readInt();
			pTO.m_nAnimGridX = dis.readInt();
			pTO.m_nAnimGridY = dis.readInt();
			pTO.m_nAnimFrameTime = dis.readInt();
			pTO.m_nAnimStopDelay = dis.readInt();
			pTO.m_nStartFrame = dis.readInt();
			pTO.m_fMoveByX = dis.readFloat();
			pTO.m_nCollisionID = dis.readInt();
			pTO.m_nStayOnLastFrame = dis.readInt();
			pTO.m_nHideCollisionObject = dis.readInt();
			
			Add( pTO );
			
		}					
		
    	return 1;
    }

}
