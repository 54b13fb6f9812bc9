package org.cyvirix.lib.bitmap.loader;

import android.content.Context;
import android.graphics.Bitmap;

import org.cyvirix.lib.bitmap.BitmapUtils;

/**
 * Icons of the bars, read from the assets.
 */
public class BitmapLoader {

    /** The asset image at path, or null when it cannot be read. */
    public static Bitmap loadBitmap(Context context, String path) {
        // A null path gives null without touching the assets. The path is relative to the assets
        // folder.
        return path == null ? null : BitmapUtils.getImageFromAsset(context.getResources(), path);
    }
}
