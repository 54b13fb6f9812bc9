package meltavik.best.libfacestickercamera.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.LruCache;

import org.cyvirix.lib.bitmap.BitmapUtils;

/**
 * Asset images for the camera, kept in a memory cache of an eighth of the heap once init ran.
 */
public class AssetBitmapLoader {
    private static LruCache<String, Bitmap> cache;

    public static synchronized void init(Context context) {
        if (cache == null) {
            // An eighth of maxMemory in bytes; sizeOf counts bytes as well, so the units match.
            cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
        }
    }

    /** The asset image, or null when it cannot be read. */
    public static synchronized Bitmap load(Resources resources, String path) {
        // Before init there is no cache, and every call reads the asset again.
        Bitmap bitmap = cache == null ? null : cache.get(path);
        // A recycled cached bitmap is read again and replaces the old entry.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtils.getImageFromAsset(resources, path);
            if (bitmap != null && cache != null) {
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
