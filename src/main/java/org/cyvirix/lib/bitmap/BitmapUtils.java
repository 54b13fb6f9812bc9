package org.cyvirix.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /** A drawable's image, or null when it cannot be read. */
    public static Bitmap loadResourceBitmap(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    /** An asset image, or null when it cannot be read. */
    public static Bitmap getImageFromAsset(Resources resources, String path) {
        try (InputStream in = resources.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
