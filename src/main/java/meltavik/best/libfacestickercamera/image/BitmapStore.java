package meltavik.best.libfacestickercamera.image;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Pictures handed between screens by name, kept for the process.
 */
public class BitmapStore {
    private static final Map<String, Bitmap> bitmaps = new HashMap<>();

    /**
     * Nothing here removes an entry, so each picture stays until another is saved under its name.
     */
    public static synchronized void save(String name, Bitmap bitmap) {
        bitmaps.put(name, bitmap);
    }

    /** The picture saved under the name, or null. */
    public static synchronized Bitmap load(String name) {
        return bitmaps.get(name);
    }
}
