/*
 * Holds the whole map as ten layers. Load reads the template table, then ten layers in order, then
 * discards the templates once the objects exist. LoadFromFile also passes the rest of the same
 * stream to CGEngine.Load1 and Load2, in the order MyGame's staged loading uses.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

//whole world map

public class WorldMap
{
	// depth settings   
    public static int m_nNrOfPiecesToDraw = 100;
    
	protected WorldLayer m_arrLayers[] = null;

	public WorldMap()
	{

	}

	public int LoadFromFile(String szFileName)
	{
		try
		{
			InputStream is = FileManager.OpenFile(szFileName);			
			
			DataInputStream dis = new DataInputStream(is);
			try {
				Load(dis);
				
				CGEngine.Load1(dis);
			
				CGEngine.Load2(dis);
			} finally {
				dis.close();
			}
		}
		catch (Exception ex)
		{			
			Log.DEBUG_LOG(16, "WorldMap "+szFileName+" loading error!!!");
			// Any exception, including a missing file, returns 0; the finally block closes the
			// stream once it has been wrapped.
			return 0;
		}

		
		
		
		return 1;
	}

    // loading data
	public int Load(DataInputStream dis) throws IOException
	{
		Destroy();
		TmpWorldObjectsDataBase.Clear();
		
		TmpWorldObjectsDataBase.Import( dis );
		
		m_arrLayers = new WorldLayer[10];
    	m_arrLayers[0] = new WorldLayer();
		
		// The layer count is fixed at 10 here, in Destroy and in FindObjectByCollisionID.
		for ( int i=0; i<10; i++ )
		{
			m_arrLayers[i] = new WorldLayer();
            m_arrLayers[i].Load(dis);            
            
		}
		
		// After this point TmpWorldObjectsDataBase.GetByID returns null until another import.
		TmpWorldObjectsDataBase.Clear();

		return 1;
	}

    
    public WorldLayer GetLayer(int nID) { return m_arrLayers[nID]; }
    
	public void Render(int nLayerFrom, int nLayerTo)
	{
		// Layer indexes are not checked, so they must lie in 0..9; the piece end
		// m_nNrOfPiecesToDraw is clamped by each layer.
		for (int i=nLayerFrom; i<=nLayerTo; i++)
		{
			m_arrLayers[i].Render(0, m_nNrOfPiecesToDraw);
		}
		
	}

	public void Render(int nLayerFrom, int nLayerTo, int nPieceFrom, int nPieceTo)
	{
		for (int i=nLayerFrom; i<=nLayerTo; i++)
		{
			m_arrLayers[i].Render(nPieceFrom, nPieceTo);
		}
		
	}
	
	public void Destroy()
	{
		if ( m_arrLayers!=null )
		{
			for (int i=0; i<10; i++ )
			{
				if (m_arrLayers[i]!=null)
				{
					m_arrLayers[i].Destroy();
					m_arrLayers[i] = null;
				}			
			}
			
			m_arrLayers = null;
		}

	}

	public void ActiveAllObjects()
	{
		// Only layers 1 to 4 are activated.
		for (int i=1; i<=4; i++)
		{
			if ( m_arrLayers!=null && m_arrLayers[i]!=null )
			{
				 m_arrLayers[i].ActiveAllObjects();
			}
		}
		
	}
	
	public WorldObject FindByTextureName(String szName, int layer)
	{
		if ( m_arrLayers!=null && m_arrLayers[layer]!=null)
		{
			return m_arrLayers[layer].FindByTextureName(szName);
		}
		
		
		return null;
	}
	
	public WorldObject FindObjectByCollisionID(int CollisionID)
	{
		// Returns the first match, searching layers 0 to 9 in order.
		for (int i=0; i<10; i++)
		{
			if ( m_arrLayers!=null && m_arrLayers[i]!=null )
			{
				WorldObject	pObj = m_arrLayers[i].FindByCollisionID(CollisionID);
				
				if (pObj!=null)
					return pObj;
			}
		}   
		
		return null;
	}
		
	
}
