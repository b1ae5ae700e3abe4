/*
 * Static counters for the level in play. AddScore adds to the running score, and Reset sets all
 * four counters back to zero for a new level.
 */
package dormerix.project_gameplay;

/**
 * Statistics of the level being played.
 */
public class CGLevelStats
{
    public static int m_nScore = 0;
    public static int m_nSurvivalTime = 0;      // In ms
    public static int m_nTimeStatsInMs = 0;
    public static int m_nTotalMoves = 0;

    public static void AddScore(int nPoints)
    {
        m_nScore += nPoints;
    }

    public static void Reset()
    {
        m_nScore = 0;
        m_nSurvivalTime = 0;
        m_nTimeStatsInMs = 0;
        m_nTotalMoves = 0;
    }
}
