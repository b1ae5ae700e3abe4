/*
 * A full-screen dialog that centres the '+'-separated text lines vertically, with an optional
 * image drawn directly below them. Three constructors share `init`. One loads a single image;
 * another loads numbered animation frames and falls back to frame 0 alone if any frame fails to
 * load. The soft buttons are OK and Cancel, and `updateSize` is disabled so the full-screen size
 * set in the constructors is kept.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.ObjectsCache;

import java.util.Vector;

/**
 * This class provides containment of all yes/no dialogs
 */
public class YesNoDialogBox extends MainScreen
{	
    /**
     * Holds the String lines returned by `Utils.splitText`; `draw` casts each element back to
     * String.
     */
    private Vector textLines = new Vector();
    private int backgroundColor;
    private String captionText;
    private CGTexture image;
    /**
     * When this is set, `draw` copies `animation[currentFrame]` into `image` before laying out the
     * text.
     */
    private CGTexture[] animation;
    private int currentFrame = 0;
	
    public YesNoDialogBox( String caption, String text, int backgroundColor, String imageBase, int frames, long msDelay )
    {
        drawTop = false;
        drawTitle = false;
        // The size is set before `init` because `init` passes `width` to the text splitter.
        this.width = ApplicationData.screenWidth;
        this.height = ApplicationData.screenHeight;
        init(caption, text, backgroundColor);
        animation = new CGTexture[frames];
        boolean success = true;
        try 
        {
            // The names are imageBase + index + ".png"; base "anim" with 3 frames gives anim0.png,
            // anim1.png and anim2.png. An exception ends the loop and leaves nulls in the array,
            // which the check below catches.
            for (int i = 0; i < frames; ++i)
            {
                animation[i] = TextureManager.AddTexture( imageBase + i + ".png");
            }
        }
        catch (Exception ex)
        {
        }
        // Any single null frame marks the whole animation as failed.
        for (int i = 0; i < frames; ++i)
        {
            if (animation[i] == null)
            {
                success = false;
                break;
            }
        }
        // fall back to a single still frame
        if (!success)
        {
            animation = new CGTexture[1];
            animation[0] = TextureManager.AddTexture(imageBase + 0 + ".png");
        }
        if (animation[0] == null)
        {
        }
    }

    public YesNoDialogBox( String caption, String text, int backgroundColor, String image )
    {
        drawTop = false;
        drawTitle = false;
        this.width = ApplicationData.screenWidth;
        this.height = ApplicationData.screenHeight;
        init(caption, text, backgroundColor);
        
        try
        {
            // If loading fails, `image` stays null and `draw` centres the text alone.
            this.image = TextureManager.AddTexture(image);
        }
        catch (Exception ex)
        {
        }
    }
    
    private void init( String caption, String text, int backgroundColor )
    {
        this.backgroundColor = backgroundColor;
        captionText = caption;
        // '+' marks line breaks, and `width` bounds each line when splitting.
        textLines = Utils.splitText(text, "+", width, 0);
        setSoftButtonImage(
                ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a,
                ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);        
        
    }
    
    /**
     * Constructor for YesNoDialogBox
     * @param caption caption text
     * @param text dialog text, lines split at '+'
     * @param backgroundColor background color
     */
    public YesNoDialogBox( String caption, String text, int backgroundColor )
    {
        drawTop = false;
        drawTitle = false;
        this.width = ApplicationData.screenWidth;
        this.height = ApplicationData.screenHeight;
        init(caption, text, backgroundColor);
    }
    
    /**
     * In this case theres not need autosize
     */
    public void updateSize()
    {
        // Keeps the full-screen size set by the constructors.
        return;
    }
    
    public void drawWindowBackground()
    {
        // `drawBottom` is forced off every time the background is drawn.
        drawBottom = false;
        if (drawTop)
        {
        }
        if (drawBottom)
        {
        }
    }

    public void drawWindowForeground()
    {
    }

    public void draw()
    {
        if (animation != null)
        {
            image = animation[currentFrame];
        }
        int lineSpace = ApplicationData.defaultFont.getFontHeight();
        // The start y centres the text block plus the image height. With height 320, four lines of
        // 15 pixels and a 60-pixel image: (320-60-60)/2 = 100, so the lines sit at 100, 115, 130
        // and 145.
        int sY = (height - lineSpace * textLines.size() - (image != null ? image.GetHeight() : 0))/2;
        int linePosY = 0;
        for (int a = 0; a < textLines.size(); a ++)
        {
            linePosY = 0 + a*lineSpace + sY + 0;
            // anchor: hcenter | top
            Utils.drawString(
                (String)(textLines.elementAt(a)),
                width>>1,
                linePosY,
                17,
                0);
        }
        if (image != null)
        {
            // The image's top goes one line below the last line's top, just under the text. With
            // no lines, `linePosY` stays 0, so the image is drawn at y = lineSpace.
            Graphic2D.DrawImage( image, width >> 1, linePosY + lineSpace, 17 );
        }
    }
}
