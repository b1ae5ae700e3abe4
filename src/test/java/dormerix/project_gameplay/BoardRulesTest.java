package dormerix.project_gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.core.RandSync;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * Board rules through the real CGBoard and CGJewel, joined as the engine joins them. No textures
 * and no rendering: the tests only step the board.
 */
public class BoardRulesTest
{
    private CGBoard board;

    @Before
    public void setUp()
    {
        RandSync.Init();
        RandSync.SetStartValue(1234);
        CGBoard.m_nNrofTypes = 7;
        CGJewel.NUM_JEWEL_COLORS = 7;
        CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
        CGEngine.m_nMovesLeft = 10;
        CGEngine.m_StartSelectPointX = -1000000;
        CGEngine.m_StartSelectPointY = -1000000;
        CGLevelStats.Reset();
        CGBoard.currentComboLevel = 1;
        CGBoard.timeFromLastDestroyMs = 0;
        CGBoard.nothingDestroyedInLastTurn = true;
        CGBoard.m_fCurrentRotateAngle = 0;
        // Hits without textures: an empty pool drops them. Achievements count as done, so no
        // popup (which needs texts) is raised.
        CGHit.m_TmpVector = new Vector();
        CGHit.m_Vector = new Vector();
        for (int i = 0; i < CGAchievements.eMaxAchievements; i++) {
            CGAchievements.arrAchievementsCompleted[i] = true;
        }

        board = new CGBoard();
        CGEngine.m_Board = board;
    }

    /** Fills the grid with landed jewels of type (x + 2y) % 5: no line of three anywhere. */
    private void fillNoMatch()
    {
        board.m_Board = new CGJewel[5][5];
        board.m_arrJewels = new Vector();
        for (int x = 0; x < 5; x++) {
            for (int y = 0; y < 5; y++) {
                put(x, y, (x + 2 * y) % 5);
            }
        }
    }

    /** Replaces the jewel at (x, y) with a landed one of the given type; returns it. */
    private CGJewel put(int x, int y, int type)
    {
        if (board.m_Board[x][y] != null) {
            board.DeleteFromJewels(board.m_Board[x][y]);
        }
        CGJewel jewel = new CGJewel();
        jewel.Init(type, (x + 0.5f) * 80, (y + 0.5f) * 80);
        jewel.SetTargetY((y + 0.5f) * 80);   // registers itself in the grid
        board.m_arrJewels.addElement(jewel);
        return jewel;
    }

    private void stepUntilSettled()
    {
        for (int i = 0; i < 1000; i++) {
            board.Step(30);
            if (board.IsTurnFinished()) {
                return;
            }
        }
        throw new AssertionError("board never settled");
    }

    /** Every cell holds a landed jewel at its centre, each one once, and nothing else is listed. */
    private void assertFullAndConsistent()
    {
        assertEquals(25, board.m_arrJewels.size());
        for (int x = 0; x < 5; x++) {
            for (int y = 0; y < 5; y++) {
                CGJewel jewel = board.m_Board[x][y];
                assertNotNull("cell " + x + "," + y, jewel);
                assertTrue(jewel.IsInBoard());
                assertEquals((x + 0.5f) * 80, jewel.m_fX, 0.01f);
                assertEquals((y + 0.5f) * 80, jewel.m_fY, 0.01f);
                assertTrue(board.m_arrJewels.contains(jewel));
                for (int x2 = 0; x2 < 5; x2++) {
                    for (int y2 = 0; y2 < 5; y2++) {
                        assertTrue(x2 == x && y2 == y || board.m_Board[x2][y2] != jewel);
                    }
                }
            }
        }
    }

