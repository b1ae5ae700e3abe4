package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class CGEngineRenderer
{
    public static float m_fScreenOffsetX = 0.0f;
    public static float m_fScreenOffsetY = 0.0f;

    /**
     * Texture de background
     */
    public static CGTexture m_BackGroundTexture = null;

    /**
     * Textures du combo sur les jewels
     */
    public static CGTexture m_ComboTexture = null;

    /**
     * Temps du dernier combo
     */
    public static int m_nComboTime;

    // determine le temps entre chaque animation de jewel
    public static int timeIntervalForJewelAnim = 0;

    /**
     * Permet de noter au system le déclenchement d'un combo
     * @param time, the time of combo in milisecond
     */
    public static void StartCombo(int time)
    {
        m_nComboTime = time;
    }

    /**
     * Chargement du background selon le monde courant
     */
    public static void Init()
    {
        // Only worlds 0, 1 and 2 load a background; any other world index leaves the previous
        // texture in place, or null if none was ever loaded, and Render then draws that.
        if(CGEngine.m_nCurrentWorld == CGEngine.eGameWorld_1)
        // Background
            m_BackGroundTexture = TextureManager.CreateFilteredTexture("/gameplay/NORMALOBJECTS/BG1/lvl1_bg.png");
        else if(CGEngine.m_nCurrentWorld == CGEngine.eGameWorld_2)
        // Background
            m_BackGroundTexture = TextureManager.CreateFilteredTexture("/gameplay/NORMALOBJECTS/BG1/lvl2_bg.png");
        else if(CGEngine.m_nCurrentWorld == CGEngine.eGameWorld_3)
        // Background
            m_BackGroundTexture = TextureManager.CreateFilteredTexture("/gameplay/NORMALOBJECTS/BG1/lvl3_bg.png");
    }

    /**
     * Implemnente du rendu du renderer
     */
    public static void Render()
    {
        // Background
        Graphic2D.DrawRegion(m_BackGroundTexture,0.0f, 0.0f,0.0f,0.0f,ApplicationData.screenWidth, ApplicationData.screenHeight,1.0f,1.0f);
    }

    /**
     * Cette fonction rend le visuel d'un Hit sur le jeu
     */
    public static void RenderHit(CGHit object, float posX, float posY)
    {
        // J'acquiers la texture voulu selon le type et l'index du hit courant
        CGTexture hitTexture = CGHit.m_HitTextures[object.m_nType][object.m_nCurrentFrame];
        // Only type 0 has several frames; the other rows of m_HitTextures hold one texture, and
        // rows 7 to 9 are never filled, so a hit of those types would fail on the array access
        // before this check.
        if(hitTexture != null)
            Graphic2D.DrawCenter(hitTexture,
                                 (int)(0.5f + (posX) * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetX,
                                 (int)(0.5f + (posY) * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetY);
    }

    /**
     * Cette fonction rend le visuel d'un Gift Score sur le jeu
     * @param object , l'objet dont je doit rende le visuel
     */
    public static void RenderGiftScore(GiftScore object)
    {
        // La texture du Gift Score qui me servira... 
        CGTexture giftTexture;
        // Texture choisie selon le type du gift
        if(object.m_nType == 0)
            giftTexture = GiftScore.m_GiftTextures[object.m_nCurrentFrame];	
        else
            giftTexture = GiftScore.m_2SecondsTextures[object.m_nCurrentFrame];	

        // Si on à pas de texture alors on sort
        if(giftTexture == null)
            return;

        // On renders le bonus où il doit être
        float size = 96 * object.m_fScale;
        // Positions are in world units relative to the camera; the engine scale converts them to
        // pixels and the screen offset is added after scaling so it stays in pixels.
        float scale = 1.f * CGEngine.m_fEngineScale;
        // The gift is drawn as a square of half-width 96 times its scale around its centre; with
        // m_fScale 0.5 and engine scale 2 the square is 192 pixels wide.
        float x = object.m_fCurrentX - CGEngine.m_fCameraPosX; 
        float y = object.m_fCurrentY - CGEngine.m_fCameraPosY;
        // Draw dans le canvas
        Graphic2D.DrawRegion(giftTexture,
                             m_fScreenOffsetX +(x-size) * scale,
                             m_fScreenOffsetY+(y-size) * scale,
                             0.0f,0.0f,
                             m_fScreenOffsetX +(x+size) * scale,
                             m_fScreenOffsetY +(y+size) * scale,
                             1.0f, 1.0f);
    }

    /**
     * Render the highlight effect for the the last shape selected
     * @param x, the x position of the shape in the map (shape coordinate)
     * @param y, the y position of the shape in the map (shape coordinate)
     */
    public static void RenderMarker(float x, float y)
    {
        // On render seulement  si on est en mode vue
        float scale = 1.f * CGEngine.m_fEngineScale;
        // The marker is only drawn in view mode 0; other modes skip it silently.
        if(CGEngine.m_nViewMode == 0)
            Graphic2D.DrawRegion(CGBoard.m_MarkerTexture,
                                 m_fScreenOffsetX +(CGBoard.m_fStartX + x - CGBoard.m_fSize/2) * scale,
                                 m_fScreenOffsetY +(CGBoard.m_fStartY + y - CGBoard.m_fSize/2) * scale,
                                 0.0f,0.0f,
								 m_fScreenOffsetX +(CGBoard.m_fStartX + x + CGBoard.m_fSize/2) * scale,
								 m_fScreenOffsetY +(CGBoard.m_fStartY + y + CGBoard.m_fSize/2) * scale,
								 1.0f, 1.0f);
    }

    /**
     * Render the selected shape
     * @param x, the x position of the shape in the map (shape coordinate)
     * @param y, the y position of the shape in the map (shape coordinate)
     * @param index, the number of extra shapes covered by the selection
     * @param isHorizontal, true to extend the selection along x, false along y
     */
    public static void RenderSelectJewel(float x, float y, int index, boolean isHorizontal)
    {
        // index selects the texture as well as the extent: horizontal selections use slots 0 to 4
        // and vertical ones use index + 4, so m_arrSelectTexture must hold at least index + 5
        // entries.
        int indexNumber = index;
        float scale = 1.f * CGEngine.m_fEngineScale;
        // first corner
        float x1 = m_fScreenOffsetX + (CGBoard.m_fStartX + x - CGBoard.m_fSize/2) * scale;
        float y1 = m_fScreenOffsetY + (CGBoard.m_fStartY + y - CGBoard.m_fSize/2) * scale;
        // last corner
        float x2 = m_fScreenOffsetX + (CGBoard.m_fStartX + x + CGBoard.m_fSize/2) * scale;
        float y2 = m_fScreenOffsetY + (CGBoard.m_fStartY + y + CGBoard.m_fSize/2) * scale;
        // With index 0 the selection covers one cell and uses slot 0 whatever the direction, so a
        // vertical single cell never reaches the +4 offset.
        if(index > 0)
        {
            if(isHorizontal)
            {
                // Each extra cell widens the box by one cell size; with m_fSize 40, index 2 and
                // scale 1 the box grows from 40 to 120 pixels.
                x2 = x2 + CGBoard.m_fSize * index * scale;
            }
            else
            {
                y2 = y2 + CGBoard.m_fSize * index * scale;
                // vertical textures follow the horizontal ones
                indexNumber = index + 4;
            }
        }
        Graphic2D.DrawRegion(CGBoard.m_arrSelectTexture[indexNumber],
                             x1,y1,
                             0.0f,0.0f,
                             x2,y2,
                             1.0f, 1.0f, 0.0f);
    }

    /**
     * Fonction qui rend le visuel d'un jewel
     * @param jewel , l'objet dont je doit rende le visuel
     */
    public static void RenderJewel(CGJewel jewel)
    {
        float scale = 1.f * CGEngine.m_fEngineScale;
        // The animated frame is used only while the level-start animation is running and there is
        // more than one frame; otherwise frame 0 gives a still jewel.
        if(jewel.isJewelAnimationPlayed && CGJewel.FIRST_TIME_ANIM && CGJewel.NUM_FRAME_ANIM_JEWEL > 1)
            Graphic2D.DrawRegion(CGJewel.m_animTextures[jewel.m_nType][jewel.frameOfAnim],
                                 m_fScreenOffsetX + (CGBoard.m_fStartX + jewel.m_fX - CGBoard.m_fSize/2) * scale,
                                 m_fScreenOffsetY + (CGBoard.m_fStartY + jewel.m_fY - CGBoard.m_fSize/2) * scale,
                                 0.0f,0.0f,
                                 m_fScreenOffsetX + (CGBoard.m_fStartX + jewel.m_fX + CGBoard.m_fSize/2) * scale,
                                 m_fScreenOffsetY +(CGBoard.m_fStartY + jewel.m_fY + CGBoard.m_fSize/2) * scale,
                                 1.0f,1.0f);
        else
            Graphic2D.DrawRegion(CGJewel.m_animTextures[jewel.m_nType][0],
                                 m_fScreenOffsetX + (CGBoard.m_fStartX + jewel.m_fX - CGBoard.m_fSize/2) * scale,
                                 m_fScreenOffsetY + (CGBoard.m_fStartY + jewel.m_fY - CGBoard.m_fSize/2) * scale,
                                 0.0f,0.0f,
                                 m_fScreenOffsetX + (CGBoard.m_fStartX + jewel.m_fX + CGBoard.m_fSize/2) * scale,
                                 m_fScreenOffsetY + (CGBoard.m_fStartY + jewel.m_fY + CGBoard.m_fSize/2) * scale,
                                 1.0f,1.0f);
    }

    /**
     * Fonction qui se charge d'animer le jewel (simplement on doit augmenter le frame d'animation)
     * Cette animation doit se faire qu'une seule fois
     * @param jewel , l'objet a animer
     */
    public static void RenderAnimationWhenLvlStarts(CGJewel jewel)
    {
        // The frame is advanced before the bounds check, so frameOfAnim can briefly equal
        // NUM_FRAME_ANIM_JEWEL until it wraps to 0 in modes 1 and 2; in any other mode it keeps
        // growing.
        jewel.frameOfAnim++;
        if(CGEngine.m_nGameMode == CGEngine.eGameMode_Story)
        {
            if(jewel.frameOfAnim >= CGJewel.NUM_FRAME_ANIM_JEWEL)
            {
                jewel.frameOfAnim = 0;
                // The level time counts down from the limit, so the limit minus the time left in
                // seconds is the time played; once more than 2 seconds have been played at the end
                // of a cycle, the start animation is switched off for all jewels.
                if(CGJewel.FIRST_TIME_ANIM && (CGEngine.m_nCurrentLevelTimeLimit - CGEngine.m_nCurrentLevelTime/1000) > 2)
                {
                    
                    CGJewel.FIRST_TIME_ANIM = false;
                }
            }
            else if((CGEngine.m_nCurrentLevelTimeLimit - CGEngine.m_nCurrentLevelTime/1000) < 2)
            {
                 CGJewel.FIRST_TIME_ANIM = true;
            }
        }
        else if(CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
        {
            if(jewel.frameOfAnim >= CGJewel.NUM_FRAME_ANIM_JEWEL)
            {
                jewel.frameOfAnim = 0;
                // In mode 2 survival time in milliseconds drives the same rule: the animation runs
                // during the first 2000 ms and stops at the next cycle end after that.
                if(CGJewel.FIRST_TIME_ANIM && CGLevelStats.m_nSurvivalTime > 2000)
                  CGJewel.FIRST_TIME_ANIM = false;
            }
            else if(CGLevelStats.m_nSurvivalTime < 2000)
              CGJewel.FIRST_TIME_ANIM = true;
        }
    }

    /**
     * Fonction qui rend le visuel d'un jewel lorsque l'on demande de rotate
     * @param jewel , l'objet dont je doit rende le visuel
     */
    public static void RenderRotateJewel(CGJewel jewel)
    {

        float scale = 1.f * CGEngine.m_fEngineScale;
        Graphic2D.DrawRegion(CGJewel.m_animTextures[jewel.m_nType][0],
                             m_fScreenOffsetX + (CGBoard.m_fStartX + jewel.m_fRotateX - CGBoard.m_fSize/2) * scale,
                             m_fScreenOffsetY + (CGBoard.m_fStartY + jewel.m_fRotateY - CGBoard.m_fSize/2) * scale,
                             0.0f,0.0f,
                             m_fScreenOffsetX + (CGBoard.m_fStartX + jewel.m_fRotateX + CGBoard.m_fSize/2) * scale,
                             m_fScreenOffsetY + (CGBoard.m_fStartY + jewel.m_fRotateY + CGBoard.m_fSize/2) * scale,
                             1.0f,1.0f);
    }

    /**
    * Cette fonction rend le visuel d'un objet sur le jeu
    * @param object , l'objet dont je doit rende le visuel
    */
    public static void RenderWorldObject(WorldObject object)
    {
        // Sous textures à vu
        CGTexture objectTexture = object.m_Texture[CGEngine.m_nViewMode];
        // m_Texture is indexed by view mode, so each object needs one entry per mode; a null entry
        // hides the object in that mode.
        if(objectTexture == null)
            return;

        // Draw en fonction de la caméra
        float scale = 1.f * CGEngine.m_fEngineScale;
        // Position x et y de l'objet
        float x = object.m_fX - CGEngine.m_fCameraPosX;
        float y = object.m_fY - CGEngine.m_fCameraPosY;

        // Hors de l'écran à droite
        if(m_fScreenOffsetX + x * scale > ApplicationData.screenWidth)
            return;

        // Hors de l'écran à gauche
        if(m_fScreenOffsetX +(x + object.m_fW) * scale < 0)
            return;

        // Hors de l'écran en haut
        if(m_fScreenOffsetY + y * scale > ApplicationData.screenHeight)
            return;

        // Hors de l'écran en bas
        if(m_fScreenOffsetY + (y + object.m_fH) * scale < 0)
            return;

        // m_nM picks a texture flip by swapping UV corners: 1 mirrors horizontally, 2 vertically,
        // 3 both, anything else draws unflipped.
        if(object.m_nAnimSize <= 1)
        {
            // Draw de l'objet de base
            if(object.m_nM == 1)
            {
            Graphic2D.DrawRegion(objectTexture,
								m_fScreenOffsetX + x * scale,
								m_fScreenOffsetY + y * scale,
								1.0f,0.0f,
								m_fScreenOffsetX +(x + object.m_fW) * scale,
								m_fScreenOffsetY +(y + object.m_fH) * scale,
								0.0f, 1.0f);
            }
            else if(object.m_nM == 2)
            {
            Graphic2D.DrawRegion(objectTexture,
								m_fScreenOffsetX + x * scale,
								m_fScreenOffsetY + y * scale,
								0.0f,1.0f,
								m_fScreenOffsetX +(x + object.m_fW) * scale,
								m_fScreenOffsetY +(y + object.m_fH) * scale,
								1.0f, 0.0f);
            }
            else if(object.m_nM == 3)
            {
                // This corner uses the engine scale directly instead of scale; both are the same
                // value.
                Graphic2D.DrawRegion(objectTexture,
										m_fScreenOffsetX + x * scale,
										m_fScreenOffsetY + y * scale,
										1.0f,1.0f,
 										m_fScreenOffsetX +(x + object.m_fW) * CGEngine.m_fEngineScale,
									 	m_fScreenOffsetY +(y + object.m_fH) * CGEngine.m_fEngineScale,
										0.0f,0.0f);
            }
            else
            {
                Graphic2D.DrawRegion(objectTexture,
                m_fScreenOffsetX + x * scale,
                m_fScreenOffsetY + y * scale,
                0.0f,0.0f,
                m_fScreenOffsetX +(x + object.m_fW) * scale,
                m_fScreenOffsetY +(y + object.m_fH) * scale,
				1.0f, 1.0f);
            }
        }
        else
            // Cas dans le quel on à une animation
        {
            // Current frame uv
            float u0 = 0.f;
            float v0 = 0.f;
            float u1 = 1.f;
            float v1 = 1.f;

            // Cas où il y a une animation, on prend seulement la frame courante
            if(object.m_nAnimSize > 1)
            {
                // Acquiert la bonne frame en x,y
                int currentX = object.m_nCurrentFrame % object.m_nAnimGridX;
                // Frames are laid out row by row; with m_nAnimGridX 4, frame 6 is column 2, row 1.
                int currentY = object.m_nCurrentFrame / object.m_nAnimGridX;

                // Cad où je dois prendre la prochaine feuille
                u0 = (float)currentX / object.m_nAnimGridX;
                // With a 4 by 2 grid, frame 6 gives u 0.5 to 0.75 and v 0.5 to 1.0.
                v0 = (float)currentY / object.m_nAnimGridY;

                u1 = u0 + 1.f/object.m_nAnimGridX;
                v1 = v0 + 1.f/object.m_nAnimGridY;
            }

            // On draw l'objet
            // Draw de l'objet de base
            if(object.m_nM == 1)
            {
                Graphic2D.DrawRegion(objectTexture,
									m_fScreenOffsetX + x * scale,
									m_fScreenOffsetY + y * scale,
									u1,v0,
									m_fScreenOffsetX +(x + object.m_fW) * scale,
									m_fScreenOffsetY +(y + object.m_fH) * scale,
									u0, v1);
            }
            else if(object.m_nM == 2)
            {
                Graphic2D.DrawRegion(objectTexture,
									m_fScreenOffsetX + x * scale,
									m_fScreenOffsetY + y * scale,
									u0,v1,
									m_fScreenOffsetX +(x + object.m_fW) * scale,
									m_fScreenOffsetY +(y + object.m_fH) * scale,
									u1, v0);
            }
            else if(object.m_nM == 3)
            {
                Graphic2D.DrawRegion(objectTexture,
                m_fScreenOffsetX + x * scale,
                m_fScreenOffsetY + y * scale,
                u1,v1,
                m_fScreenOffsetX +(x + object.m_fW) * scale,
                m_fScreenOffsetY +(y + object.m_fH) * scale,
				u0, v0);
            }
            else
            {
			Graphic2D.DrawRegion(objectTexture,
							m_fScreenOffsetX + x * scale,
							m_fScreenOffsetY + y * scale,
							u0,v0,
							m_fScreenOffsetX +(x + object.m_fW) * scale,
							m_fScreenOffsetY +(y + object.m_fH) * scale,
							u1, v1);
		}
        }


    }

}
