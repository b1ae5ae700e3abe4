/*
 * Holds the world objects in one piece of a layer. Load reads a count, then for each entry a
 * template ID byte followed by data that WorldObject.Load reads itself. The other methods give
 * indexed access, mark objects active, draw them, or search them in list order.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

//a piece of a world layer

public class WorldLayerPiece
{	

	protected Vector m_Vector = new Vector();
	
	public WorldLayerPiece()
	{
		
	}
	
	// loading data 
    public int Load(DataInputStream dis) throws IOException
    {    
    	Destroy();
    	
        int i;        	             
        
		int nSize = dis.readInt();
		
		for (i=0; i<nSize; i++)
		{
			// The ID is a signed byte, so only templates 0 to 127 can be reached, and negative
			// values give null.
			byte b = dis.readByte();
			TmpWorldObject pTmp = TmpWorldObjectsDataBase.GetByID(b);
			
			if (pTmp==null)
			{
				System.out.println("ERROR: Bad object ID ("+b+")");
				
			}
			else
			{
				WorldObject pObj = null;				
				pObj = new WorldObject();
				
				// An object is kept only when its Load returns a positive value.
				if (pObj.Load( dis, b )>0 && pObj!=null)
					m_Vector.addElement(pObj);

			}
			
		}

    	
        return 1;
    }

	public int GetObjectsSize() { return m_Vector.size(); }
	public WorldObject GetObject( int nID ) { return ((WorldObject)m_Vector.elementAt(nID)); }
	/**
	 * Later objects shift down by one index.
	 */
	public void RemoveObject( int nID ) { m_Vector.removeElementAt(nID); }

	
    public void Destroy()
    {
    	m_Vector.removeAllElements();
    }
    
	public void ActiveAllObjects()
	{
		int s = m_Vector.size();
		
		for (int i=0; i<s; i++)
			((WorldObject)m_Vector.elementAt(i)).m_nActive = 1;		
		
	}
    
	public void Render()
	{
		int s = m_Vector.size();
		
		for (int i=0; i<s; i++)
		{
			((WorldObject)m_Vector.elementAt(i)).Render();						
		}
		
		
	}
	
	WorldObject FindByTextureName(String szName)
	{
		int s = m_Vector.size();
		
		for (int i=0; i<s; i++)
		{
			WorldObject pObj = (WorldObject)m_Vector.elementAt(i);			
			if (pObj.m_TextureName[0]!=null)
				if ( pObj.m_TextureName[0].intern() == szName.intern())
				{
					return pObj;
				}
			
		}
		
		return null;
	}
	
	WorldObject FindByCollisionID(int CollisionID)
	{
		int s = m_Vector.size();
		
		for (int i=0; i<s; i++)
		{
			WorldObject pObj = (WorldObject)m_Vector.elementAt(i);
			if ( pObj.m_nCollisionID == CollisionID )
			{
				return pObj;
			}
			
		}
		
		return null;
	}
	
	
};
