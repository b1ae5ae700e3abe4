/*
 * Drives the game's lifecycle through the Game callbacks. init loads career and achievement data
 * and seeds RandSync. startLoading, repeated stepLoading calls and endLoading load a level across
 * several frames, sharing one stream in m_dis. updateLogic and drawGamePlay run each frame.
 * processTouchCommand turns touches into touch and selection state stored in CGEngine statics.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.HudScreen;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyGame extends Game
{
	public WorldMap m_WorldMap = null;

	protected DataInputStream m_dis = null;

	/**
	 * Loading stage: 0 opens the file, 1 reads the world map, 2 and 3 pass the same stream to
	 * CGEngine.Load1 and Load2, and 4 means done.
	 */
	public int m_nLoadingStepNr = 0;

	public int m_nLastTouchX = -1;

	public int m_nLastTouchY = -1;

	public int m_nLastFlickX = -1;

	public int m_nLastFlickY = -1;

	public static final int NUM_WAVES = 10;

	public int init()
	{
		// user career

		CGUserCareer.Reset();
		CGUserCareer.Load();
		CGAchievements.Load();
		
		CGDynamicObj.Initialize();	
		CGDynamicObj.SetGlobalScale(30f);
		
		AchievementPopup.Init();

		RandSync.Init();
		// The millisecond count is cast to int before the modulo, so the seed can be negative,
		// anywhere from -999 to 999.
		RandSync.SetStartValue(((int) System.currentTimeMillis()) % 1000);

		return CGEngine.Init();
	}

	public void destroy()
	{				
		CGDynamicObj.Uninitialize();		
		
		CGUserCareer.Save();

		CGEngine.Destroy();
	}

	public int startLoading(String name)
	{
		CGEngineRenderer.Init();
		
		CGBoard.Initialize();

		m_dis = null;
		m_nLoadingStepNr = 0;

		return 1;
	}

	/**
	 * Each call runs one stage and returns 1; once the stage is 4, calls do nothing. The stream
	 * must hold the world map data, then the Load1 data, then the Load2 data, in the same order
	 * WorldMap.LoadFromFile reads them. A missing file or any exception returns 0, and an
	 * exception also closes the stream.
	 */
	public int stepLoading(String name)
	{
		try
		{
			if (m_nLoadingStepNr == 0)
			{
				InputStream is = null;
				
				if (is==null)
					is = FileManager.OpenFile(name);
				if (is == null)
				{
					System.out.println("ERROR WHILE READING LEVEL "+name+" !!!!");
					return 0;
				}
				m_dis = new DataInputStream(is);
				m_nLoadingStepNr = 1;
			}
			else if (m_nLoadingStepNr == 1)
			{
				System.out.println("START READING LEVEL "+name+" 1");
				if (m_dis != null)
				{
					m_WorldMap = new WorldMap();
					m_WorldMap.Load(m_dis);
					System.out.println("START READING LEVEL "+name+" 2");
				}
				m_nLoadingStepNr = 2;
			}
			else if (m_nLoadingStepNr == 2)
			{
				if (m_dis != null)
				{
					CGEngine.Load1(m_dis);
				}
				m_nLoadingStepNr = 3;
			}
			else if (m_nLoadingStepNr == 3)
			{
				if (m_dis != null)
				{
					CGEngine.Load2(m_dis);
					m_dis.close();
				}
				m_nLoadingStepNr = 4;
			}
		}
		catch (Exception ex)
		{
			Log.DEBUG_LOG(16, "Engine "+name+" loading error!!!");
			try
			{
				if (m_dis != null)
					m_dis.close();
			}
			catch (IOException e)
			{
			}
			return 0;
		}

		return 1;
	}

	public int endLoading(String name)
	{
		UIScreen.SetNextScreen(new HudScreen());

		
		
		ApplicationData.generalGameMode = ApplicationData.MODE_IN_GAME;
		
		ApplicationData.PlayMusicInGame();		

		// Puts the touch far off the board so no earlier touch carries into play.
		CGEngine.m_nTouchActive = false;
		CGEngine.m_fTouchX = -1000000;
		CGEngine.m_fTouchY = -1000000;

		return 1;
	}

	public void updateLogic(long dt)
	{		
		CGEngine.Update((int) dt);		
	}
	
	public void drawGamePlay()
	{
		CGEngineRenderer.Render();
	
		// Draws layers 1 to 9 and leaves out layer 0; WorldLayer.Render clamps the piece range
		// 0..100 to the pieces that exist.
		if (m_WorldMap!=null)
			m_WorldMap.Render(1, 9,0,100);
		
		CGEngine.Render();
		
		
	}

	/**
	 * touchType 1 or 3 starts a touch, 2 is a drag, and anything else releases. Coordinates are
	 * turned from screen space into engine space by removing the screen offset and dividing by the
	 * engine scale.
	 */
	public void processTouchCommand(TouchCommand command)
	{
		if (!CGEngine.m_bGameActive)
			return;

		if (command.touchType == 1
				|| command.touchType == 3)
		{
			float scale = 1.0f  *  CGEngine.m_fEngineScale;
			float mx = (command.areaX - CGEngineRenderer.m_fScreenOffsetX)
					/ scale;
			float my = (command.areaY - CGEngineRenderer.m_fScreenOffsetY)
					/ scale;

			CGEngine.m_nTouchActive = true;
			CGEngine.m_fTouchX = mx;
			CGEngine.m_fTouchY = my;

			if (CGEngine.m_Board.IsReady())
			{
				// The selection start is kept relative to the board origin, and only inside the 5
				// by 5 cell area. Example: with m_fSize 40, a relative point (30, 250) fails
				// because 250 is not below 200, so it becomes -1000000, meaning no selection.
				CGEngine.m_StartSelectPointX = mx - CGBoard.m_fStartX;
				CGEngine.m_StartSelectPointY = my - CGBoard.m_fStartY;

				if (CGEngine.m_StartSelectPointX > 0
						&& CGEngine.m_StartSelectPointX < 5.0f
								* CGBoard.m_fSize
						&& CGEngine.m_StartSelectPointY > 0
						&& CGEngine.m_StartSelectPointY < 5.0f
								* CGBoard.m_fSize)
				{
						

				}
				else
				{
					CGEngine.m_StartSelectPointX = -1000000;
					CGEngine.m_StartSelectPointY = -1000000;
				}
				CGEngine.m_CurrentSelectPointX = CGEngine.m_StartSelectPointX;
				CGEngine.m_CurrentSelectPointY = CGEngine.m_StartSelectPointY;
			}
			else
			{
				CGEngine.m_StartSelectPointX = -1000000;
				CGEngine.m_StartSelectPointY = -1000000;

			}

		}

		else if (command.touchType == 2)
		{
			float scale = 1.0f *  CGEngine.m_fEngineScale;
			float mx = (command.areaX - CGEngineRenderer.m_fScreenOffsetX)
					/ scale;
			float my = (command.areaY - CGEngineRenderer.m_fScreenOffsetY)
					/ scale;

			// dx and dy are only printed.
			float dx = mx - CGEngine.m_fTouchX;
			float dy = my - CGEngine.m_fTouchY;

			System.out.println("Flick: DX = " + dx + "  DY =" + dy);

			CGEngine.m_nTouchActive = true;
			CGEngine.m_fTouchX = mx;
			CGEngine.m_fTouchY = my;

			// The sentinel -1000000 fails this test, so a drag that began off the board never
			// moves the current selection point.
			if (CGEngine.m_StartSelectPointX > 0
					&& CGEngine.m_StartSelectPointY > 0)
			{
				CGEngine.m_CurrentSelectPointX = mx - CGBoard.m_fStartX;
				CGEngine.m_CurrentSelectPointY = my - CGBoard.m_fStartY;
			}
		}
		else
		{
			// The board acts on the selection before it is cleared, so this order has to stay.
			if (CGEngine.m_Board.IsReady())
				CGEngine.m_Board.ChangePos();

			CGEngine.m_StartSelectPointX = -1000000;
			CGEngine.m_StartSelectPointY = -1000000;
			CGEngine.m_CurrentSelectPointX = -1000000;
			CGEngine.m_CurrentSelectPointY = -1000000;
		}

	}

	public void processKeyCommand(KeyCommand command)
	{

	}

}