    private int countType(int type)
    {
        int n = 0;
        for (int i = 0; i < board.m_arrJewels.size(); i++) {
            if (((CGJewel)board.m_arrJewels.elementAt(i)).m_nType == type) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void newJewelsFallAndFillTheGrid()
    {
        board.Init();
        assertEquals(25, board.m_arrJewels.size());
        // Falling jewels hold their target cells, so the board is not ready and nothing refills.
        assertFalse(board.IsReady());
        board.Step(30);
        assertEquals(25, board.m_arrJewels.size());

        stepUntilSettled();
        assertFullAndConsistent();
    }

    @Test
    public void lineOfThreeIsDestroyedScoredAndRefilled()
    {
        fillNoMatch();
        put(0, 4, 6);
        put(1, 4, 6);
        put(2, 4, 6);
        CGJewel above = board.m_Board[1][3];

        board.Step(30);
        assertEquals(22, board.m_arrJewels.size());
        // The first jewel scores 5 x 1, then the combo rises to 2 for the other two.
        assertEquals(5 + 10 + 10, CGLevelStats.m_nScore);
        assertEquals(2, CGBoard.currentComboLevel);
        // The jewel above already holds its new cell while it falls.
        assertSame(above, board.m_Board[1][4]);
        assertFalse(above.IsInBoard());
        assertFalse(board.IsReady());

        stepUntilSettled();
        assertSame(above, board.m_Board[1][4]);
        assertFullAndConsistent();
    }

    @Test
    public void reversingARowSwapsJewelsAndCostsAMove()
    {
        fillNoMatch();
        CGJewel left = board.m_Board[0][0];
        CGJewel middle = board.m_Board[1][0];
        CGJewel right = board.m_Board[2][0];

        CGEngine.m_StartSelectPointX = 40;
        CGEngine.m_StartSelectPointY = 40;
        CGEngine.m_CurrentSelectPointX = 200;
        CGEngine.m_CurrentSelectPointY = 40;
        board.CheckSelect();
        board.ChangePos();
        CGEngine.m_StartSelectPointX = -1000000;
        CGEngine.m_StartSelectPointY = -1000000;
        assertFalse(board.IsReady());
        assertEquals(40 - 120, left.m_fRadiusX, 0.01f);

        stepUntilSettled();
        assertSame(right, board.m_Board[0][0]);
        assertSame(middle, board.m_Board[1][0]);
        assertSame(left, board.m_Board[2][0]);
        assertEquals(-1000, left.m_fRadiusX, 0.01f);
        assertEquals(1, CGLevelStats.m_nTotalMoves);
        assertEquals(9, CGEngine.m_nMovesLeft);
        assertFullAndConsistent();
    }

    @Test
    public void shapesOfTheLinesFound()
    {
        DestroyLineData.Clear();
        DestroyLineData.Add(1, 0, 1, 4);
        assertTrue(DestroyLineData.IsFour());
        assertFalse(DestroyLineData.IsFive());

        // A line of five is also reported from its second and third cells.
        DestroyLineData.Clear();
        DestroyLineData.Add(0, 2, 0, 4);
        DestroyLineData.Add(0, 2, 1, 4);
        DestroyLineData.Add(0, 2, 2, 4);
        assertTrue(DestroyLineData.IsFive());
        assertFalse(DestroyLineData.IsFour());

        // Row y = 1 over x 0..2 and one column: x, from y, to y, expected 0 cross, 1 T, 2 L, 3 none.
        int[][] cases = {
            {0, 1, 3, 2}, {2, 1, 3, 2}, {1, 1, 3, 1}, {0, 0, 2, 1}, {1, 0, 2, 0}, {4, 0, 2, 3}
        };
        for (int i = 0; i < cases.length; i++) {
            DestroyLineData.Clear();
            DestroyLineData.Add(1, 1, 0, 2);
            DestroyLineData.Add(0, cases[i][0], cases[i][1], cases[i][2]);
            assertEquals("case " + i, cases[i][3] == 0, DestroyLineData.IsCrossShape());
            assertEquals("case " + i, cases[i][3] == 1, DestroyLineData.IsTShape());
            assertEquals("case " + i, cases[i][3] == 2, DestroyLineData.IsLShape());
        }
    }

    @Test
    public void lShapeOnTheBoardSpawnsAColourSpecial()
    {
        fillNoMatch();
        put(0, 0, 6);
        put(1, 0, 6);
        put(2, 0, 6);
        put(0, 1, 6);
        put(0, 2, 6);

        board.Step(30);
        assertEquals(25, board.m_arrJewels.size());
        assertEquals(1, countType(CGJewel.eSpecial_Color));
    }

    @Test
    public void matchedSpecialsClearTheirArea()
    {
        // A bomb inside a row of three clears the 3x3 block around it.
        fillNoMatch();
        put(1, 2, 6);
        put(2, 2, CGJewel.eSpecial_Bomb);
        put(3, 2, 6);
        CGJewel outside = board.m_Board[0][2];
        board.Step(30);
        assertEquals(9, board.jewelsDestroyed);
        assertTrue(board.m_arrJewels.contains(outside));

        // A destroyer clears its whole row and column.
        setUp();
        fillNoMatch();
        put(1, 2, 6);
        put(2, 2, CGJewel.eSpecial_Destroyer);
        put(3, 2, 6);
        CGJewel column = board.m_Board[2][0];
        CGJewel diagonal = board.m_Board[1][1];
        board.Step(30);
        assertEquals(9, board.jewelsDestroyed);
        assertFalse(board.m_arrJewels.contains(column));
        assertTrue(board.m_arrJewels.contains(diagonal));
    }

    /** A 90 ms frame runs as three 30 ms engine steps, so all 90 ms count as play time. */
    @Test
    public void aLongFrameRunsAllOfItsThirtyMsSteps()
    {
        fillNoMatch();
        CGEngine.m_bPause = false;
        CGEngine.m_bGameActive = true;
        CGEngine.m_bGameOver = false;
        GiftScore.m_Vector = new Vector();
        CGEngine.Update(90);
        assertEquals(90, CGLevelStats.m_nTimeStatsInMs);
    }
}
