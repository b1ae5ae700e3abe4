package dormerix.project_gameplay;

/**
 * A world object template read by TmpWorldObjectsDataBase; WorldObject copies it on creation.
 */
public class TmpWorldObject
{
    public String m_szTextureName;
    public String m_szTexture2Name;

    /**
     * Size in world units; ints like WorldObject's fields of the same name.
     */
    public int m_fW;
    public int m_fH;

    /**
     * 0 none, 1 horizontal, 2 vertical, 3 both.
     */
    public int m_nMirrored;

    public int m_nAnimSize;
    public int m_nAnimGridX;
    public int m_nAnimGridY;
    public int m_nAnimFrameTime;
    public int m_nAnimStopDelay;
    public int m_nStartFrame;

    /**
     * The only float field, so a fractional step is kept here while the sizes above stay whole.
     */
    public float m_fMoveByX;

    public int m_nCollisionID;
    public int m_nStayOnLastFrame;
    public int m_nHideCollisionObject;
}
