/*
 * A placed scene object: Load reads its position from a level stream, copies size, mirroring,
 * animation and drift settings from a TmpWorldObject template looked up by ID, and loads its two
 * textures. Render runs each frame after Load. It drifts the object horizontally with wrap-around,
 * picks m_nCurrentFrame from either a looping or a one-shot animation, and hands the object to
 * CGEngineRenderer. StartOneAnim arms the one-shot animation, which applies only when the
 * template's collision ID is 0 or more.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldObject
{
	public CGTexture m_Texture[];
	public String m_TextureName[];
	public int m_nTextureFrameWidth,m_nTextureFrameHeight;
	public int m_nAnimSize,m_nAnimGridX,m_nAnimGridY,m_nAnimFrameTime,m_nAnimStopDelay;
	public int m_fX,m_fY,m_fH,m_fW,m_nM;
	public int m_nCurrentTime,m_nCurrentFrame,m_nStartFrame;
	public int m_nStayOnLastFrame;
	public int m_nActive;
	public int m_nAnimDir;
	
	public char m_bIsBusStopH;
	public char m_bIsBusStopV;
	public float m_fMoveByX;
	
	public int m_nCollisionID; //>=0: the animation is played only after StartOneAnim()
	public int m_nHideCollisionObject;
	public int m_nStartTime; //-1 while the one-shot animation is not running
	
	
	public WorldObject()
	{
		m_nAnimSize = 1;
		m_nAnimGridX = 1;
		m_nAnimGridY = 1;
		m_nAnimFrameTime = 40;
		m_nAnimStopDelay = 0;
		m_nCurrentTime = m_nCurrentFrame = 0;
		m_nStartFrame = 0;
		
		m_nStayOnLastFrame = 0;
		m_nActive = 1;
		m_nAnimDir = 0;
		m_bIsBusStopH = 0;
		m_bIsBusStopV = 0;
		m_fMoveByX = 0;
		
		m_nCollisionID=-1;
		m_nHideCollisionObject = 0;
		m_nStartTime=-1;
	}
	
	
	/**
	 * The stream must be positioned at this object's x and y ints; returns 1.
	 */
	public int Load(DataInputStream input, int nNewObjectID) throws IOException
	{
		int nRecquireTexture = 0;
		
		
		TmpWorldObject tmpBase;
		
		tmpBase = TmpWorldObjectsDataBase.GetByID(nNewObjectID);
		if (tmpBase == null)
			System.out.println("ERROR: Bad object ID (" + nNewObjectID + ")");
		
		{
			m_fX = input.readInt();
			
			m_fY = input.readInt();
			
			m_TextureName = new String[2];
			m_TextureName[0] = tmpBase.m_szTextureName;
			m_TextureName[1] = tmpBase.m_szTexture2Name;

			
			m_fW = tmpBase.m_fW;
			m_fH = tmpBase.m_fH;
			m_nM = tmpBase.m_nMirrored;
			m_nAnimSize = tmpBase.m_nAnimSize;
			m_nAnimGridX = tmpBase.m_nAnimGridX;
			m_nAnimGridY = tmpBase.m_nAnimGridY;
			m_nAnimFrameTime = tmpBase.m_nAnimFrameTime;
			m_nAnimStopDelay = tmpBase.m_nAnimStopDelay;
			m_nStartFrame = 0;
			// A positive template flag randomises the start frame within 0..m_nAnimSize-1.
			if (tmpBase.m_nStartFrame>0)
				m_nStartFrame = RandSync.nextInt(m_nAnimSize);
					
			m_fMoveByX = tmpBase.m_fMoveByX;
			m_nCollisionID = tmpBase.m_nCollisionID;
			m_nHideCollisionObject = tmpBase.m_nHideCollisionObject;
			
			m_nStayOnLastFrame = tmpBase.m_nStayOnLastFrame;
				
			m_Texture = new CGTexture[2];
			String strPath = "/gameplay/";
			
			String strTexturePath = strPath + m_TextureName[0];
			m_Texture[0] = TextureManager.CreateFilteredTexture(strTexturePath);
			
			strTexturePath = strPath + m_TextureName[1];			
			m_Texture[1] = TextureManager.CreateFilteredTexture(strTexturePath);

			// Swaps mirror codes 1 and 2 and turns any other non-zero code into 3; e.g. template
			// code 1 becomes 2.
			if( m_nM != 0 )
			{ 
				if( m_nM == 1 ) m_nM = 2;
				else if( m_nM == 2 ) m_nM = 1;
				else m_nM = 3;
			}
			else m_nM = 0;			
			if (nRecquireTexture>0)
			 if (m_Texture==null)
				{
				 System.out.println("(nRecquireTexture>0 && m_Texture==null) ["+m_TextureName+"]");
				 return 0;
				}
		}
		
	
		// Random phase in 0..999 so identical looping objects do not animate in step.
		m_nCurrentTime = RandSync.nextInt(1000);
		// Frame size is one grid cell of the first texture, or of the second if the first is null;
		// e.g. a sheet 256 pixels wide with m_nAnimGridX 4 gives 64.
		if (m_Texture[0] != null)
		{
			m_nTextureFrameWidth = m_Texture[0].GetWidth() / m_nAnimGridX;
			m_nTextureFrameHeight = m_Texture[0].GetHeight() / m_nAnimGridY;
		}
		else
			if (m_Texture[1] != null)
			{
				m_nTextureFrameWidth = m_Texture[1].GetWidth() / m_nAnimGridX;
				m_nTextureFrameHeight = m_Texture[1].GetHeight() / m_nAnimGridY;
			}
		
		if (m_TextureName[0].equalsIgnoreCase("bus_stop_1.png") ||
				m_TextureName[1].equalsIgnoreCase("bus_stop_1.png") ||
				m_TextureName[0].equalsIgnoreCase("bus_stop_1_s.png") ||
				m_TextureName[1].equalsIgnoreCase("bus_stop_1_s.png"))
			m_bIsBusStopH = 1;
		if (m_TextureName[0].equalsIgnoreCase("bus_stop_2.png") ||
				m_TextureName[1].equalsIgnoreCase("bus_stop_2.png") ||
				m_TextureName[0].equalsIgnoreCase("bus_stop_2_s.png") ||
				m_TextureName[1].equalsIgnoreCase("bus_stop_2_s.png"))
			m_bIsBusStopV = 1;
		
		// These checks run after the plain names, so a city texture in either slot sets 2 even if
		// the other slot already set 1.
		if (m_TextureName[0].equalsIgnoreCase("bus_stop_1_city.png") ||
				m_TextureName[1].equalsIgnoreCase("bus_stop_1_city.png"))
			m_bIsBusStopH = 2;
		if (m_TextureName[0].equalsIgnoreCase("bus_stop_2_city.png") ||
				m_TextureName[1].equalsIgnoreCase("bus_stop_2_city.png"))
			m_bIsBusStopV = 2;
		
		
		return 1;
	}
	
	public void Render()
	{
		if (m_fMoveByX!=0)
		{
			// Drift is m_fMoveByX times the update delta over 1000; e.g. 50 and 40 give 2. Moving
			// right past 580 wraps to -m_fW, and moving left past -m_fW-100 wraps to 580.
			float fDX = m_fMoveByX*CGEngine.m_nUpdateDeltaTime/1000.0f;
			m_fX += fDX;
			if (fDX>0)
			{
				if (m_fX > 580)
					m_fX = -m_fW;
			}
			else
				if (fDX<0)
				{
					if (m_fX < -m_fW-100)
						m_fX = 580;
				}
		}
		if (m_nAnimSize>1)
			{
			if (m_nCollisionID>=0)
			{
				if (m_nStartTime<0)
				{
					m_nCurrentFrame = 0;
					CGEngineRenderer.RenderWorldObject(this);
				}
				else
				{
					m_nStartTime+=CGEngine.m_nUpdateDeltaTime;
					m_nCurrentFrame = m_nStartTime/m_nAnimFrameTime;				
					if (m_nCurrentFrame<m_nAnimSize)
						CGEngineRenderer.RenderWorldObject(this);
					else
					{
						// Past the last frame the one-shot either rewinds to idle or holds the
						// last frame, after which StartOneAnim refuses to restart it.
						if (m_nStayOnLastFrame==0)
						{						
							m_nCurrentFrame = 0;
							m_nStartTime = -1;
							CGEngineRenderer.RenderWorldObject(this);
						}
						else
						{						
							m_nCurrentFrame = m_nAnimSize-1;
							CGEngineRenderer.RenderWorldObject(this);
						}				
					}
				}
			}
			else
			{
				// Frames at or past m_nAnimSize are skipped, so m_nAnimStopDelay adds blank frames
				// to each cycle; e.g. size 4, delay 2, frame time 40, time 200 and start 0 give 5
				// % 6 = 5, drawing nothing.
				m_nCurrentTime += CGEngine.m_nUpdateDeltaTime;
				m_nCurrentFrame = m_nCurrentTime/m_nAnimFrameTime;
				m_nCurrentFrame += m_nStartFrame;
				m_nCurrentFrame %= (m_nAnimSize+m_nAnimStopDelay);
				if (m_nCurrentFrame<m_nAnimSize)
					CGEngineRenderer.RenderWorldObject(this);	
			}
			}
		else
			CGEngineRenderer.RenderWorldObject(this);
	}
	
	public boolean GetHideCollisionObject()
	{
		return (m_nHideCollisionObject > 0) ? true: false;
	}
	
	/**
	 * Otherwise the one-shot restarts from time 0, even in the middle of the animation.
	 */
	public void StartOneAnim()
	{
		if (m_nStayOnLastFrame>0 && m_nCurrentFrame>0)
			return;
		m_nStartTime = 0;
	}
}
