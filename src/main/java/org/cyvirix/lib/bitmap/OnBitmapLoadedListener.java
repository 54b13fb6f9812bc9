package org.cyvirix.lib.bitmap;

import android.graphics.Bitmap;

/**
 * Gets a picture read in the background; null when it could not be read.
 */
public interface OnBitmapLoadedListener {
    /**
     * Runs on the main thread when called through AsyncBitmapLoader.
     */
    void onBitmapLoaded(Bitmap bitmap);
}
