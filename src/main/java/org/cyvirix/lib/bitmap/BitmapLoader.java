package org.cyvirix.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picture from a Uri, scaled down by powers of two until its longer side is at most
 * maxSize.
 */
public class BitmapLoader {

    /** The picture, or null when it cannot be read. */
    public static Bitmap load(Context context, Uri uri, int maxSize) {
        try {
            BitmapFactory.Options bounds = BitmapUtils.getBitmapOptions(context, uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles until the longer side fits. For example, 4000 x 3000 with maxSize 1024 gives
            // 4, which is 1000 px. Unreadable bounds report -1, so the loop does not run.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > maxSize) {
                options.inSampleSize *= 2;
            }
            // A second stream is opened because the bounds pass used up the first.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
