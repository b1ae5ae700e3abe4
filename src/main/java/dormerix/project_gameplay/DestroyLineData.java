package dormerix.project_gameplay;

/**
 * The lines of three or more found in one CheckDestroy pass, used to tell which shape the
 * player made. A line is a direction (1 row, 0 column), the row or column index and the first
 * and last cell along it.
 */
public class DestroyLineData
{
    /**
     * CheckDestroy finds at most one line per cell and direction.
     */
    private static final int MAX_LINES = 2 * CGBoard.BOARD_MAX_WIDTH * CGBoard.BOARD_MAX_HEIGHT;

    private static int[] m_arrDir = new int[MAX_LINES];
    private static int[] m_arrLine = new int[MAX_LINES];
    private static int[] m_arrFrom = new int[MAX_LINES];
    private static int[] m_arrTo = new int[MAX_LINES];
    private static int m_nCount = 0;

    public static void Clear()
    {
        m_nCount = 0;
    }

    /**
     * CheckDestroy also reports the tail of a long line from its later cells (a line of five at
     * 0..4 comes again as 1..4 and 2..4); a line inside one already added is skipped.
     */
    public static void Add(int nDir, int nLine, int nFrom, int nTo)
    {
        for (int i = 0; i < m_nCount; i++) {
            // Only a line lying inside a stored one is dropped. If a shorter line arrives before
            // the longer one that holds it, both are kept.
            if (m_arrDir[i] == nDir && m_arrLine[i] == nLine && m_arrFrom[i] <= nFrom && m_arrTo[i] >= nTo) {
                return;
            }
        }

        // No bound check: more than MAX_LINES calls between Clear calls throw
        // ArrayIndexOutOfBoundsException.
        m_arrDir[m_nCount] = nDir;
        m_arrLine[m_nCount] = nLine;
        m_arrFrom[m_nCount] = nFrom;
        m_arrTo[m_nCount] = nTo;
        m_nCount++;
    }

    public static boolean IsFour()
    {
        return HasLineOfLength(4);
    }

    public static boolean IsFive()
    {
        return HasLineOfLength(5);
    }

    /**
     * A row and a column crossing away from the ends of both.
     */
    public static boolean IsCrossShape()
    {
        // The shape tests are independent; with several lines stored, more than one can be true.
        return HasCrossing(0);
    }

    /**
     * A row and a column meeting at an end cell of both.
     */
    public static boolean IsLShape()
    {
        return HasCrossing(2);
    }

    /**
     * A row and a column meeting at an end of one and away from the ends of the other.
     */
    public static boolean IsTShape()
    {
        return HasCrossing(1);
    }

    private static boolean HasLineOfLength(int nLength)
    {
        for (int i = 0; i < m_nCount; i++) {
            // Ends are inclusive, so 2..5 is four cells; a line of six counts as neither four nor
            // five.
            if (m_arrTo[i] - m_arrFrom[i] + 1 == nLength) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when some row and column share a cell that is an end of exactly nEnds of the two
     * lines.
     */
    private static boolean HasCrossing(int nEnds)
    {
        for (int r = 0; r < m_nCount; r++) {
            if (m_arrDir[r] != 1) {
                continue;
            }
            for (int c = 0; c < m_nCount; c++) {
                if (m_arrDir[c] != 0) {
                    continue;
                }

                // The row is y = m_arrLine[r]; the column is x = m_arrLine[c].
                int x = m_arrLine[c];
                int y = m_arrLine[r];
                // The shared cell (x, y) must lie on both lines.
                if (x < m_arrFrom[r] || x > m_arrTo[r] || y < m_arrFrom[c] || y > m_arrTo[c]) {
                    continue;
                }

                int nCount = 0;
                // For example, row y 3 from 0 to 2 and column x 0 from 3 to 5 meet at (0, 3), an
                // end of both: 2, an L. Row y 2 from 0 to 4 and column x 2 from 2 to 4 give 1, a
                // T.
                if (x == m_arrFrom[r] || x == m_arrTo[r]) {
                    nCount++;
                }
                if (y == m_arrFrom[c] || y == m_arrTo[c]) {
                    nCount++;
                }
                if (nCount == nEnds) {
                    return true;
                }
            }
        }
        return false;
    }
}
