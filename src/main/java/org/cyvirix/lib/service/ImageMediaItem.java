package org.cyvirix.lib.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cyvirix.lib.bitmap.BitmapUtils;
import org.cyvirix.lib.media.MediaItemRes;

/**
 * A photo of the device's media store, with its thumbnail read from the picture itself.
 */
public class ImageMediaItem extends MediaItemRes {

    /** Decodes the picture scaled down by a power of two to at least thumbSize; null if unreadable. */
    @Override
    public Bitmap loadThumbnail(Context context, int thumbSize, Bitmap.Config config) {
        try {
            BitmapFactory.Options bounds = BitmapUtils.getBitmapOptions(context, getMediaUri());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            options.inSampleSize = 1;
            // The sample size doubles while the halved short side still reaches thumbSize, so the
            // decode is never smaller than thumbSize. For example, a 4000x3000 picture at
            // thumbSize 200 gets 8, which gives a 375 px short side.
            while (Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= thumbSize) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(getMediaUri())) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
