/*
 * Holds one map layer as a fixed array of pieces. Load reads a piece count, then each piece in
 * turn. Render draws a clamped range of pieces, and the searches scan pieces in order and return
 * the first match.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;

//a single world layer

public class WorldLayer
{
	protected WorldLayerPiece		m_arrLayerPieces[] = null;
	protected int		m_nPiecesSize = 0;
	
	public WorldLayer()
	{
		
	}
	
	// loading data   
    public int Load(DataInputStream dis) throws IOException
    {    		
		// Releases the previous pieces, so a layer can be loaded again.
		Destroy(); //clearing previous layer
		
        m_nPiecesSize = dis.readInt();         
		m_arrLayerPieces = new WorldLayerPiece[m_nPiecesSize];
		
        for ( int i=0; i<m_nPiecesSize; i++ )
        {							
        	m_arrLayerPieces[i] = new WorldLayerPiece();
        	m_arrLayerPieces[i].Load(dis);        	
        	
        }        
        
        return 1;
    }
	
	public WorldLayerPiece GetLayerPiece( int nID ) { return m_arrLayerPieces[nID]; }
	public int GetPiecesSize() { return m_nPiecesSize; }
	
	public void ActiveAllObjects()
	{
		for (int i=0; i<m_nPiecesSize; i++)
			m_arrLayerPieces[i].ActiveAllObjects();
		
	}
	
	public void Render( int nPieceFrom, int nPieceTo )
	{
		// Clamps the range to the loaded pieces: with 3 pieces, a request for 0..100 draws 0..2. A
		// start past the end draws nothing.
		if (nPieceFrom<0)
			nPieceFrom = 0;
		
		if (nPieceTo>=m_nPiecesSize)
			nPieceTo = m_nPiecesSize-1;
		
		for (int i=nPieceFrom; i<=nPieceTo; i++)
			m_arrLayerPieces[i].Render();
		
	}
	
    public void Destroy()
    {
    	if (m_arrLayerPieces!=null)
    	{
	    	for (int i=0; i<m_nPiecesSize; i++)
	    	{
	    		if (m_arrLayerPieces[i]!=null)
	    		{
	    			m_arrLayerPieces[i].Destroy();
	    			m_arrLayerPieces[i] =  null;
	    		}    		
	    	}       	
	    	m_arrLayerPieces =  null;
    	}    	
    	    	  
  		m_nPiecesSize = 0;  
		
    }
    
    WorldObject FindByTextureName(String szName)
    {
    	// Must only be called on a loaded layer, because Destroy sets the array to null.
    	int n = m_arrLayerPieces.length;
    	for (int i=0; i<n; i++)
    	{
    		WorldObject	p = m_arrLayerPieces[i].FindByTextureName(szName);    		
    		if (p!=null)
    			return p;    		
    	}       	
    	
    	return null;
    }
    
    WorldObject FindByCollisionID(int CollisionID)
    {
    	int n = m_arrLayerPieces.length;
    	for (int i=0; i<n; i++)
    	{
    		WorldObject	p = m_arrLayerPieces[i].FindByCollisionID(CollisionID);
    		
    		if (p!=null)
    			return p;
    		
    	}       	
    	
    	return null;
    }

}
