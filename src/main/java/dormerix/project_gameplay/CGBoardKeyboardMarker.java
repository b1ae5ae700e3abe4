/*
 * Drives a keyboard cursor over the board grid and a two-press selection through shared CGEngine
 * fields. Arrow methods move the cell clamped to the board, and while a selection is open they
 * also update the current select point to the new cell centre. The first onSelect records the
 * start point, and the second asks the board to ChangePos when it is ready and then clears both
 * points.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;

public class CGBoardKeyboardMarker {
	int m_nCurrentX;
	int m_nCurrentY;
	/**
	 * 0 means no selection is open, 1 means a start cell has been chosen.
	 */
	int m_nSelectState = 0;
	
	public CGBoardKeyboardMarker() {
		m_nCurrentX = 0;
		m_nCurrentY = 0;
		m_nSelectState = 0;
	}
	
	/**
	 * The select state is not cleared, so an open selection survives a reset.
	 */
	public void Reset()
	{
		m_nCurrentX = 0;
		m_nCurrentY = 0;
	}
	
	public void Render()
	{		
		float fMiddleX = CGEngine.m_Board.GetMiddleX(m_nCurrentX,m_nCurrentY);
		float fMiddleY = CGEngine.m_Board.GetMiddleY(m_nCurrentX,m_nCurrentY);
		// The marker is drawn only without a touch screen, though the cell centre is computed
		// either way.
		if (!ApplicationData.isTouchScreen)
			CGEngineRenderer.RenderMarker(fMiddleX, fMiddleY);
	}

	public void onLeft()
	{
		--m_nCurrentX;
		if(m_nCurrentX<0)
			m_nCurrentX = 0;	
		if(m_nSelectState>0)
		{
			// A cell centre is m_fSize times the index plus half a cell; with size 64 and index 2
			// that is 160.
			CGEngine.m_CurrentSelectPointX = CGBoard.m_fSize*m_nCurrentX + CGBoard.m_fSize / 2.0f;
		    CGEngine.m_CurrentSelectPointY = CGBoard.m_fSize*m_nCurrentY + CGBoard.m_fSize / 2.0f;
		}
	}
		
	public void onRight()
	{
		++m_nCurrentX;
		// Moves past the right edge stop at BOARD_MAX_WIDTH - 1.
		if(m_nCurrentX>=CGBoard.BOARD_MAX_WIDTH)
			m_nCurrentX = CGBoard.BOARD_MAX_WIDTH-1;	
		if(m_nSelectState>0)
		{
			CGEngine.m_CurrentSelectPointX = CGBoard.m_fSize*m_nCurrentX + CGBoard.m_fSize / 2.0f;
		    CGEngine.m_CurrentSelectPointY = CGBoard.m_fSize*m_nCurrentY + CGBoard.m_fSize / 2.0f;
		}
	}
		
	public void onUp()
	{
		--m_nCurrentY;
		if(m_nCurrentY<0)
			m_nCurrentY = 0;
		if(m_nSelectState>0)
		{
			CGEngine.m_CurrentSelectPointX = CGBoard.m_fSize*m_nCurrentX + CGBoard.m_fSize / 2.0f;
		    CGEngine.m_CurrentSelectPointY = CGBoard.m_fSize*m_nCurrentY + CGBoard.m_fSize / 2.0f;
		}
	}
		
	public void onDown()
	{
		++m_nCurrentY;
		if(m_nCurrentY>=CGBoard.BOARD_MAX_HEIGHT)
			m_nCurrentY = CGBoard.BOARD_MAX_HEIGHT-1;
		if(m_nSelectState>0)
		{
			CGEngine.m_CurrentSelectPointX = CGBoard.m_fSize*m_nCurrentX + CGBoard.m_fSize / 2.0f;
		    CGEngine.m_CurrentSelectPointY = CGBoard.m_fSize*m_nCurrentY + CGBoard.m_fSize / 2.0f;
		}
	}
		
	public void onSelect()
	{
		if(m_nSelectState == 0)
		{
	        CGEngine.m_StartSelectPointX = CGBoard.m_fSize*m_nCurrentX + CGBoard.m_fSize / 2.0f;
		    CGEngine.m_StartSelectPointY = CGBoard.m_fSize*m_nCurrentY + CGBoard.m_fSize / 2.0f;
		    CGEngine.m_CurrentSelectPointX = CGEngine.m_StartSelectPointX;
		    CGEngine.m_CurrentSelectPointY = CGEngine.m_StartSelectPointY;
		    m_nSelectState = 1;	        
		}
		else
	    {
		    // The board may not be ready, but the selection is cleared anyway.
		    if (CGEngine.m_Board.IsReady())
	            CGEngine.m_Board.ChangePos();
	        // Both points move to -1000000, away from every cell centre this class sets, which
	        // ends the selection.
	        CGEngine.m_StartSelectPointX = -1000000.0f;
	        CGEngine.m_StartSelectPointY = -1000000.0f;
	        CGEngine.m_CurrentSelectPointX = -1000000.0f;
	        CGEngine.m_CurrentSelectPointY = -1000000.0f;    
	        m_nSelectState = 0;
	    }	    
	}
	
}
