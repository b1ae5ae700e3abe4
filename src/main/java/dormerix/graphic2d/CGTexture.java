/*
 * Holds one image loaded from a stream or a resource path, kept in one of three forms: an int
 * pixel buffer, an array of scaled copies, or the plain Image. Create returns 1 on success and 0
 * when decoding fails. The level count used by CreateMipMaps comes from the static fields set by
 * Init. The size fields are filled from the decoded image before a form is built, because the
 * buffer is sized from them.
 */
package dormerix.graphic2d;

import dormerix.core.Log;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class CGTexture {

    public String m_szName;
    public Image m_Image = null;
    public int[] m_ImageBuf = null;
    public int m_nSizeX, m_nSizeY;
    public Image[] m_MipMaps;
    /**
     * Number of scaled copies CreateMipMaps builds; Init sets it to the bolid count.
     */
    public static int m_nNrOfMipMaps = 10;
    public static int m_NrOfMipMapsForObjects = 4;
    public static int m_NrOfMipMapsForBolids = 10;
    public static boolean m_nReadFromNet = true;
    public boolean m_bLockDelete = false;

    /**
     * Call before building mipmaps, since m_nNrOfMipMaps follows the bolid count given here.
     */
    public static void Init(int in_mipMaps, int in_nrOfMipMapsForBolids) {
        m_NrOfMipMapsForObjects = in_mipMaps;
        m_NrOfMipMapsForBolids = in_nrOfMipMapsForBolids;
        m_nNrOfMipMaps = m_NrOfMipMapsForBolids;
    }

    public CGTexture() {
        m_szName = new String("");
        m_Image = null;
        m_MipMaps = null;
        m_ImageBuf = null;
    }

    /**
     * The mipmap arguments only choose the form by being above 0. Decoding exceptions are
     * swallowed, and failure returns 0.
     */
    public int Create(InputStream resFile, String szTextureName, int mipMaps, int mipMapsForBolids, int[] mipXmapSizes, int[] mipYmapSizes) {
        Image image = null;
        if (image == null) {
            try {
                image = Image.createImage(resFile);
            } catch (Exception e) {
            }
            if (image == null) {
                return 0;
            }
        }

        m_nSizeX = image.getWidth();
        m_nSizeY = image.getHeight();

        // Only one form is kept. A buffer takes priority over mipmaps, and in both cases m_Image
        // stays null; GetWidth and GetHeight read the stored size.
        if (mipMaps > 0) { // build texture buffer
            CreateBufferFrom(image);
        } else if (mipMapsForBolids > 0) { // make mipmaps
            CreateMipMaps(image, mipXmapSizes, mipYmapSizes);
        } else { // keep standard image
            m_Image = image;
        }
        return 1;
    }

    /**
     * Same as the stream version, but failures are logged.
     */
    public int Create(String szTextureName, int mipMaps, int mipMapsForBolids, int[] mipXmapSizes, int[] mipYmapSizes) {

        Image image = null;
        if (image == null) {
            try {
                image = Image.createImage(szTextureName);
            } catch (Exception e) {
                Log.DEBUG_LOG(16, "EXCEPTION: Image.createImage !!!" + szTextureName);
                e.printStackTrace();
                return 0;
            }
            if (image == null) {
                System.out.println("EXCEPTION: Image.createImage !!!" + szTextureName);
                return 0;
            }
        }

        m_nSizeX = image.getWidth();
        m_nSizeY = image.getHeight();

        if (mipMaps > 0) { // build texture buffer
            CreateBufferFrom(image);
        } else if (mipMapsForBolids > 0) { // make mipmaps
            CreateMipMaps(image, mipXmapSizes, mipYmapSizes);
        } else { // keep standard image
            m_Image = image;
        }
        return 1;
    }

    /**
     * Returns early if already built. Each size array needs at least m_nNrOfMipMaps entries, and
     * non-positive sizes are replaced with 1 in the caller's arrays. Every level is scaled from
     * the full source image.
     */
    public void CreateMipMaps(Image image, int[] mipXmapSizes, int[] mipYmapSizes) {
        if (m_MipMaps != null) {
            return;	// already built before
        }
        m_MipMaps = new Image[m_nNrOfMipMaps]; // make mipmaps sized array
        for (int i = 0; i < m_nNrOfMipMaps; i++) { // CREATE MIPMAPS !!

            if (mipXmapSizes[i] <= 0) {
                mipXmapSizes[i] = 1;
            }
            if (mipYmapSizes[i] <= 0) {
                mipYmapSizes[i] = 1;
            }
            m_MipMaps[i] = Graphic2D.ScaleImage(image, mipXmapSizes[i], mipYmapSizes[i]);    // SCALE IMAGE !!
        }
    }

    /**
     * One int per pixel with row stride m_nSizeX; for example, 64x32 gives 2048 entries. Returns
     * early if a buffer already exists.
     */
    public void CreateBufferFrom(Image image) {
        if (m_ImageBuf != null) {
            return;								// already built before
        }
        m_ImageBuf = new int[m_nSizeX * m_nSizeY]; // make buffer sized array
        image.getRGB(m_ImageBuf, 0, m_nSizeX, 0, 0, m_nSizeX, m_nSizeY);
    }

    public int GetWidth() {
        return m_nSizeX;
    }

    public int GetHeight() {
        return m_nSizeY;
    }

    /**
     * Refreshes the size from the new image but leaves any buffer or mipmaps in place.
     */
    public void SetImage(Image m_Image) {
        this.m_Image = m_Image;
        m_nSizeX = m_Image.getWidth();
        m_nSizeY = m_Image.getHeight();
    }

    public void SetName(String m_szName) {
        this.m_szName = m_szName;
    }

    /**
     * Drops the image and the mipmaps but keeps the buffer and size, so later mipmaps can be
     * rebuilt while CreateBufferFrom still returns early.
     */
    public void Clear() {
        m_Image = null;
        if (m_MipMaps != null) {
            for (int i = 0; i < m_MipMaps.length; i++) {
                m_MipMaps[i] = null;
            }
        }
        m_MipMaps = null;
    }
}
