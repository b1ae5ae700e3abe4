/*
 * Pooled score markers that fly in a straight line from a spawn point to a fixed point near the
 * top while cycling through animation frames. Initialize must run first: it loads the textures and
 * fills the free pool m_TmpVector with 64 objects. NewGift moves one object from the pool to the
 * active list m_Vector, StepAll advances every active object and returns finished ones to the
 * pool, and RenderAll draws the ones that have started. An m_nTime of 1000000 marks a finished
 * marker, and a negative m_nTime is a start delay.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

public class GiftScore {
	
	
	/**
	 * Ping-pong frame sequence of 25 entries, indexed by elapsed time in steps of 50.
	 */
	public static int nFrames [] = {0,1,2,3,2,1,0,1,2,3,2,1,0,1,2,3,2,1,0,1,2,3,2,1,0};
	
	
	public float m_fStartX;
	public float m_fStartY;
	
	public float m_fStopX = 10;
	public float m_fStopY = 10;
	
	public float m_fCurrentX;
	public float m_fCurrentY;
	
	/**
	 * 1000000 is the finished value; StepAll recycles any object at or above it.
	 */
	public int m_nTime = 1000000;
	public int m_nFullTime = 300;
	
	public int m_nType;
	
	int m_nCurrentFrame;
	
	float m_fScale = 1;
	
	public static CGTexture m_GiftTextures [] = null;
	public static CGTexture m_2SecondsTextures [] = null;
	static Vector m_TmpVector = null;
	static Vector m_Vector = null; 
	
	static public void Initialize() 
	{
		m_GiftTextures = new CGTexture [4];
		m_GiftTextures[0] = TextureManager.CreateFilteredTexture ("/gameplay/NORMALOBJECTS/POINTS/point_1_1.png");
		m_GiftTextures[1] = TextureManager.CreateFilteredTexture ("/gameplay/NORMALOBJECTS/POINTS/point_1_2.png");
		m_GiftTextures[2] = TextureManager.CreateFilteredTexture ("/gameplay/NORMALOBJECTS/POINTS/point_1_3.png");
		m_GiftTextures[3] = TextureManager.CreateFilteredTexture ("/gameplay/NORMALOBJECTS/POINTS/point_1_4.png");
		
		m_2SecondsTextures = new CGTexture [4];
		m_2SecondsTextures[0] = TextureManager.CreateFilteredTexture ("/gameplay/NORMALOBJECTS/POINTS/minus2s.png");
		m_2SecondsTextures[1] = TextureManager.CreateFilteredTexture ("/gameplay/NORMALOBJECTS/POINTS/minus2s.png");
		m_2SecondsTextures[2] = TextureManager.CreateFilteredTexture ("/gameplay/NORMALOBJECTS/POINTS/minus2s.png");
		m_2SecondsTextures[3] = TextureManager.CreateFilteredTexture ("/gameplay/NORMALOBJECTS/POINTS/minus2s.png");
		
		m_TmpVector = new Vector ();
		m_Vector = new Vector ();
		
		for (int i = 0; i < 64; i ++ )
		{
			m_TmpVector.addElement (new GiftScore());
			
		}
		
	}
	
	static public void Reset() 
	{
		
		
		int n = m_Vector.size();
		if (n > 0)
		{
			// Moves every active marker back to the free pool before emptying the active list.
			for (int i = n-1; i >= 0; i --)
			{		
				m_TmpVector.addElement (m_Vector.elementAt(i));
			}
			
			m_Vector.removeAllElements();
		}
		 
	}
	
	/**
	 * A positive nType spawns that many small type-0 markers, each 70 time units behind the last:
	 * nType 3 gives start times 0, -70 and -140, so the third waits 140 before moving. Zero or a
	 * negative nType spawns one larger type-1 marker.
	 */
	static public void NewGifts(float x, float y, int nType)
	{
		
		if (nType > 0)
		{
			for (int i = 0; i < nType; i ++)
			{
				NewGift(0.4f,x,y,-i*70,0);
			}			
		}
		else
		{
			NewGift(0.6f,x,y,0,1); 
		}
		
		
	}
	
	static public void NewGift(float scale,float x, float y, int time, int type)
	{

		GiftScore p;
		
		int n = m_TmpVector.size();
		
		// When the pool is empty the request is dropped, so at most 64 markers are active at once.
		if (n > 0)
		{
			p = (GiftScore) m_TmpVector.elementAt(n-1);
			m_TmpVector.removeElementAt(n-1);
		}
		else
			return;
				
		
		p.Active(scale,x,y,time,type);
		m_Vector.addElement (p);		
			
	}
	
	static public void StepAll (int dt)
	{
				
		GiftScore p;
		
		// Walks backwards so that removeElementAt(i) does not skip the element after a removed
		// one.
		for (int i = m_Vector.size() - 1; i >=0; i --)
		{
			p = (GiftScore) m_Vector.elementAt(i);
			
			p.Step(dt);
			
			if (p.m_nTime>=1000000)
			{
				m_Vector.removeElementAt(i);
				m_TmpVector.addElement (p);
				
			}
			
		}
	
	}
	
	static public void RenderAll ()
	{
		
		GiftScore p;
		
		for (int i = m_Vector.size()-1; i >= 0; i --)
		{
			p = (GiftScore) m_Vector.elementAt(i);
			
			p.Render();
									
		}
		
	}
	
	public void Init()
	{			
		
		m_nTime = -1;
		
	}
	
	public void Active (float scale,float x, float y, int time, int type)
	{		
		
		m_nTime = time;
		m_nCurrentFrame = 0;
		
		m_nType = type;
		
		// Type 0 flies to (120,10) over 300 time units; any other type flies to (270,10) over 600.
		if (m_nType==0)
		{
			m_fStopX = 120;
			m_fStopY = 10;			
			m_nFullTime = 300;			
		}
		else
		{
			m_fStopX = 270;
			m_fStopY = 10;			
			m_nFullTime = 600;
		}
		
		m_fStartX = x ;
		m_fStartY = y ;			
		
		m_fScale = scale;
		
	}
	
	public void Disactive()
	{
		m_nTime = 1000000;
	}
		
	public void Step(int dt)
	{
		m_nTime += dt;
		
		// a negative time is a start delay
		if (m_nTime<0)
		{
			return;
		}
		
		// Past the full duration the marker takes the finished value. Otherwise p is the fraction
		// done: with m_nFullTime 300 and m_nTime 150, p is 0.5 and the marker sits halfway between
		// start and stop.
		if (m_nTime>m_nFullTime)
		{
			m_nTime = 1000000;
			
			return;
		}
		
		float p = ((float)m_nTime) / m_nFullTime; 
		
		m_fCurrentX = m_fStartX + p * (m_fStopX-m_fStartX);
		m_fCurrentY = m_fStartY + p * (m_fStopY-m_fStartY);		
			
		//frame
		m_nCurrentFrame = m_nTime / 50; //20 FPS
		// Example: time 175 gives step 3 and frame nFrames[3] = 3, and time 250 gives step 5 and
		// frame 1. The wrap happens after 1250 units, which is longer than either duration.
		m_nCurrentFrame %= nFrames.length;
		
		m_nCurrentFrame = nFrames[m_nCurrentFrame];
		
	}
	
	
	
	public void Render()
	{
		// Delayed markers are skipped because their position fields still hold values from an
		// earlier use.
		if (m_nTime<0)
		{			
			return;			
		}
		
		CGEngineRenderer.RenderGiftScore(this);
			
	}

}
