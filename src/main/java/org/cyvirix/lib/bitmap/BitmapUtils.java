package org.cyvirix.lib.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /** A drawable's image, or null when it cannot be read. */
    public static Bitmap loadResourceBitmap(Resources resources, int id) {
        // BitmapFactory scales the image to the screen's density for density-specific drawables.
        return BitmapFactory.decodeResource(resources, id);
    }

    /** An asset image, or null when it cannot be read. */
    public static Bitmap getImageFromAsset(Resources resources, String path) {
        try (InputStream in = resources.getAssets().open(path)) {
            // A missing asset throws and gives null; undecodable data makes decodeStream return
            // null.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** An asset image by its path, as getImageFromAsset. */
    public static Bitmap decodeBitmap(Resources resources, String path) {
        return getImageFromAsset(resources, path);
    }

    /** The picture's size (outWidth, outHeight) without decoding its pixels. */
    public static BitmapFactory.Options getBitmapOptions(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled, and they are -1 when the data cannot be read.
        // decodeStream returns null in this mode.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        return options;
    }
}
