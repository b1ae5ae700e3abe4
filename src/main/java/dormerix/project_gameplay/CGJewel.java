package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

/**
 * One jewel of the board. Positions are board-local pixels of the cell centre, so the jewel in
 * column i, row j rests at ((i + 0.5) * 80, (j + 0.5) * 80).
 */
public class CGJewel
{
    /**
     * Colours in play; the level setup lowers it to 5 or 6. Colours are types 0 to 6.
     */
    public static int NUM_JEWEL_COLORS = 7;
    public static final int NUM_FRAME_ANIM_JEWEL = 1;

    public static final int eSpecial_Bomb = 7;
    public static final int eSpecial_Destroyer = 8;
    public static final int eSpecial_Star = 9;
    public static final int eSpecial_Color = 10;
    public static final int eSpecial_Random = 11;

    /**
     * Colours and specials, each with its own texture row.
     */
    private static final int NUM_JEWEL_TYPES = 12;

    /**
     * Never drawn, never falls.
     */
    public static final int eType_Unvisible = 100;

    /**
     * Falling acceleration in pixels per second squared. A fall from 8 cells above the target
     * takes about 0.9 s.
     */
    private static final float FALL_ACCELERATION = 1600.0f;

    /**
     * True while the level-start animation runs; CGEngineRenderer switches it.
     */
    public static boolean FIRST_TIME_ANIM = true;

    /**
     * Textures per type and animation frame, from /gameplay/jewel_<type>.png.
     */
    public static CGTexture[][] m_animTextures = null;

    public int m_nType = 0;
    public int frameOfAnim = 0;

    public float m_fX = 0;
    public float m_fY = 0;
    public float m_fTargetY = 0;

    /**
     * Offset from the rotation centre before a half-turn; -1000 when the jewel does not rotate.
     */
    public float m_fRadiusX = -1000;
    public float m_fRadiusY = -1000;

    /**
     * Drawing position during a half-turn.
     */
    public float m_fRotateX = 0;
    public float m_fRotateY = 0;

    public boolean m_bToDestroy = false;
    public boolean isJewelAnimationPlayed = false;

    /**
     * Falling speed in pixels per second; 0 once landed.
     */
    private float m_fSpeed = 0;

    public CGJewel()
    {
    }

    public static void Initialize()
    {
        m_animTextures = new CGTexture[NUM_JEWEL_TYPES][NUM_FRAME_ANIM_JEWEL];

        for (int nType = 0; nType < NUM_JEWEL_TYPES; nType++) {
            for (int nFrame = 0; nFrame < NUM_FRAME_ANIM_JEWEL; nFrame++) {
                // With one frame per type, every frame of a type loads the same file, jewel_0.png
                // to jewel_11.png.
                m_animTextures[nType][nFrame] = TextureManager.CreateFilteredTexture("/gameplay/jewel_" + nType + ".png");
            }
        }
    }

    /**
     * Also clears fall speed, rotation and destroy state, so a reused jewel starts at rest.
     */
    public void Init(int nType, float fX, float fY)
    {
        m_nType = nType;
        m_fX = fX;
        m_fY = fY;
        m_fTargetY = fY;
        m_fSpeed = 0;
        m_fRadiusX = -1000;
        m_fRadiusY = -1000;
        m_bToDestroy = false;
        frameOfAnim = 0;
        isJewelAnimationPlayed = false;
    }

    /**
     * Sends the jewel to a new resting height and puts it at once in the grid cell it will land
     * in. Holding the cell while falling keeps the board not ready (IsInBoard is false), lets
     * CheckColumn stack the next jewel above it and keeps CheckColumnForNew from filling the cell
     * again. The board has already cleared the cell the jewel leaves.
     */
    public void SetTargetY(float fY)
    {
        m_fTargetY = fY;

        if (CGEngine.m_Board != null && CGEngine.m_Board.m_Board != null) {
            // The cell comes from the new target and is not range-checked; a target outside the
            // board throws.
            CGEngine.m_Board.m_Board[GetBoardX()][GetBoardY()] = this;
        }
    }

    /**
     * Falls with growing speed until the target is reached.
     */
    public void Step(int nDeltaMs)
    {
        // Jewels only move down; a target above the current position leaves the jewel where it is.
        if (m_fY < m_fTargetY) {
            // Speed is raised before the move. At 33 ms from rest: speed 1600 * 33 / 1000 = 52.8
            // px/s, move 52.8 * 33 / 1000, about 1.7 px.
            m_fSpeed += FALL_ACCELERATION * nDeltaMs / 1000;
            m_fY += m_fSpeed * nDeltaMs / 1000;

            if (m_fY >= m_fTargetY) {
                // Snapping to the target stops an overshoot and makes IsInBoard true exactly on
                // landing.
                m_fY = m_fTargetY;
                m_fSpeed = 0;
            }
        }
    }

    public void Render()
    {
        // Types 100 and above are never drawn.
        if (m_nType >= eType_Unvisible) {
            return;
        }

        if (m_fRadiusX != -1000 || m_fRadiusY != -1000) {
            // The old offset turns by the current angle around the rotation centre: 0 degrees is
            // the old place, 180 the mirrored new one.
            float fRadiusX = (m_fRadiusX != -1000) ? m_fRadiusX : 0;
            float fRadiusY = (m_fRadiusY != -1000) ? m_fRadiusY : 0;
            double dAngle = Math.toRadians(CGBoard.m_fCurrentRotateAngle);
            float fCos = (float)Math.cos(dAngle);
            float fSin = (float)Math.sin(dAngle);

            // Turns the offset by the angle around the centre; for example, offset (40, 0) at 90
            // degrees gives (0, 40), and at 180 degrees gives (-40, 0).
            m_fRotateX = CGBoard.m_fCurrentRotateCenterX + fRadiusX * fCos - fRadiusY * fSin;
            m_fRotateY = CGBoard.m_fCurrentRotateCenterY + fRadiusX * fSin + fRadiusY * fCos;

            CGEngineRenderer.RenderRotateJewel(this);
            return;
        }

        // Landed jewels take part in the level-start animation.
        if (IsInBoard()) {
            // Set on every draw while the jewel rests.
            isJewelAnimationPlayed = true;
            CGEngineRenderer.RenderAnimationWhenLvlStarts(this);
        }

        CGEngineRenderer.RenderJewel(this);
    }

    /**
     * True once the jewel rests at its target, false while it falls.
     */
    public boolean IsInBoard()
    {
        return m_fY >= m_fTargetY;
    }

    public int GetBoardX()
    {
        // Truncates, e.g. m_fX 200 with a cell size of 80 gives column 2.
        return (int)(m_fX / CGBoard.m_fSize);
    }

    /**
     * The row of the target cell, also while the jewel is still above the board.
     */
    public int GetBoardY()
    {
        // For example, a target of 120 with a cell size of 80 gives row 1.
        return (int)(m_fTargetY / CGBoard.m_fSize);
    }
}
