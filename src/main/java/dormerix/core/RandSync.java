package dormerix.core;

import java.util.Random;

/**
 * The game's seeded random source. The same start value gives the same sequence of numbers.
 */
public class RandSync
{
    private static Random m_Random = new Random();

    public static void Init()
    {
        // A fresh source seeded from the clock; call SetStartValue afterwards for a repeatable
        // sequence.
        m_Random = new Random();
    }

    /**
     * Restarts the sequence from the given seed; the seed may be negative.
     */
    public static void SetStartValue(int nSeed)
    {
        // The int seed is widened to long, so equal ints always give equal sequences.
        m_Random.setSeed(nSeed);
    }

    /**
     * Any int, negative values included.
     */
    public static int nextInt()
    {
        return m_Random.nextInt();
    }

    /**
     * A value from 0 to nBound - 1; nBound must be above 0.
     */
    public static int nextInt(int nBound)
    {
        return m_Random.nextInt(nBound);
    }
}
