/*
 * Keeps a static list of loaded textures looked up by name with a linear scan, so a repeated load
 * of a name returns the stored texture. The AddTexture, CreateTexture and CreateFilteredTexture
 * overloads that take only a file name end in the six-argument AddTexture, which creates the
 * texture, sets m_bLockDelete and appends it. The InputStream overload stores without setting that
 * flag, and AddTextureNoCache returns a new texture without storing it. ClearTextures calls Clear
 * on and removes only entries whose flag is false, while ClearAllTextures and Destroy do so for
 * every entry, and DeleteTexture only takes an entry off the list.
 */
package dormerix.graphic2d;

import java.io.InputStream;
import java.util.Vector;

public class TextureManager
{
    /**
     * Shared by all callers; the Vector starts with room for 3 entries and grows by 2.
     */
    private static Vector m_arrTextures;

    static
    {
        m_arrTextures = new Vector(3, 2);
    }

    /**
     * Called by AddTextureNoCache with bCache false: a name already listed returns the stored
     * texture, and otherwise each call creates a fresh texture that only the caller holds, with
     * m_bLockDelete left untouched.
     */
    private static CGTexture AddTextureInternal(String strTextureName, int mipMaps, int mipMapsForBolids, int[] mipXmapSizes, int[] mipYmapSizes, boolean bCache)
    {
        CGTexture textureToAdd = GetTexture(strTextureName);

        if (textureToAdd != null)
        {
            return textureToAdd;
        }

        textureToAdd = new CGTexture();
        textureToAdd.m_szName = strTextureName;
        int nCreateCode = 0;

        try
        {
            // A return code of 0 and any exception both count as failure and give null.
            nCreateCode = textureToAdd.Create(strTextureName, mipMaps, mipMapsForBolids, mipXmapSizes, mipYmapSizes);
        } catch (Exception ex)
        {
            nCreateCode = 0;
        }

        if (nCreateCode == 0)
        {
            return null;
        }

        if (bCache)
        {
            m_arrTextures.addElement(textureToAdd);
        }

        return textureToAdd;
    }

    public static CGTexture AddTexture(String strTextureName, int mipMaps, int mipMapsForBolids, int[] mipXmapSizes, int[] mipYmapSizes)
    {
        return AddTexture(strTextureName, mipMaps, mipMapsForBolids, mipXmapSizes, mipYmapSizes, true);
    }

    public static CGTexture AddTextureNoCache(String strTextureName, int mipMaps, int mipMapsForBolids, int[] mipXmapSizes, int[] mipYmapSizes)
    {
        return AddTextureInternal(strTextureName, mipMaps, mipMapsForBolids, mipXmapSizes, mipYmapSizes, false);
    }

    public static CGTexture AddTexture(String strTextureName)
    {
        return AddTexture(strTextureName, 0, 0, null, null);
    }

    public static CGTexture CreateTexture(String strTextureName)
    {
        return AddTexture(strTextureName, 0, 0, null, null);
    }

    public static CGTexture CreateFilteredTexture(String strTextureName)
    {
        return AddTexture(strTextureName, 0, 0, null, null);
    }

    public static CGTexture AddTexture(String strTextureName, int mipMaps, int mipMapsForBolids, int[] mipXmapSizes, int[] mipYmapSizes, boolean bCache)
    {
        // The name check comes before creation, so a second request returns the first texture and
        // ignores the new mip settings.
        CGTexture textureToAdd = GetTexture(strTextureName);

        if (textureToAdd != null)
        {
            return textureToAdd;
        }

        textureToAdd = new CGTexture();
        textureToAdd.m_szName = strTextureName;
        // Locked so that ClearTextures keeps it; only ClearAllTextures, Destroy or DeleteTexture
        // take it off the list.
        textureToAdd.m_bLockDelete = true;
        int nCreateCode = 0;

        try
        {
            nCreateCode = textureToAdd.Create(strTextureName, mipMaps, mipMapsForBolids, mipXmapSizes, mipYmapSizes);
        } catch (Exception ex)
        {
            nCreateCode = 0;
        }

        if (nCreateCode == 0)
        {
            return null;
        }

        m_arrTextures.addElement(textureToAdd);

        return textureToAdd;
    }

    public static CGTexture AddTexture(String strTextureName, boolean bCache)
    {
        return AddTexture(strTextureName, 0, 0, null, null, bCache);
    }

