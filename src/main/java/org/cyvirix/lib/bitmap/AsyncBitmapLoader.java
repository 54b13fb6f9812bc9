/*
 * Runs BitmapLoader.load on a new thread and posts its result back to the main thread, so the
 * listener can touch views.
 */
package org.cyvirix.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * BitmapLoader off the main thread; the listener is called on the main thread.
 */
public class AsyncBitmapLoader {

    public static void load(final Context context, final Uri uri, final int maxSize,
                            final OnBitmapLoadedListener listener) {
        // Bound to the main looper, so load works from any calling thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapLoader.load(context, uri, maxSize);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is null when the picture could not be read.
                        listener.onBitmapLoaded(bitmap);
                    }
                });
            }
        }).start();
    }
}
