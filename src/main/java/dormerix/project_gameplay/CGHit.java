package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

/**
* La classe CGHit est responsable du "System d'hit"
* Il y a donc 7 types de hit et l'index de la texture courante
* Ce systeme contient donc un pool de hit à l'interne, puis lorsque que l'on a
* besoin d'un nouveau hit, le manager s'occupe de m'envoyer un hit inactif.
*/
public class CGHit
{
    /**
    * Types de Hits
    */
    public static final int eType_Normal		        = 0;
    /**
     * Combo types 1 to 4 match the x2 to x5 textures loaded in Initialize.
     */
    public static final int eType_Combo          	= 1;
    public static final int eType_LevelCleared		= 5;
    public static final int eType_LevelFailed		  = 6;
    /**
     * Only the normal hit has several frames; Step wraps frame indices by each type's own frame
     * count.
     */
    private static final int NUM_HIT_FRAMES		= 4;

    public static final int NORMAL_HIT_LENGTH	= 400;
    public static final int COLOR_LENGTH		= 300;
    public static final int FIRE_LENGTH			= 800;
    public static final int LVL_CLEARED_LENGTH	= 900;
    public static final int LVL_FAILED_LENGTH	= 900;

    /**
    * Position X du hit
    */
    public float			            m_fRealX;

    /**
    * Position y du hit
    */
    public float			            m_fRealY;


    /**
    * Temps écoulé depuis le début du hit
    */
    public int				            m_nTime				           = -1;

    /**
    * Temps total d'un hit
    */
    public int				            m_nFullTime 		         = 500;

    /**
    * Index de la frame du hit courant
    */
    int						              m_nCurrentFrame;

    /**
    * Type de hit courant
    */
    int						              m_nType				           = -1;

    /**
    * Les textures de hits
    */
    public static CGTexture[][] 	m_HitTextures		       = null;

    /**
    * Liste de tous les hits permettant leurs utilisation
    */
    static Vector 				        m_TmpVector 		       = null;

    /**
    * La listes des hits en jeu
    */
    static Vector 				        m_Vector			         = null;

    /**
    * Constructeur
    */
    public CGHit()
    {
    }

    /**
    * Routine d'initialisation de la classe
    */
    public static void Initialize()
    {
        // Les textures de Hits
        m_HitTextures 		= new CGTexture[10][];

        // Hit qui sont utilisés lors de l'écrasement de shapes
        m_HitTextures[0] 	= new CGTexture[NUM_HIT_FRAMES];
        // The normal hit frames are loaded from numbered files starting at 1.
        for(int i=0;i<NUM_HIT_FRAMES;i++)
        {
            m_HitTextures[0][i] = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/HIT/bug_hit_" + (i+1) + ".png");
        }

        // Hit qui est utilisé lors d'un combo
        m_HitTextures[1] 	= new CGTexture[1];
        m_HitTextures[1][0] = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x2.png");

        // Hit qui est utilisé lors d'un combo
        m_HitTextures[2] 	= new CGTexture[1];
        m_HitTextures[2][0] = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x3.png");

        // Hit qui est utilisé lors d'un combo
        m_HitTextures[3] 	= new CGTexture[1];
        m_HitTextures[3][0] = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x4.png");

        // Hit qui est utilisé lors d'un combo
        m_HitTextures[4] 	= new CGTexture[1];
        m_HitTextures[4][0] = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x5.png");

        // Hit qui signifie qu'un niveau est réussi
        m_HitTextures[5] 	= new CGTexture[1];
        m_HitTextures[5][0] = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/HIT/good.png");

        // Hit qui signifie qu'un niveau est manqué
        m_HitTextures[6] 	= new CGTexture[1];
        m_HitTextures[6][0] = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/HIT/bad.png");

        // Les listes
        m_TmpVector = new Vector();
        // m_TmpVector is the pool of free hits and m_Vector the active ones; a hit is in exactly
        // one of them.
        m_Vector 	= new Vector();

        // Pool de hits
        for(int i=0;i<32;i++)
        {
            // Hit en jeu
            CGHit hit = new CGHit();
            // J'ajoute le hit aux hits disponibles
            m_TmpVector.addElement(hit);
        }
    }

    /**
    * Routine de reset du manager de hits
    */
    public static void Reset()
    {
        // Di je doit mettre tous mes hits dans le temp vector ?
        int hitsActive = m_Vector.size();
        // Active hits are moved back to the free pool without being deactivated; Active resets
        // their state when reused.
        if(hitsActive >0)
        {
            for(int i=hitsActive-1;i>=0;i--)
            {
                // Element courant
                m_TmpVector.addElement(m_Vector.elementAt(i));
            }
            m_Vector.removeAllElements();
        }
    }