    public static CGTexture CreateTexture(String strTextureName, boolean bCache)
    {
        return AddTexture(strTextureName, 0, 0, null, null, bCache);
    }

    public static CGTexture CreateFilteredTexture(String strTextureName, boolean bCache)
    {
        return AddTexture(strTextureName, 0, 0, null, null, bCache);
    }

    /**
     * Reads from the given stream but stores under strTextureName, so a later lookup by that name
     * returns this texture; m_bLockDelete is not set here.
     */
    public static CGTexture AddTexture(InputStream is, String strTextureName, int mipMaps, int mipMapsForBolids, int[] mipXmapSizes, int[] mipYmapSizes)
    {
        CGTexture textureToAdd = GetTexture(strTextureName);

        if (textureToAdd != null)
        {
            return textureToAdd;
        }

        textureToAdd = new CGTexture();
        textureToAdd.m_szName = strTextureName;
        int nCreateCode = 0;

        try
        {
            nCreateCode = textureToAdd.Create(is, strTextureName, mipMaps, mipMapsForBolids, mipXmapSizes, mipYmapSizes);
        } catch (Exception ex)
        {
            nCreateCode = 0;
        }

        if (nCreateCode == 0)
        {
            return null;
        }

        m_arrTextures.addElement(textureToAdd);

        return textureToAdd;
    }

    /**
     * Appends without a name check, so a texture whose name is already listed becomes a second
     * entry that GetTexture never reaches while the first remains.
     */
    public static void AddTexture(CGTexture textureToAdd)
    {
        m_arrTextures.addElement(textureToAdd);
    }

    public static void AddTexture(CGTexture textureToAdd, boolean bCache)
    {
        textureToAdd.m_bLockDelete = true;
        m_arrTextures.addElement(textureToAdd);
    }

    /**
     * Returns the first entry whose name equals the argument, or null if none does.
     */
    public static CGTexture GetTexture(String strTextureName)
    {
        int nMax = m_arrTextures.size();
        for (int i = 0; i < nMax; i++)
        {
            if (((CGTexture) m_arrTextures.elementAt(i)).m_szName.equals(strTextureName))
            {
                return (CGTexture) m_arrTextures.elementAt(i);
            }
        }

        return null;
    }

    /**
     * Matches by reference and removes only the first match; the break is needed because nMax and
     * the later indices are stale after a removal. Clear is not called, so the caller still holds
     * a usable texture.
     */
    public static void DeleteTexture(CGTexture _texture)
    {
        int nMax = m_arrTextures.size();
        for (int i = 0; i < nMax; i++)
        {
            if (m_arrTextures.elementAt(i) == _texture)
            {
                m_arrTextures.removeElementAt(i);
                break;
            }
        }
    }

    /**
     * Removes only the first entry with that name, without calling Clear.
     */
    public static void DeleteTexture(String strTextureName)
    {
        int nMax = m_arrTextures.size();
        for (int i = 0; i < nMax; i++)
        {
            if (((CGTexture) m_arrTextures.elementAt(i)).m_szName.equals(strTextureName))
            {
                m_arrTextures.removeElementAt(i);
                break;
            }
        }
    }

    public static void ClearAllTextures()
    {
        // Walks backwards so that removing index i never shifts an entry still to be visited.
        for (int i = m_arrTextures.size() - 1; i >= 0; i--)
        {
            ((CGTexture) m_arrTextures.elementAt(i)).Clear();
            m_arrTextures.removeElementAt(i);
        }
        m_arrTextures.removeAllElements();
    }

    public static void ClearTextures()
    {
        for (int i = m_arrTextures.size() - 1; i >= 0; i--)
        {
            // Entries with m_bLockDelete set stay listed and are not cleared.
            if (!((CGTexture) m_arrTextures.elementAt(i)).m_bLockDelete)
            {
                ((CGTexture) m_arrTextures.elementAt(i)).Clear();
                m_arrTextures.removeElementAt(i);
            }
        }
    }

    /**
     * Does the same as ClearAllTextures: clears and removes every entry, locked or not.
     */
    public static void Destroy()
    {
        for (int i = m_arrTextures.size() - 1; i >= 0; i--)
        {
            ((CGTexture) m_arrTextures.elementAt(i)).Clear();
            m_arrTextures.removeElementAt(i);
        }
        m_arrTextures.removeAllElements();
    }
}
