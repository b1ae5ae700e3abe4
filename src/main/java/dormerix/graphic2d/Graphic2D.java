/*
 * Wraps one shared MIDP Graphics context in static helpers for fills, lines, circles, images and
 * image regions, and adds image splitting and bilinear scaling. SetDrawContext must be called
 * before any drawing helper, because they all draw through m_drawContext and that field starts
 * null. The overloads that take a colour set it on the context and leave it set for later calls.
 * The clip helpers record the requested rectangle in static fields and also apply it.
 * splitPanoramaImage(String) loads its source through TextureManager and removes it from that list
 * after cutting, while ScaleImage reads pixels with getRGB, resamples them in fixed point and
 * builds a new RGB image.
 */
package dormerix.graphic2d;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.system.Application;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Graphic2D
{
    /**
     * Anchor bits with the same values as the matching Graphics constants, so they can be passed
     * straight to drawImage or drawRegion.
     */
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;

    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;

    /**
     * Transform codes with the values MIDP uses for Sprite transforms, which drawRegion takes as
     * its transform argument; ROT90 is 5 and MIRROR_ROT180 is 1, so the numbers do not follow
     * rotation order.
     */
    public static final int TRANS_NONE = 0;
    public static final int TRANS_ROT90 = 5;
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_ROT270 = 6;
    public static final int TRANS_MIRROR = 2;
    public static final int TRANS_MIRROR_ROT90 = 7;
    public static final int TRANS_MIRROR_ROT180 = 1;
    public static final int TRANS_MIRROR_ROT270 = 4;

    public static final int VMIRROR = 1;
    public static final int HMIRROR = 2;

    /**
     * Shared target of every drawing helper; it stays null until SetDrawContext, so drawing before
     * then throws NullPointerException.
     */
    private static Graphics m_drawContext = null;
    /**
     * Last rectangle passed to SetClip or ClipRect, kept for the GetClip getters; these values are
     * not read back from the Graphics object.
     */
    private static int m_nClipX;
    private static int m_nClipY;
    private static int m_nClipW;
    private static int m_nClipH;

    public static void SetDrawContext(Graphics p_Graphics) { m_drawContext = p_Graphics; }

    public static Graphics GetDrawContext() { return m_drawContext; }

    /**
     * Delegates to the game canvas and does not use m_drawContext.
     */
    public static void FlushGraphics() { Application.gameCanvas.FlushGraphics(); }

    /**
     * Draws with whatever colour and font the context currently has.
     */
    public static void DrawDebugString(String strDebug, int x, int y, int nAnchor)
    {
        m_drawContext.drawString(strDebug, x, y, nAnchor);
    }

    /**
     * Fills the full ApplicationData screen size from the origin; the colour stays set on the
     * context, so later calls without a colour draw in it too.
     */
    public static void ClearScreen(int color)
    {
        m_drawContext.setColor(color);
        m_drawContext.fillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
    }

    public static void SetColor(int color) { m_drawContext.setColor(color); }

    public static void FillRect(int x, int y, int width, int height)
    {
        m_drawContext.fillRect(x, y, width, height);
    }

    public static void FillRect(int color, int x, int y, int width, int height)
    {
        m_drawContext.setColor(color);
        m_drawContext.fillRect(x, y, width, height);
    }

    public static void DrawLine(int x1, int y1, int x2, int y2)
    {
        m_drawContext.drawLine(x1, y1, x2, y2);
    }

    public static void DrawLine(int color, int x1, int y1, int x2, int y2)
    {
        m_drawContext.setColor(color);
        m_drawContext.drawLine(x1, y1, x2, y2);
    }

    /**
     * With an odd diameter the integer halving rounds down, e.g. diameter 7 at x 10 gives a box
     * from 7 to 14.
     */
    public static void DrawCircle(int color, int x, int y, int diameter)
    {
        m_drawContext.setColor(color);
        // The arc's bounding box is diameter wide and centred on (x, y).
        m_drawContext.drawArc(x - diameter / 2, y - diameter / 2, diameter, diameter, 0, 360);
    }

    public static void SetClip(int clipX, int clipY, int clipW, int clipH)
    {
        m_nClipX = clipX;
        m_nClipY = clipY;
        m_nClipW = clipW;
        m_nClipH = clipH;
        m_drawContext.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * Graphics.clipRect narrows the current clip to its intersection with this rectangle, but the
     * stored fields hold the arguments as given, so the getters can report a larger area than the
     * real clip.
     */
    public static void ClipRect(int clipX, int clipY, int clipW, int clipH)
    {
        m_nClipX = clipX;
        m_nClipY = clipY;
        m_nClipW = clipW;
        m_nClipH = clipH;
        m_drawContext.clipRect(clipX, clipY, clipW, clipH);
    }

    public static int GetClipX() { return Graphic2D.m_nClipX; }
    public static int GetClipY() { return Graphic2D.m_nClipY; }
    public static int GetClipWidth() { return Graphic2D.m_nClipW; }
    public static int GetClipHeight() { return Graphic2D.m_nClipH; }

    /**
     * The image is drawn if one of its four corners lies on screen, or if it covers part of the
     * screen with every corner off it. These checks use GetWidth and GetHeight, while drawRegion
     * uses the m_Image size.
     */
    public static void Draw(CGTexture p_texture, int x, int y, int flip)
    {
        if (Utils.isPointInRect(x, y, 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight))
        {
            m_drawContext.drawRegion(p_texture.m_Image, 0, 0,
                p_texture.m_Image.getWidth(), p_texture.m_Image.getHeight(),
                flip, x, y, 0);
        } 
        else if (Utils.isPointInRect(x + p_texture.GetWidth(), y, 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight))
        {
            m_drawContext.drawRegion(p_texture.m_Image, 0, 0,
                p_texture.m_Image.getWidth(), p_texture.m_Image.getHeight(),
                flip, x, y, 0);
        } 
        else if (Utils.isPointInRect(x, y + p_texture.GetHeight(), 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight))
        {
            m_drawContext.drawRegion(p_texture.m_Image, 0, 0,
                p_texture.m_Image.getWidth(), p_texture.m_Image.getHeight(),
                flip, x, y, 0);
        } 
        else if (Utils.isPointInRect(x + p_texture.GetWidth(), y + p_texture.GetHeight(), 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight))
        {
            m_drawContext.drawRegion(p_texture.m_Image, 0, 0,
                p_texture.m_Image.getWidth(), p_texture.m_Image.getHeight(),
                flip, x, y, 0);
        }
        else if (x < ApplicationData.screenWidth && y < ApplicationData.screenHeight && x + p_texture.GetWidth() > 0 && y + p_texture.GetHeight() > 0)
        {
            m_drawContext.drawRegion(p_texture.m_Image, 0, 0,
                p_texture.m_Image.getWidth(), p_texture.m_Image.getHeight(),
                flip, x, y, 0);
        }
    }

    /**
     * Offsets by half the image size and uses anchor 0, which MIDP treats as top-left, so the
     * centre lands on (x, y); a 33 by 20 image at (100, 50) gets its corner at (84, 40).
     */
    public static void DrawCenter(CGTexture p_texture, int x, int y)
    {
        m_drawContext.drawImage(p_texture.m_Image,
            x - p_texture.m_Image.getWidth() / 2,
            y - p_texture.m_Image.getHeight() / 2,
            0);
    }

    /**
     * Draws the whole image with TRANS_MIRROR_ROT270 and a centre anchor, so the transformed image
     * is centred on (x, y) whatever its turned size.
     */
    public static void DrawCenterRotate(CGTexture p_texture, int x, int y)
    {
        m_drawContext.drawRegion(p_texture.m_Image,
            0, 0, p_texture.m_Image.getWidth(), p_texture.m_Image.getHeight(),
            TRANS_MIRROR_ROT270, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * The source is given as corners: width is sx1 - sx0, so sx0 10 and sx1 42 copy 32 columns,
     * and column sx1 itself is excluded.
     */
    public static void DrawR(CGTexture p_texture, int sx0, int sy0, int sx1, int sy1, int x, int y, int flip)
    {
        m_drawContext.drawRegion(p_texture.m_Image, sx0, sy0, sx1 - sx0, sy1 - sy0, flip, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static void DrawR(CGTexture p_texture, int sx0, int sy0, int sx1, int sy1, int x, int y, int flip, int anchor)
    {
        m_drawContext.drawRegion(p_texture.m_Image, sx0, sy0, sx1 - sx0, sy1 - sy0, flip, x, y, anchor);
    }

    public static void DrawImage(CGTexture p_texture, int x, int y, int anchor)
    {
        m_drawContext.drawImage(p_texture.m_Image, x, y, anchor);
    }

    public static void DrawImage(Image p_nativeImage, int x, int y, int anchor)
    {
        m_drawContext.drawImage(p_nativeImage, x, y, anchor);
    }

    public static void DrawRegion(CGTexture p_texture, int sx, int sy, int sw, int sh, int flip, int dx, int dy, int anchor)
    {
        m_drawContext.drawRegion(p_texture.m_Image, sx, sy, sw, sh, flip, dx, dy, anchor);
    }

    public static void DrawRegion(Image p_nativeImage, int sx, int sy, int sw, int sh, int flip, int dx, int dy, int anchor)
    {
        m_drawContext.drawRegion(p_nativeImage, sx, sy, sw, sh, flip, dx, dy, anchor);
    }

    /**
     * AddTexture returns any texture already listed under that name, and that entry is removed
     * from the list after cutting; DeleteTexture does not call Clear on it. Any exception,
     * including division by zero for zero parts, yields null.
     */
    public static CGTexture[] splitPanoramaImage(String fileName, int hparts, int vparts)
    {
        CGTexture texture = TextureManager.AddTexture(fileName);

        try
        {
            CGTexture pieces[] = splitPanoramaImage(texture, hparts, vparts);

            TextureManager.DeleteTexture(texture);

            return pieces;

        } catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * Scales with alpha processing on; returns the source itself when the size already matches,
     * and null when its pixels cannot be read.
     */
    public static Image ScaleImage(Image imSource, int nNewWidth, int nNewHeight)
    {
        return scaleImageNoAlpha(imSource, nNewWidth, nNewHeight, true);
    }

    /**
     * X0, Y0 and X2, Y2 are fractions of the texture size that give the source corners; on a
     * 64-wide texture, X0 0.25 and X2 0.75 give sx0 16 and width 48 - 16 = 32. Only angles exactly
     * 0, 90, 180 or 270 draw, and any other angle draws nothing. The int casts truncate toward
     * zero.
     */
    public static void DrawRegion(CGTexture sprite, float _x, float _y, float X0, float Y0, float X1, float Y1, float X2, float Y2, float angle)
    {
        if (sprite == null)
        {
            return;
        }

        float sx0 = X0 * sprite.GetWidth();
        float sw = X2 * sprite.GetWidth() - sx0;
        float sy0 = Y0 * sprite.GetHeight();
        float sh = Y2 * sprite.GetHeight() - sy0;
        if (angle == 0)
        {
            m_drawContext.drawRegion(sprite.m_Image, (int) sx0, (int) sy0, (int) sw, (int) sh, TRANS_NONE, (int) _x, (int) _y, 0);
        } else if (angle == 90)
        {
            m_drawContext.drawRegion(sprite.m_Image, (int) sx0, (int) sy0, (int) sw, (int) sh, TRANS_ROT90, (int) _x, (int) _y, 0);
        } else if (angle == 180)
        {
            m_drawContext.drawRegion(sprite.m_Image, (int) sx0, (int) sy0, (int) sw, (int) sh, TRANS_ROT180, (int) _x, (int) _y, 0);
        } else if (angle == 270)
        {
            m_drawContext.drawRegion(sprite.m_Image, (int) sx0, (int) sy0, (int) sw, (int) sh, TRANS_ROT270, (int) _x, (int) _y, 0);
        }
    }

    /**
     * Same fractional source mapping as the angled overload, always drawn untransformed with
     * anchor 0.
     */
    public static void DrawRegion(CGTexture sprite, float _x, float _y, float X0, float Y0, float X1, float Y1, float X2, float Y2)
    {
        if (sprite == null)
        {
            return;
        }

        float sx0 = X0 * sprite.GetWidth();
        float sw = X2 * sprite.GetWidth() - sx0;
        float sy0 = Y0 * sprite.GetHeight();
        float sh = Y2 * sprite.GetHeight() - sy0;

        m_drawContext.drawRegion(sprite.m_Image, (int) sx0, (int) sy0, (int) sw, (int) sh, TRANS_NONE, (int) _x, (int) _y, 0);
    }

    /**
     * Same source mapping, flipped horizontally by TRANS_MIRROR and anchored top-left at (_x, _y).
     */
    public static void DrawRegionMirror(CGTexture sprite, float _x, float _y, float X0, float Y0, float X1, float Y1, float X2, float Y2)
    {
        if (sprite == null)
        {
            return;
        }
        float sx0 = X0 * sprite.GetWidth();
        float sw = X2 * sprite.GetWidth() - sx0;
        float sy0 = Y0 * sprite.GetHeight();
        float sh = Y2 * sprite.GetHeight() - sy0;
        m_drawContext.drawRegion(sprite.m_Image, (int) sx0, (int) sy0, (int) sw, (int) sh, TRANS_MIRROR, (int) _x, (int) _y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Each piece size is the integer share of the image, so leftover columns and rows at the right
     * and bottom are dropped: 250 pixels in 3 parts gives 83-pixel pieces covering 249. Zero parts
     * throw ArithmeticException.
     */
    public static CGTexture[] splitPanoramaImage(CGTexture p_texture, int hparts, int vparts)
    {
        if (p_texture == null)
        {
            return null;
        }

        CGTexture[] pieces = new CGTexture[hparts * vparts];

        int neww = p_texture.m_Image.getWidth() / hparts;
        int newh = p_texture.m_Image.getHeight() / vparts;

        for (int i = 0; i < vparts; i++)
        {
            for (int j = 0; j < hparts; j++)
            {
                // Creates a new immutable image from the cell rectangle.
                Image picImage = Image.createImage(p_texture.m_Image, j * neww, i * newh, neww, newh, TRANS_NONE);

                // Pieces are stored row by row at j + i * hparts, so with hparts 4 the piece in
                // row 1, column 2 is element 6. They get an empty name and are not added to
                // TextureManager.
                pieces[j + i * hparts] = new CGTexture();
                pieces[j + i * hparts].SetImage(picImage);
                pieces[j + i * hparts].SetName("");
            }
        }

        return pieces;
    }

    // nNewWidth - ширина измененного изображения
    private static void Bilinear_Interpolate_NoAlpha(int[] imSource, int[] imDest, int nWidth, int nHeight, int nNewWidth, int nNewHeight)
    {
        // Сдвиг всегда 4096
        // целые координаты исходного массива NOSHIFT точности должны быть совершенно идентичны
        // точкам после сдвига!
        final long NOSHIFT = 4096;
        long nX, nY;
        // The step is the source distance per destination pixel in 1/4096 units: shrinking 100 to
        // 50 gives 8192, two source pixels per step, and enlarging 100 to 200 gives 2048. A zero
        // new width or height throws ArithmeticException.
        final long nStepX = (NOSHIFT * nWidth) / nNewWidth;
        final long nStepY = (NOSHIFT * nHeight) / nNewHeight;
        // Columns are visited in the outer loop, but each result goes to x + y * nNewWidth, so the
        // destination is still filled row-major.
        for (int x = 0; x < nNewWidth; x++)
            for (int y = 0; y < nNewHeight; y++)
            {
                // Example with step 2048: x 3 gives nX 6144, which is cut to 4096 (source column
                // 1) with tail 2048, so the pixel is an even blend of columns 1 and 2.
                nX = x * nStepX; // координаты NOSHIFT точности
                nY = y * nStepY;
                final long nXTemp = nX; // дабы вернуть потом целое значение
                final long nYTemp = nY; // дабы вернуть потом целое значение
                nX = (nX / NOSHIFT) * NOSHIFT; // отрезаем хвосты
                nY = (nY / NOSHIFT) * NOSHIFT; // отрезаем хвосты
                // хвостики
                final long nXTail = nXTemp - nX;
                final long nYTail = nYTemp - nY;

                // хвостики сдвинутые от центра
                final long nXTail2 = NOSHIFT - nXTail;
                final long nYTail2 = NOSHIFT - nYTail;

                // координаты смежных точек
                // по х
                long nX1, nY1;

                // The neighbour is the next source pixel (NOSHIFT units on); at the last source
                // column or row it stays the same pixel, so sampling never reads past the edge.
                if ((nX + NOSHIFT) >= (NOSHIFT * nWidth))
                    nX1 = nX;
                else
                    nX1 = nX + NOSHIFT;

                // по y
                if ((nY + NOSHIFT) >= (NOSHIFT * nHeight))
                    nY1 = nY;
                else
                    nY1 = nY + NOSHIFT;

                // исходное значение
                long b00 = imSource[(int) ((nX + (nY * nWidth)) / NOSHIFT)] & 0x000000FF;
                // nX and nY are whole multiples of 4096 here, so (nX + nY * nWidth) / 4096 is
                // exactly column + row * width.
                long g00 = (imSource[(int) ((nX + (nY * nWidth)) / NOSHIFT)] & 0x0000FF00) >> 8;
                long r00 = (imSource[(int) ((nX + (nY * nWidth)) / NOSHIFT)] & 0x00FF0000) >> 16;
                // The masked value is a negative int when alpha is 128 or more, so the signed
                // shift gives a negative a00; shifting it back left by 24 restores the same top
                // byte.
                long a00 = (imSource[(int) ((nX + (nY * nWidth)) / NOSHIFT)] & 0xFF000000) >> 24;

                // значение соседа по axis X
                long b10 = (imSource[(int) ((nX1 + (nY * nWidth)) / NOSHIFT)] & 0x000000FF);
                long g10 = (imSource[(int) ((nX1 + (nY * nWidth)) / NOSHIFT)] & 0x0000FF00) >> 8;
                long r10 = (imSource[(int) ((nX1 + (nY * nWidth)) / NOSHIFT)] & 0x00FF0000) >> 16;
                // значение соседа по axis X и Y
                long b11 = (imSource[(int) ((nX1 + (nY1 * nWidth)) / NOSHIFT)] & 0x000000FF);
                long g11 = (imSource[(int) ((nX1 + (nY1 * nWidth)) / NOSHIFT)] & 0x0000FF00) >> 8;
                long r11 = (imSource[(int) ((nX1 + (nY1 * nWidth)) / NOSHIFT)] & 0x00FF0000) >> 16;
                // значение соседа по axis Y
                long b01 = (imSource[(int) ((nX + (nY1 * nWidth)) / NOSHIFT)] & 0x000000FF);
                long g01 = (imSource[(int) ((nX + (nY1 * nWidth)) / NOSHIFT)] & 0x0000FF00) >> 8;
                long r01 = (imSource[(int) ((nX + (nY1 * nWidth)) / NOSHIFT)] & 0x00FF0000) >> 16;

                long b;
                // Blends along x first with weights nXTail2 and nXTail, which add up to 4096, then
                // along y; each stage divides by 4096, so results stay within 0 to 255.
                b = (((b00 * nXTail2 + b10 * nXTail) / NOSHIFT) * nYTail2 + ((b01 * nXTail2 + b11 * nXTail) / NOSHIFT) * nYTail) / NOSHIFT;
                long g;
                g = (((g00 * nXTail2 + g10 * nXTail) / NOSHIFT) * nYTail2 + ((g01 * nXTail2 + g11 * nXTail) / NOSHIFT) * nYTail) / NOSHIFT;
                long r;
                r = (((r00 * nXTail2 + r10 * nXTail) / NOSHIFT) * nYTail2 + ((r01 * nXTail2 + r11 * nXTail) / NOSHIFT) * nYTail) / NOSHIFT;
                long a;
                // Alpha comes from the top-left source pixel only and is not blended.
                a = a00;

                // The channels occupy separate bytes, so adding them gives the same packed ARGB
                // value as OR-ing them.
                imDest[x + y * nNewWidth] = (int) b + ((int) g << 8) + ((int) r << 16) + ((int) a << 24);
            }
    }

    /**
     * bProcessAlpha only reaches createRGBImage: when it is false, the result is opaque whatever
     * alpha the pixels carry.
     */
    public static Image scaleImageNoAlpha(Image source, int newWidth, int newHeight, boolean bProcessAlpha)
    {
        int[] imNew = new int[newWidth * newHeight];
        int[] imOld = new int[source.getWidth() * source.getHeight()];

        int nSrcWidth = source.getWidth();
        int nSrcHeight = source.getHeight();

        // If the image to scale has the same destination dimensions as the source
        if (nSrcWidth == newWidth && nSrcHeight == newHeight)
        {
            // return image
            return source;
        }

        // Fetch the source pixels from the source image
        try
        {
            // With the scan length equal to the width, rows are packed contiguously, which is the
            // layout the interpolator indexes; any failure here returns null instead of throwing.
            source.getRGB(imOld, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        } catch (Exception e)
        {
            return null;
        }

        Bilinear_Interpolate_NoAlpha(imOld, imNew, source.getWidth(), source.getHeight(), newWidth, newHeight);

        // Create a new Image from the scaled pixels.
        return Image.createRGBImage(imNew, newWidth, newHeight, bProcessAlpha);
    }
}