    /**
    * Fonction qui permet de creer un nouveu hit
    * Cette fonction prend un hit disponible et l'envoie au vecteur des hits en jeu
    * @param type , le type de hit
    * @param x , la position x dans le monde du hit
    * @param y , la position y dans le monde du hit
    * @param fullTime , temps maximum d'un hit avant qu'il se decache
    */
    public static void NewHit(int type,float x, float y,long fullTime)
    {
        // Je dois decacher le hit
        int hitsToActivate = m_TmpVector.size();
        // When all 32 hits are in use, the request is dropped with no hit shown.
        if(hitsToActivate>0)
        {
            // Je recupere le dernier hit du tableau
            CGHit hit = (CGHit)m_TmpVector.elementAt(hitsToActivate-1);
            // Taking the last element avoids shifting the rest of the Vector.
            m_TmpVector.removeElementAt(hitsToActivate-1);
            // Actif si
            hit.Active(type,x,y,fullTime);
            m_Vector.addElement(hit);
        }
    }

    /**
    * Fonction de step du manager
    */
    public static void StepAll(int step)
    {
        // Je step tous les hits
        int hitsActive = m_Vector.size();
        // The loop runs backwards so that removing element i does not skip the next hit.
        for(int i=hitsActive-1;i>=0;i--)
        {
            // Hit courant
            CGHit hit = (CGHit)m_Vector.elementAt(i);
            // On step
            hit.Step(step);
            // Doit il être retiré du lot ?
            if(hit.m_nTime < 0)
            {
                // Je me le retire des hits qui sont joués
                m_Vector.removeElementAt(i);
                // Je l'ajoute des hits disponibles
                m_TmpVector.addElement(hit);
            }
        }
    }

    /**
    * Fonction d'affichage du manager
    */
    public static void RenderAll()
    {
        // Je rend tous les hits
        int hitsActive = m_Vector.size();
        // Hits are drawn newest first, so earlier hits end up on top.
        for(int i=hitsActive-1;i>=0;i--)
        {
            // Hit courant
            CGHit hit = (CGHit)m_Vector.elementAt(i);
            // Je rend l'hit
            hit.Render();
        }
    }

    /**
    * Routine d'initialisation d'un hit
    */
    public void Init()
    {
        // Hit inactif
        m_nTime 		 = -1;
    }

    /**
    * Routine d'activation d'un hit
    * @param type , le type de hit
    * @param x , la position x dans le monde du hit
    * @param y , la position y dans le monde du hit
    * @param fullTime , temps maximum d'un hit avant qu'il se decache
    */
    public void Active(int type,float x, float y,long fullTime)
    {
        // Type du hit
        m_nType		 		= type;

        // Temps écoulé du hit
        m_nTime 		 	= 1;

        // Temps du hit total
        m_nFullTime			  = (int)fullTime;

        // Index de la frame du hit
        m_nCurrentFrame 	= 0;

        // Sauve la position du hit
        m_fRealX			= x;
        // Time starts at 1, not 0, so the hit counts as active in StepAll, which removes hits with
        // negative time.
        m_fRealY			= y;
    }

    /**
    * Routine de disactivation du hit
    */
    public void Disactive()
    {
        m_nTime = -1;
    }

    /**
    * Routine de step du hit
    */
    public void Step(int step)
    {
        // A hit expires once its time passes m_nFullTime; Disactive sets time to -1 and StepAll
        // returns it to the pool in the same frame.
        m_nTime += step;

        // Doit je désactiver le hit ?
        if(m_nTime > m_nFullTime)
            Disactive();

        // Different speed animation
        float animT = 1.f-(float)m_nTime/m_nFullTime;
        // animT runs from 0 to 1 with an ease-out curve; at half time it is 1 - 0.5^4 = 0.9375, so
        // the frames advance quickly at first.
        animT  = 1.f-(animT*animT*animT*animT);

        // Frame actuelle selon le type
        int size = m_HitTextures[m_nType].length;
        m_nCurrentFrame=(int)(animT*size);
        // The modulo maps animT of exactly 1 back to frame 0, and it also keeps the -1 time of a
        // just-expired hit inside the array.
        m_nCurrentFrame %= size;
    }

    /**
    * Fonction de rendu du hit
    */
    public void Render()
    {
        // Ne sert à rien de rendre un hit inactif
        if(m_nTime < 0) return;

        // Je rend le hit courant
        CGEngineRenderer.RenderHit(this,m_fRealX,m_fRealY);
    }
}
