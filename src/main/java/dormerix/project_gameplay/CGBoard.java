/*
 * Runs a 5 by 5 match-three board on which a move reverses a straight run of three to five jewels.
 * Step is the per-frame driver: it advances the reversal animation and steps every jewel, and once
 * nothing is moving it marks and removes matched lines. Bomb, destroyer, star, colour and random
 * specials widen those marks. It then drops jewels into gaps and refills empty top cells, placing
 * an earned special jewel in story mode. m_Board[x][y] holds settled jewels and m_arrJewels holds
 * every live jewel for stepping and drawing; combo, chain, selection and rotation state are
 * statics shared with the engine. Init must run before Step or Render, since both arrays start
 * null.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;

import java.util.Vector;

public class CGBoard
{
	/**
	 * Milliseconds a finished turn may sit idle before the combo level drops back to 1;
	 * NotifyJewelDestroyed also compares against it before raising the combo.
	 */
	public static int   COMBO_TURN_MAX_INTERVAL = 3000;

	/**
	 * Fraction of the per-jewel arcade points added to the survival life line for each destroyed
	 * jewel, which is clamped to 1.0.
	 */
	public static float SCORE_TO_LIFETIME_MULTIPLIER = 0.01f;

	
    /**
     * Edge length of one cell in pixels; cell (x, y) is centred at ((x + 0.5) * size, (y + 0.5) *
     * size) in board-local coordinates.
     */
    public static float m_fSize = 80;

    public static float m_fStartX = 0;
    public static float m_fStartY = 0;

    /**
     * Jewel types at or above this count act as wildcards when matching lines, because they extend
     * any colour's run.
     */
    public static int m_nNrofTypes = 7;
    public static final int MAX_NUM_COLORS = 7;

    /**
     * Selected cell span, in cells, rebuilt by CheckSelect each Step; -10 in any of the four means
     * no selection, and start is never greater than end on the selection axis.
     */
    public static int m_nStartSelectX;
    public static int m_nStartSelectY;

    public static int m_nEndSelectX;
    public static int m_nEndSelectY;

    static CGTexture m_SelectTexture = null;
    static CGTexture[] m_arrSelectTexture = null;

    /**
     * Counts the jewels spawned during one refill pass, so that NewJewelForPos can give the
     * special type to the jewel whose number equals m_nSpecialJewelIndex.
     */
    private static int m_nNewJewelIndex = -1;

	/**
	 * Spawn number and type of the special jewel for the next refill; -1 in either means none.
	 */
	private static int m_nSpecialJewelIndex = -1;
	private static int m_nSpecialJewelType = -1;

    public static CGTexture m_buttonSelectLevel = null;

    /**
     * 0 when idle; from 1 up to 180 while a reversal animates. Any positive value makes IsReady
     * false.
     */
    public static float m_fCurrentRotateAngle = 0;

    public static float m_fCurrentRotateCenterX = 0;
    public static float m_fCurrentRotateCenterY = 0;

	/**
	 * Number of jewels removed by the latest CheckDestroy, used for achievements and to average
	 * the combo effect's position.
	 */
	int jewelsDestroyed = 0;
	
    /**
     * All live jewels, including falling ones not currently in m_Board; rendering and per-frame
     * stepping go through this list.
     */
    public Vector m_arrJewels = null;
    public CGJewel[][] m_Board = null;

    static CGTexture m_MarkerTexture = null;

    /**
     * Rises by one on the first destruction of a cascade that starts within
     * COMBO_TURN_MAX_INTERVAL of the last finished turn; scales the points for each jewel.
     */
    public static int currentComboLevel = 1;
    public static boolean comboLevelHasChanged = false;

    /**
     * Counts the matched lines found since the board last became full and settled; reset to 0 in
     * Step whenever IsTurnFinished holds.
     */
    public static int currentChainLevel = 0;

    public static long timeFromLastDestroyMs = 0;
    /**
     * True until a jewel is destroyed, so that only the first destruction of a cascade raises the
     * combo level.
     */
    public static boolean nothingDestroyedInLastTurn = true;

    public static int BOARD_MAX_WIDTH = 5;

    public static int BOARD_MAX_HEIGHT = 5;

	/**
	 * Shape flags stay set across frames once a match produces them, and are cleared only after a
	 * story-mode refill spends them on a special jewel.
	 */
	private boolean m_bIsFour = false;
	private boolean m_bIsFive = false;
	private boolean m_bIsCrossShape = false;
	private boolean m_bIsLShape = false;
	private boolean m_bIsTShape = false;

    /**
     * Loads the selection and marker textures and places the board: with an 80-pixel cell, startX
     * = 240 - 200 = 40, which centres the five columns on x = 240.
     */
    public static void Initialize()
    {
        m_SelectTexture = TextureManager.CreateFilteredTexture("/gameplay/select.png");

        m_arrSelectTexture = new CGTexture[9];

        for (int nI = 0; nI < m_arrSelectTexture.length; ++nI) {
            m_arrSelectTexture[nI] = TextureManager.CreateFilteredTexture("/gameplay/select_" + (nI + 1) + ".png");
        }

        m_MarkerTexture = TextureManager.CreateFilteredTexture("/gameplay/marker.png");

        m_fStartY = 180;
        m_fStartX = 240 - 2.5f * m_fSize;
    }

    /**
     * Empties the grid, starts a new jewel list and spawns one falling jewel per cell, row by row,
     * so that every cell is filled as the jewels land.
     */
    public void Init()
    {
        if(m_Board == null)
        {
            m_Board = new CGJewel[BOARD_MAX_WIDTH][BOARD_MAX_HEIGHT];
        }

        for(int x = 0; x < BOARD_MAX_WIDTH; x++)
        {
            for(int y = 0; y < BOARD_MAX_HEIGHT; y++)
            {
                m_Board[x][y] = null;
            }
        }

        m_arrJewels = new Vector();

        for(int y = 0; y < BOARD_MAX_HEIGHT; y++)
        {
            for(int x = 0; x < BOARD_MAX_WIDTH; x++)
            {
                NewJewelForPos(x, y);
            }
        }

        m_fCurrentRotateAngle = 0;
    }

    /**
     * Creates a jewel aimed at the centre of cell (x, y), starting above the board so that it
     * falls in. Row 0 starts 8 cells up and row 4 starts 6 cells up; with an 80-pixel cell, row 0
     * starts at 40 - 640 = -600 and row 4 at 360 - 480 = -120, so higher rows stay above lower
     * ones while falling.
     */
    public void NewJewelForPos(int x, int y)
    {
        float fX = x * m_fSize + m_fSize / 2;
        float fY = y * m_fSize + m_fSize / 2;

        CGJewel newJewel = new CGJewel();

        float rowOffest = 6.0f;
        if (y == 3)
        {
            rowOffest = 6.5f;
        }
        else if (y == 2)
        {
            rowOffest = 7.0f;
        }
        else if (y == 1)
        {
            rowOffest = 7.5f;
        }
        else if (y == 0)
        {
            rowOffest = 8.0f;
        }

        int nType = RandSync.nextInt(m_nNrofTypes);
        //upper left corner always gets type 0
        if (x == 0 && y == 0) {
            nType = 0;
        }

        // The special type is used only on the spawn whose running number matches the chosen
        // index, and only if a special jewel is pending.
        if (getM_nSpecialJewelIndex() >= 0 && getM_nSpecialJewelType() > 0 && m_nNewJewelIndex== getM_nSpecialJewelIndex()) {
            nType = getM_nSpecialJewelType();
        }

        newJewel.Init(nType, fX, fY - rowOffest * m_fSize);
        newJewel.SetTargetY(fY);

        // Rerolls the colour while it equals a checked neighbour's, so that a new jewel is less
        // likely to land already matched.
        ChangeJewelType(newJewel);

        m_arrJewels.addElement(newJewel);

        // Advances the spawn counter even when this jewel is not the special one, keeping the
        // count of spawns in this pass.
        m_nNewJewelIndex++;
    }

    public void Step(int deltaMs)
    {
        if (m_fCurrentRotateAngle > 0) {
            if (m_fCurrentRotateAngle < 180.0f) {
                // Turns at 480 degrees per second; at a 16 ms frame the angle gains 7.68, so the
                // half turn from 1 to 180 takes about 22 frames.
                m_fCurrentRotateAngle += (600 * 0.8f * deltaMs / 1000);
                if (m_fCurrentRotateAngle >= 180.0f) {
                    m_fCurrentRotateAngle = 180.0f;
                }
            } else {
                // The frame after the angle reaches 180 finishes the move, counts it, and returns
                // to idle by setting the angle to 0.
                EndOfRotate();
                CGLevelStats.m_nTotalMoves ++;

                m_fCurrentRotateAngle = 0;
            }
        }

        int vectorSize = m_arrJewels.size();
        for(int i = 0; i < vectorSize; i++)
        {
            ((CGJewel)m_arrJewels.elementAt(i)).Step(deltaMs);
        }

        // Matches are looked for only when nothing is rotating and every jewel on the grid has
        // landed. Each shape flag is only ever turned on here, so a shape seen in any pass stays
        // remembered until a refill uses it.
        if (IsReady()) {
			DestroyLineData.Clear();
            CheckDestroy(deltaMs);						

			if (!m_bIsFour) {
				m_bIsFour = DestroyLineData.IsFour();
			}
			if (!m_bIsFive) {
				m_bIsFive = DestroyLineData.IsFive();
			}
			if (!m_bIsCrossShape) {
				m_bIsCrossShape = DestroyLineData.IsCrossShape();
			}
			if (!m_bIsLShape) {
				m_bIsLShape = DestroyLineData.IsLShape();
			}
			if (!m_bIsTShape) {
				m_bIsTShape = DestroyLineData.IsTShape();
			}
        }

        // While jewels are still settling or cells are empty, the idle timer is held at 0; it
        // starts counting only once the board is full and still.
        if (!IsTurnFinished()) {
            timeFromLastDestroyMs = 0;
        }
        else {
            nothingDestroyedInLastTurn = true;
            currentChainLevel = 0;

            timeFromLastDestroyMs += deltaMs;

            if (timeFromLastDestroyMs > COMBO_TURN_MAX_INTERVAL) {
                currentComboLevel = 1;
            }
        }

        // Gravity: each column lets jewels with empty space beneath them fall.
        for(int x = 0; x < BOARD_MAX_WIDTH; x++) {
            CheckColumn(x);
        }

        if (IsReady()) {

			// Plain refill when no shape was matched or outside story mode; otherwise the refill
			// is counted first so that one of the new jewels can be picked at random to become the
			// special type.
			if (!m_bIsFour && !m_bIsFive && !m_bIsCrossShape && !m_bIsLShape && !m_bIsTShape || CGEngine.m_nGameMode != CGEngine.eGameMode_Story) {

				setM_nSpecialJewelIndex(-1);
				setM_nSpecialJewelType(-1);

				m_nNewJewelIndex = 0;

				for(int x = 0; x < BOARD_MAX_WIDTH; x++) {
					CheckColumnForNew(x);
					
				}
			}
			else {
				int nTotal = 0;

				for(int x = 0; x < BOARD_MAX_WIDTH; x++) {
					nTotal += CountCheckColumnForNew(x);
				}

				// If there are no empty top cells yet, the shape flags are kept for a later frame.
				// The random type set here is replaced by the first matching flag, in the priority
				// five, four, cross, L, T.
				if (nTotal > 0) {
					setM_nSpecialJewelIndex(RandSync.nextInt(nTotal));
					setM_nSpecialJewelType(7 + RandSync.nextInt(5));

					if (m_bIsFive) {
						setM_nSpecialJewelType(CGJewel.eSpecial_Destroyer);
					}
					else if (m_bIsFour) {
						setM_nSpecialJewelType(CGJewel.eSpecial_Bomb);
					}
					else if (m_bIsCrossShape) {
						setM_nSpecialJewelType(CGJewel.eSpecial_Star);
					}
					else if (m_bIsLShape) {
						setM_nSpecialJewelType(CGJewel.eSpecial_Color);
					}
					else if (m_bIsTShape) {
						setM_nSpecialJewelType(CGJewel.eSpecial_Random);
					}
					
					m_nNewJewelIndex = 0;

					for(int x = 0; x < BOARD_MAX_WIDTH; x++) {
						CheckColumnForNew(x);
					}

					m_bIsFour = false;
					m_bIsFive = false;
					m_bIsCrossShape = false;
					m_bIsLShape = false;
					m_bIsTShape = false;
				}
			}
		}

        CheckSelect();
    }

    /**
     * Reads the jewel's board cell and rerolls its type from NUM_JEWEL_COLORS while it equals the
     * type of the left, upper, right or lower neighbour. A neighbour is checked only when its
     * index lies from 1 to 3, and empty cells are skipped.
     */
    public void ChangeJewelType(CGJewel jewel)
    {
        int x = jewel.GetBoardX();
        int y = jewel.GetBoardY();

        if(x-1 > 0 && x-1 < 4) {

            if(m_Board[x-1][y] != null && m_Board[x-1][y].m_nType == jewel.m_nType) {

                while(m_Board[x-1][y].m_nType == jewel.m_nType) {
					jewel.m_nType = RandSync.nextInt(CGJewel.NUM_JEWEL_COLORS);
                }
            }
        }

        if(y-1 > 0 && y-1 < 4) {
            if(m_Board[x][y-1] != null && m_Board[x][y-1].m_nType == jewel.m_nType) {
                while(m_Board[x][y-1].m_nType == jewel.m_nType) {
                    jewel.m_nType = RandSync.nextInt(CGJewel.NUM_JEWEL_COLORS);
                }
            }
        }

        if(x+1 > 0 && x+1 < 4) {
            if(m_Board[x+1][y] != null && m_Board[x+1][y].m_nType == jewel.m_nType) {
                while(m_Board[x+1][y].m_nType == jewel.m_nType) {
                    jewel.m_nType = RandSync.nextInt(CGJewel.NUM_JEWEL_COLORS);
                }
            }
        }

        if(y+1 > 0 && y+1 < 4) {
            if(m_Board[x][y+1] != null && m_Board[x][y+1].m_nType == jewel.m_nType) {
                while(m_Board[x][y+1].m_nType == jewel.m_nType) {
                    jewel.m_nType = RandSync.nextInt(CGJewel.NUM_JEWEL_COLORS);
                }
            }
        }
    }

    /**
     * Returns the board-local centre of column x; y is not used. With an 80-pixel cell, x = 2
     * gives 200.
     */
    public float GetMiddleX(int x, int y)
    {
        return (x + 0.5f) * m_fSize;
    }

    public float GetMiddleY(int x, int y)
    {
        return (y + 0.5f) * m_fSize;
    }

    /**
     * Returns the jewel type at a cell, or a negative code: -3 off the board, -2 empty, -1 a jewel
     * that has not finished landing. A negative value never equals a real type and is never at or
     * above m_nNrofTypes, so it ends any run being counted.
     */
    public int GetTypeAt(int x, int y)
    {
        if(x < 0 || x > 4 || y < 0 || y > 4) {
            return -3;
        }

        if(m_Board[x][y] == null) {
            return -2;
        }

        if( !m_Board[x][y].IsInBoard()) {
            return -1;
        }

        return m_Board[x][y].m_nType;
    }

    /**
     * Scores one destroyed jewel at the arcade rate times the combo level, giving 0 in story mode
     * once the moves left drop below 0. It then raises the combo if this is the first destruction
     * since a recent finished turn, and tops up the survival life line.
     */
    private void NotifyJewelDestroyed(int x, int y)
    {
        int nPoints = CGEngine.POINTS_FOR_JEWEL_DESTROYED_ARCADE * currentComboLevel;
        if (CGEngine.m_nGameMode == CGEngine.eGameMode_Story) {
            if (CGEngine.m_nMovesLeft < 0) {
                nPoints = 0;
            }
        }
        if(CGLevelStats.m_nTotalMoves >= 0) {
            CGLevelStats.AddScore(nPoints);
        }

        if (timeFromLastDestroyMs <= COMBO_TURN_MAX_INTERVAL && nothingDestroyedInLastTurn) {
            currentComboLevel++;
            timeFromLastDestroyMs = 0;

            comboLevelHasChanged = true;
        }

        if (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival) {
            CGEngine.m_fLifeLine += (CGEngine.POINTS_FOR_JEWEL_DESTROYED_ARCADE * SCORE_TO_LIFETIME_MULTIPLIER) ;
            if (CGEngine.m_fLifeLine > 1.0f) {
                CGEngine.m_fLifeLine = 1.0f;
            }
        }

        // Cleared after the combo check, so that later jewels in the same cascade do not raise the
        // combo level again.
        nothingDestroyedInLastTurn = false;
    }

    /**
     * Marks the 3 by 3 block centred on (x, y), clipped to the board edges.
     */
    void DestroyBomb(int x, int y)
    {
        for (int i = x - 1; i <= x + 1; i++) {
            for (int j = y - 1; j <= y + 1; j++) {
                if (i < 0 || j < 0) {
                    continue;
                }
                if (i >= BOARD_MAX_WIDTH || j >= BOARD_MAX_HEIGHT) {
                    continue;
                }

                if (m_Board[i][j] != null) {
                    m_Board[i][j].m_bToDestroy = true;
                }
            }
        }
    }

    /**
     * Marks the whole row y and the whole column x.
     */
    void DestroyDestroyer(int x, int y)
    {
        for (int i = 0; i < BOARD_MAX_WIDTH; i++) {
            if (m_Board[i][y] != null) {
                m_Board[i][y].m_bToDestroy = true;
            }
        }

        for (int j = 0; j < BOARD_MAX_HEIGHT; j++) {
            if (m_Board[x][j] != null) {
                m_Board[x][j].m_bToDestroy = true;
            }
        }
    }

    /**
     * Marks the four diagonals leaving (x, y), up to 5 cells each way, within the board; the
     * centre itself is not marked here.
     */
    void DestroyStar(int x, int y)
    {
        for (int i = 1; i < 6; i++) {
            if (x - i >= 0 && y - i >= 0) {
                if (m_Board[x - i][y - i] != null) {
                    m_Board[x - i][y - i].m_bToDestroy = true;
                }
            }

            if (x - i >= 0 && y + i < BOARD_MAX_HEIGHT)  {
                if (m_Board[x - i][y + i] != null) {
                    m_Board[x - i][y + i].m_bToDestroy = true;
                }
            }

            if (x + i < BOARD_MAX_WIDTH && y - i >= 0) {
                if (m_Board[x + i][y - i] != null) {
                    m_Board[x + i][y - i].m_bToDestroy = true;
                }
            }

            if (x + i < BOARD_MAX_WIDTH && y + i < BOARD_MAX_HEIGHT) {
                if (m_Board[x + i][y + i] != null) {
                    m_Board[x + i][y + i].m_bToDestroy = true;
                }
            }
        }
    }

    /**
     * Marks every jewel on the board whose type equals colorType.
     */
    void DestroyColor(int colorType)
    {
        for (int x = 0; x < BOARD_MAX_WIDTH; x++) {
            for (int y = 0; y < BOARD_MAX_HEIGHT; y++) {
                if (m_Board[x][y] != null) {
                    if (m_Board[x][y].m_nType == colorType) {
                        m_Board[x][y].m_bToDestroy = true;
                    }
                }
            }
        }
    }

    /**
     * Makes up to MAX_NUM_COLORS rounds. Each round lists the unmarked jewels as y * width + x in
     * the shared arrTmp, picks one at random and marks it, so each round is picked from what is
     * left. It stops early once none remain. For example, code 13 decodes to x = 13 % 5 = 3, y =
     * 13 / 5 = 2.
     */
    void DestroyRandom()
    {
        for (int i = 0; i < MAX_NUM_COLORS; i++) {
            int nCount = 0;

            for (int x = 0; x < BOARD_MAX_WIDTH; x++) {
                for (int y = 0; y < BOARD_MAX_HEIGHT; y++) {
                    if (m_Board[x][y] != null) {
                        if (!m_Board[x][y].m_bToDestroy) {
                            arrTmp[nCount] = y * BOARD_MAX_WIDTH + x;
                            nCount++;
                        }
                    }
                }
            }

            if (nCount > 0) {
                int nPick = RandSync.nextInt(nCount);

                int x = arrTmp[nPick] % BOARD_MAX_WIDTH;
                int y = arrTmp[nPick] / BOARD_MAX_WIDTH;

                m_Board[x][y].m_bToDestroy = true;
            }
            else {
                return;
            }
        }
    }


    /**
     * Finds a horizontal run that starts at (x, y) and reaches right. If the first cell, or the
     * second as well, holds a wildcard, the colour is taken from the next cell. Called for every
     * cell, so a run of four from x = 0 is also found again from x = 1 as a run of three.
     */
    void CheckDestroyH(int x, int y)
    {
        int nSpecialIn4X = -1;
        int nSpecialIn4Y = -1;

        int nSpecialIn5X = -1;
        int nSpecialIn5Y = -1;

        int nSpecialInCrossShapeX = -1;
        int nSpecialInCrossShapeY = -1;
        int nSpecialInLShapeType = -1;
        int nSpecialInTShapeType = -1;

        int nCount = 0;

        int nType = GetTypeAt(x, y);
        if (nType >= m_nNrofTypes) {
            nType = GetTypeAt(x + 1, y);
            if (nType >= m_nNrofTypes) {
                nType = GetTypeAt(x + 2, y);
            }
        }

        if (nType < 0) {
            return;
        }

        // nCount counts matching cells after the first, so a line of three has nCount = 2.
        // Wildcards count whatever the colour. Positions past the edge return -3, which ends the
        // loop.
        for (int i = 1; i < 10; i++) {
            if (GetTypeAt(x + i, y) == nType || GetTypeAt(x + i, y) >= m_nNrofTypes) {
                nCount++;
            }
            else {
                break;
            }
        }

        // nCount 4 or more means five in a line and 3 means four; a run found again from a later
        // start cell can set only the shorter flag.
        if (nCount >= 2) {
            if (nCount >= 4) {
                m_bIsFive = true;
            }
            else if (nCount >= 3) {
                m_bIsFour = true;
            }
			
			// Records this line for the shape tests read back in Step; the first argument is 1
			// here and 0 in the vertical version.
			DestroyLineData.Add(1, y, x, x + nCount);
            for (int i = 0; i <= nCount; i++) {
                m_Board[x + i][y].m_bToDestroy = true;

                if (m_Board[x + i][y].m_nType == CGJewel.eSpecial_Bomb) {
                    nSpecialIn4X = x + i;
                    nSpecialIn4Y = y;
                }
                else if (m_Board[x + i][y].m_nType == CGJewel.eSpecial_Destroyer) {
                    nSpecialIn5X = x + i;
                    nSpecialIn5Y = y;
                }
                else if (m_Board[x + i][y].m_nType == CGJewel.eSpecial_Star) {
                    nSpecialInCrossShapeX = x + i;
                    nSpecialInCrossShapeY = y;
                }
                else if (m_Board[x + i][y].m_nType == CGJewel.eSpecial_Color) {
                    // A colour special takes the type of its right neighbour, or the left one at
                    // the right edge, as the colour to clear.
                    if (x + i < BOARD_MAX_WIDTH - 1 && m_Board[x + i + 1][y] != null) {
                        nSpecialInLShapeType = m_Board[x + i + 1][y].m_nType;
                    }
                    else if ((x + i - 1 >= 0) && (m_Board[x + i - 1][y] != null)) {
                        nSpecialInLShapeType = m_Board[x + i - 1][y].m_nType;
                    }
                }
                else if (m_Board[x + i][y].m_nType == CGJewel.eSpecial_Random) {
                    nSpecialInTShapeType = MAX_NUM_COLORS;
                }
            }

            NotifyLineDestroyed( x, y, nCount, nType, true);
        }

        // Special effects are applied after the whole line has been marked, and each one only adds
        // marks; jewels are removed later in CheckDestroy.
        if (nSpecialIn4X >= 0 && nSpecialIn4Y >= 0) {
            DestroyBomb(nSpecialIn4X, nSpecialIn4Y);
        }

        if (nSpecialIn5X >= 0 && nSpecialIn5Y >= 0) {
            DestroyDestroyer(nSpecialIn5X, nSpecialIn5Y);
        }

        if (nSpecialInCrossShapeX >= 0 && nSpecialInCrossShapeY >= 0) {
            DestroyStar(nSpecialInCrossShapeX, nSpecialInCrossShapeY);
        }

        if (nSpecialInLShapeType >= 0) {
            DestroyColor(nSpecialInLShapeType);
        }

        if (nSpecialInTShapeType >= 0) {
            DestroyRandom();
        }
    }

    /**
     * Same as CheckDestroyH but scans down column x; the wildcard start, run counting, flags,
     * special collection and effects work the same way with x and y swapped.
     */
    void CheckDestroyV(int x, int y)
    {
        int nSpecialIn4X = -1;
        int nSpecialIn4Y = -1;

        int nSpecialIn5X = -1;
        int nSpecialIn5Y = -1;

        int nSpecialInCrossShapeX = -1;
        int nSpecialInCrossShapeY = -1;
        int nSpecialInLShapeType = -1;
        int nSpecialInTShapeType = -1;

        int nCount = 0;

        int nType = GetTypeAt(x, y);
        if (nType >= m_nNrofTypes) {
            nType = GetTypeAt(x, y + 1);
            if (nType >= m_nNrofTypes) {
                nType = GetTypeAt(x, y + 2);
            }
        }

        if (nType < 0) {
            return;
        }

        for (int i = 1; i < 10; i++) {
            if (GetTypeAt(x, y + i) == nType || GetTypeAt(x, y + i) >= m_nNrofTypes) {
                nCount++;
            }
            else {
                break;
            }
        }

        if (nCount >= 2) {
            if (nCount >= 4) {
                m_bIsFive = true;
            }
            else if (nCount >= 3) {
                m_bIsFour = true;
            }
			
			DestroyLineData.Add(0, x, y, y + nCount);
            for (int i = 0; i <= nCount; i++) {
                m_Board[x][y + i].m_bToDestroy = true;

                if (m_Board[x][y + i].m_nType == CGJewel.eSpecial_Bomb) {
                    nSpecialIn4X = x;
                    nSpecialIn4Y = y + i;
                }
                else if (m_Board[x][y + i].m_nType == CGJewel.eSpecial_Destroyer) {
                    nSpecialIn5X = x;
                    nSpecialIn5Y = y + i;
                }
                else if (m_Board[x][y + i].m_nType == CGJewel.eSpecial_Star) {
                    nSpecialInCrossShapeX = x;
                    nSpecialInCrossShapeY = y + i;
                }
                else if (m_Board[x][y + i].m_nType == CGJewel.eSpecial_Color) {
                    // The colour to clear comes from the jewel below the colour special, or from
                    // the one above at the bottom row.
                    if ((y + i < BOARD_MAX_HEIGHT - 1) && (m_Board[x][y + i + 1] != null)) {
                        nSpecialInLShapeType = m_Board[x][y + i + 1].m_nType;
                    }
                    else if ((y + i - 1 >= 0) && (m_Board[x][y + i - 1] != null)) {
                        nSpecialInLShapeType = m_Board[x][y + i - 1].m_nType;
                    }
                }
                else if (m_Board[x][y + i].m_nType == CGJewel.eSpecial_Random) {
                    nSpecialInTShapeType = MAX_NUM_COLORS;
                }
            }

            NotifyLineDestroyed(x, y, nCount, nType, false);
        }

        if (nSpecialIn4X >= 0 && nSpecialIn4Y >= 0) {
            DestroyBomb(nSpecialIn4X, nSpecialIn4Y);
        }

        if (nSpecialIn5X >= 0 && nSpecialIn5Y >= 0) {
            DestroyDestroyer(nSpecialIn5X, nSpecialIn5Y);
        }

        if (nSpecialInCrossShapeX >= 0 && nSpecialInCrossShapeY >= 0) {
            DestroyStar(nSpecialInCrossShapeX, nSpecialInCrossShapeY);
        }

        if (nSpecialInLShapeType >= 0) {
            DestroyColor(nSpecialInLShapeType);
        }

        if (nSpecialInTShapeType >= 0) {
            DestroyRandom();
        }
    }

    /**
     * Only raises the chain level; the position, length, type and direction arguments are not
     * used.
     */
    public void NotifyLineDestroyed(int x, int y, int count, int type, boolean horizontal)
    {
        currentChainLevel ++;
    }

    /**
     * False while a reversal animates or while any jewel held in the grid has not reached its
     * cell. Falling jewels that CheckColumn has removed from the grid are not checked here.
     */
    public boolean IsReady()
    {
        if(m_fCurrentRotateAngle > 0) {
            return false;
        }

        for(int y = 0; y < BOARD_MAX_HEIGHT; y++) {
            for(int x = 0; x < BOARD_MAX_WIDTH; x++) {

                if(m_Board[x][y] != null && !m_Board[x][y].IsInBoard()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only when the board is ready and every one of the 25 cells holds a jewel.
     */
    public boolean IsTurnFinished()
    {
        if (!IsReady()) {
            return false;
        }

        for(int x = 0; x < BOARD_MAX_WIDTH; x++) {
            for(int y = 0; y < BOARD_MAX_HEIGHT; y++) {
                if(m_Board[x][y] == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Clears every destroy mark and runs both line checks from every cell, letting specials spread
     * marks. It then removes each marked jewel from the grid and the list, scoring it and spawning
     * a hit effect. Clearing first is needed because the line checks only ever set marks.
     */
    public void CheckDestroy(long deltaMs)
    {
        for(int y = 0; y < BOARD_MAX_HEIGHT; y++) {
            for(int x = 0; x < BOARD_MAX_WIDTH; x++) {
                if (m_Board[x][y] != null) {
                    m_Board[x][y].m_bToDestroy = false;
                }
            }
        }

        for(int y = 0; y < BOARD_MAX_HEIGHT; y++) {
            for(int x = 0; x < BOARD_MAX_WIDTH; x++) {
                CheckDestroyH(x, y);
                CheckDestroyV(x, y);
            }
        }

		jewelsDestroyed = 0;
		float totalX = 0.0f;
		float totalY = 0.0f;
		
        for(int y = 0; y < BOARD_MAX_HEIGHT; y++)
        {
            for(int x = 0; x < BOARD_MAX_WIDTH; x++)
            {
                if(m_Board[x][y] != null && m_Board[x][y].m_bToDestroy)
                {
                    // The hit effect is placed with its own x offset and with m_fStartY added,
                    // while the combo average below uses m_fStartX and m_fStartY.
                    CGHit.NewHit(CGHit.eType_Normal, GetMiddleX(x, y) + 42 , GetMiddleY(x, y) + CGBoard.m_fStartY, 300);
					totalX += GetMiddleX(x, y) + CGBoard.m_fStartX;
					totalY += GetMiddleY(x, y) + CGBoard.m_fStartY;
					
                    DeleteFromJewels(m_Board[x][y]);
                    m_Board[x][y] = null;

                    NotifyJewelDestroyed(x, y);
					
					jewelsDestroyed ++;
                }
            }
        }

		// Achievement checks use this pass's removal count and the combo and chain levels reached
		// so far.
		if (jewelsDestroyed >= 5)
			CGAchievements.completeAchievement(CGAchievements.eAchi_5jewelsMatched);
			
		if (currentComboLevel > 2 && jewelsDestroyed > 0) {
			// Shows the combo effect at the average screen position of the jewels removed this
			// pass; the guard jewelsDestroyed > 0 keeps the division from being by zero.
			CGDynamicObj.AddToCurrentDynamics("combo.do", totalX / jewelsDestroyed, totalY / jewelsDestroyed, 0.0f);
			CGAchievements.completeAchievement(CGAchievements.eAchi_firstCombo);
		}
		if (currentComboLevel > 5 && jewelsDestroyed > 0)
			CGAchievements.completeAchievement(CGAchievements.eAchi_firstCombox5);
		if (currentComboLevel > 10 && jewelsDestroyed > 0)
			CGAchievements.completeAchievement(CGAchievements.eAchi_firstCombox10);
		
		if (currentChainLevel > 5)
			CGAchievements.completeAchievement(CGAchievements.eAchi_x5ComboChain);			

        // A combo popup is shown only for levels 3 to 6, with hit kinds 1 to 4; at other levels
        // comboLevelHasChanged stays set. With m_fStartY = 180 its y is 270 + 360 = 630.
        if (comboLevelHasChanged) {
            switch (currentComboLevel) {
                case 3:
                    CGHit.NewHit(1, GetMiddleX(2, 0), m_fStartY * 3 / 2 + GetMiddleY(2, 4), 800);
                    comboLevelHasChanged = false;
                    break;
                case 4:
                    CGHit.NewHit(2, GetMiddleX(2, 0), m_fStartY * 3 / 2 + GetMiddleY(2, 4), 800);
                    comboLevelHasChanged = false;
                    break;
                case 5:
                    CGHit.NewHit(3, GetMiddleX(2, 0), m_fStartY * 3 / 2 + GetMiddleY(2, 4), 800);
                    comboLevelHasChanged = false;
                    break;
                case 6:
                    CGHit.NewHit(4, GetMiddleX(2, 0), m_fStartY * 3 / 2 + GetMiddleY(2, 4), 800);
                    comboLevelHasChanged = false;
                    break;
            }
        }

        System.out.println(currentComboLevel);
    }

    /**
     * Walks up from the second-lowest row so that lower jewels are handled first. A landed jewel
     * of a type below eType_Unvisible with an empty cell beneath is taken off the grid and aimed
     * at the cell above the next occupied one below, or at the bottom row. For example, a jewel at
     * row 1 with rows 2 and 3 empty and row 4 filled gets target row 3.
     */
    public void CheckColumn(int x)
    {
        for(int y = BOARD_MAX_HEIGHT - 2; y >= 0; y--) {
            if(m_Board[x][y] != null && m_Board[x][y].m_nType < CGJewel.eType_Unvisible && m_Board[x][y].IsInBoard() && m_Board[x][y + 1] == null) {
                int nTargetY = y + 1;
                boolean bFound = false;
                for(int y1 = y + 1; y1 < BOARD_MAX_HEIGHT; y1++) {
                    if(m_Board[x][y1] != null) {
                        nTargetY = y1 - 1;
                        bFound = true;
                        break;
                    }
                }
                if(bFound == false) {
                    nTargetY = BOARD_MAX_HEIGHT - 1;
                }

                CGJewel jewel = m_Board[x][y];
                m_Board[x][y] = null;

                jewel.SetTargetY(nTargetY * m_fSize + m_fSize / 2);
            }
        }
    }

    /**
     * Spawns jewels into the empty cells at the top of column x, stopping at the first occupied
     * cell.
     */
    public void CheckColumnForNew(int x)
    {
        for(int y = 0; y < BOARD_MAX_HEIGHT; y++) {
            if(m_Board[x][y] == null) {
                NewJewelForPos(x, y);
            }
            else {
                break;
            }
        }
    }

    /**
     * Counts the same top empty cells that CheckColumnForNew would fill, so that Step can choose
     * which new jewel becomes special.
     */
    public int CountCheckColumnForNew(int x)
    {
        int nCount = 0;

        for(int y = 0; y < BOARD_MAX_HEIGHT; y++) {
            if(m_Board[x][y] == null) {
                nCount++;
            }
            else {
                return nCount;
            }
        }

        return nCount;
    }

    /**
     * Removes the first list entry that is this exact object, compared by reference; nothing
     * happens if it is absent.
     */
    public void DeleteFromJewels(CGJewel jewel)
    {
        int vectorSize = m_arrJewels.size();
        for(int i = 0; i < vectorSize; i++) {
            if(m_arrJewels.elementAt(i) == jewel) {
                m_arrJewels.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * Sets every grid jewel's radius to -1000, the value Render treats as not rotating, then
     * spends one move, never going below 0.
     */
    public void EndOfRotate()
    {
        for(int y = 0; y < BOARD_MAX_HEIGHT; y++) {
            for(int x = 0; x < BOARD_MAX_WIDTH; x++) {

                if(m_Board[x][y] != null) {
                    m_Board[x][y].m_fRadiusX = -1000;
                    m_Board[x][y].m_fRadiusY = -1000;
                }
            }
        }

        CGEngine.m_nMovesLeft--;
        if (CGEngine.m_nMovesLeft < 0) {
            CGEngine.m_nMovesLeft = 0;
        }
    }

    /**
     * Draws jewels not in a reversal first and rotating ones after, so that a turning run appears
     * on top. The selection highlight is drawn last, and only when every cell of the span holds a
     * visible jewel.
     */
    public void Render()
    {
        for(int y = 0; y < BOARD_MAX_HEIGHT; y++) {
            for(int x = 0; x < BOARD_MAX_WIDTH; x++) {
                GetMiddleX(x, y);
                GetMiddleY(x, y);
            }
        }

        int nVectorSize = m_arrJewels.size();

        for(int i = 0; i < nVectorSize; i++) {
            CGJewel jewel = (CGJewel)m_arrJewels.elementAt(i);
            if(jewel.m_fRadiusX == -1000 && jewel.m_fRadiusY == -1000) {
                jewel.Render();
            }
        }

        for(int i = 0; i < nVectorSize; i++) {
            CGJewel jewel = ((CGJewel)m_arrJewels.elementAt(i));
            if(jewel.m_fRadiusX != -1000 || jewel.m_fRadiusY != -1000) {
                jewel.Render();
            }
        }

        if (IsGoodSelect()) {
            if (m_nStartSelectX >= 0 && m_nStartSelectY >= 0 && m_nEndSelectX >= 0 && m_nEndSelectY >= 0) {

                if (m_nStartSelectX == m_nEndSelectX) {    //vertical line
                    // The span length passed is the distance between end and start cells, so a
                    // three-cell selection passes 2.
                    CGEngineRenderer.RenderSelectJewel(GetMiddleX(m_nStartSelectX, m_nStartSelectY), GetMiddleY(m_nStartSelectX, m_nStartSelectY), Math.abs(m_nStartSelectY - m_nEndSelectY), false);
                }
                else {
                    CGEngineRenderer.RenderSelectJewel(GetMiddleX(m_nStartSelectX, m_nStartSelectY), GetMiddleY(m_nStartSelectX, m_nStartSelectY), Math.abs(m_nEndSelectX  - m_nStartSelectX), true);
                }
            }
        }
    }

    /**
     * Rebuilds the selection from the engine's drag points in board-local pixels, or leaves it at
     * -10 when the start point has no positive x and y. The axis with the larger cell distance
     * wins, and a tie is treated as horizontal. For example, start (100, 250) and current (110,
     * 20) give cells (1, 3) and (1, 0); the vertical axis wins and the ends are swapped to rows 0
     * to 3.
     */
    public void CheckSelect()
    {
        m_nStartSelectX = -10;
        m_nStartSelectY = -10;

        m_nEndSelectX = -10;
        m_nEndSelectY = -10;

        if (CGEngine.m_StartSelectPointX > 0 && CGEngine.m_StartSelectPointY > 0) {

            int nStartboardX =(int) CGEngine.m_StartSelectPointX / (int)m_fSize;
            int nStartboardY =(int) CGEngine.m_StartSelectPointY / (int)m_fSize;

            int nEndBoardX =(int) CGEngine.m_CurrentSelectPointX / (int)m_fSize;
            int nEndBoardY =(int) CGEngine.m_CurrentSelectPointY / (int)m_fSize;

            if (Math.abs(nEndBoardX - nStartboardX) < Math.abs(nEndBoardY - nStartboardY)) {//select vertical

                if (nStartboardY > nEndBoardY) {
                    int nTempY = nStartboardY;
                    nStartboardY = nEndBoardY;
                    nEndBoardY = nTempY;
                }

                m_nStartSelectX = nStartboardX;
                m_nStartSelectY = nStartboardY;

                // Only the outer ends are clamped to 0 and 4; the other coordinate comes straight
                // from the start point.
                if (m_nStartSelectY < 0) {
                    m_nStartSelectY = 0;
                }

                m_nEndSelectX = nStartboardX;
                m_nEndSelectY = nEndBoardY;

                if (m_nEndSelectY > 4) {
                    m_nEndSelectY = 4;
                }
            }
            else {//select horizontal
                // A horizontal selection keeps the start row for both ends, whatever row the drag
                // is now in.
                int nTempY = nStartboardY;

                if (nStartboardX > nEndBoardX) {
                    int nTempX = nStartboardX;
                    nStartboardX = nEndBoardX;
                    nEndBoardX = nTempX;
                }

                m_nStartSelectX = nStartboardX;
                if (m_nStartSelectX < 0) {
                    m_nStartSelectX = 0;
                }

                m_nStartSelectY = nStartboardY;

                m_nEndSelectX = nEndBoardX;
                if (m_nEndSelectX > 4) {
                    m_nEndSelectX = 4;
                }

                m_nEndSelectY = nTempY;
            }
        }
    }

    /**
     * Accepts a span only if all four coordinates are set and every cell from start to end holds a
     * jewel whose type is not eType_Unvisible.
     */
    public boolean IsGoodSelect()
    {
        if (m_nStartSelectX < 0 || m_nStartSelectY < 0 || m_nEndSelectX < 0 || m_nEndSelectY < 0) {
            return false;
        }

        if (m_nStartSelectX == m_nEndSelectX) {
            for (int nY = m_nStartSelectY; nY <= m_nEndSelectY; nY++) {
                if (m_Board[m_nStartSelectX][nY] == null || m_Board[m_nStartSelectX][nY].m_nType == CGJewel.eType_Unvisible) {
                    return false;
                }
            }
        }
        else {
            for (int nX = m_nStartSelectX; nX <= m_nEndSelectX; nX++) {
                if (m_Board[nX][m_nStartSelectY] == null || m_Board[nX][m_nStartSelectY].m_nType == CGJewel.eType_Unvisible) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Reverses the selected run in the grid at once and starts the half-turn animation. A span
     * under three cells is left as it is.
     */
    public void ChangePos()
    {
        if (!IsGoodSelect()) {
            return;
        }

        if (m_nStartSelectX >= 0 && m_nStartSelectY >= 0 && m_nEndSelectX >= 0 && m_nEndSelectY >= 0) {
            if (m_nStartSelectX == m_nEndSelectX) {//vertical down

                if (m_nEndSelectY - m_nStartSelectY >= 2) {
                    m_fCurrentRotateCenterX = (m_nStartSelectX + 0.5f) * m_fSize;
                    // The rotation centre is the midpoint of the end cells. For rows 1 to 3 with
                    // an 80-pixel cell it is (120 + 280) / 2 = 200; the swapped pair then gets
                    // radii -80 and +80, and the middle jewel stays in place.
                    m_fCurrentRotateCenterY = ((m_nStartSelectY + 0.5f) * m_fSize + (m_nEndSelectY + 0.5f) * m_fSize) / 2;

                    // Setting the angle to 1 starts the animation in Step and makes IsReady false
                    // until the move ends.
                    m_fCurrentRotateAngle = 1.0f;

                    int nCount = m_nEndSelectY - m_nStartSelectY + 1;

                    // Swaps cell i with cell nCount - 1 - i, putting each jewel's position and
                    // target at its new cell; with an odd count the middle cell is not touched.
                    for (int i = 0; i < nCount / 2; i++) {
                        CGJewel jewel = m_Board[m_nStartSelectX][m_nStartSelectY + i];
                        CGJewel jewel2 =	m_Board[m_nStartSelectX][m_nStartSelectY + nCount - i - 1];

                        // The radius holds the jewel's offset from the centre before the swap,
                        // which differs from -1000 and so marks it as rotating for Render.
                        jewel.m_fRadiusY = (m_nStartSelectY + i) * m_fSize + m_fSize / 2 - m_fCurrentRotateCenterY;
                        jewel2.m_fRadiusY = (m_nStartSelectY + nCount - i - 1) * m_fSize + m_fSize / 2 - m_fCurrentRotateCenterY;

                        m_Board[m_nStartSelectX][m_nStartSelectY + i] = jewel2;
                        jewel2.m_fX = m_nStartSelectX * m_fSize + m_fSize / 2;
                        jewel2.m_fY = (m_nStartSelectY + i) * m_fSize + m_fSize / 2;
                        jewel2.m_fTargetY = jewel2.m_fY;

                        m_Board[m_nStartSelectX][m_nStartSelectY + nCount - i - 1] = jewel;
                        jewel.m_fX = m_nStartSelectX * m_fSize + m_fSize / 2;
                        jewel.m_fY = (m_nStartSelectY + nCount - i - 1) * m_fSize + m_fSize / 2;
                        jewel.m_fTargetY = jewel.m_fY;
                    }
                }
            }
            else if (m_nStartSelectY == m_nEndSelectY) {//horizontal right

                if (m_nEndSelectX - m_nStartSelectX >= 2) {
                    m_fCurrentRotateCenterX = ((m_nStartSelectX + 0.5f) * m_fSize + (m_nEndSelectX + 0.5f) * m_fSize) / 2;
                    m_fCurrentRotateCenterY = (m_nStartSelectY + 0.5f) * m_fSize;

                    m_fCurrentRotateAngle = 1.0f;

                    int nCount = m_nEndSelectX - m_nStartSelectX + 1;

                    for (int i = 0; i < nCount / 2; i++) {
                        CGJewel jewel = m_Board[m_nStartSelectX + i][m_nStartSelectY];
                        CGJewel jewel2 =	m_Board[m_nStartSelectX + nCount - i - 1][m_nStartSelectY];

                        jewel.m_fRadiusX = (m_nStartSelectX + i) * m_fSize + m_fSize / 2 - m_fCurrentRotateCenterX;
                        jewel2.m_fRadiusX = (m_nStartSelectX + nCount - i - 1) * m_fSize + m_fSize / 2 - m_fCurrentRotateCenterX;

                        m_Board[m_nStartSelectX + i][m_nStartSelectY] = jewel2;
                        jewel2.m_fX = (m_nStartSelectX + i) * m_fSize + m_fSize / 2;
                        jewel2.m_fY = m_nStartSelectY * m_fSize + m_fSize/2;
                        jewel2.m_fTargetY = jewel2.m_fY;

                        m_Board[m_nStartSelectX + nCount - i - 1][m_nStartSelectY] = jewel;
                        jewel.m_fX = (m_nStartSelectX + nCount - i - 1) * m_fSize + m_fSize / 2;
                        jewel.m_fY = m_nStartSelectY * m_fSize + m_fSize / 2;
                        jewel.m_fTargetY = jewel.m_fY;
                    }
                }
            }
        }
    }

	public static int getM_nSpecialJewelIndex() {
		return m_nSpecialJewelIndex;
	}

	public static void setM_nSpecialJewelIndex(int index) {
		m_nSpecialJewelIndex = index;
	}

	public static int getM_nSpecialJewelType() {
		return m_nSpecialJewelType;
	}

	public static void setM_nSpecialJewelType(int nSpecialJewelType) {
		m_nSpecialJewelType = nSpecialJewelType;
	}

	/**
	 * Shared scratch for DestroyRandom, sized for one entry per cell.
	 */
	private static int[] arrTmp = new int[BOARD_MAX_WIDTH * BOARD_MAX_HEIGHT];
}
