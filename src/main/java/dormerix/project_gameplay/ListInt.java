package dormerix.project_gameplay;

/**
 * One queued int, used for the achievement ids waiting in AchievementPopup.
 */
public class ListInt
{
    /**
     * Public field with no accessor; it is 0 until set.
     */
    public int nValue;
}
