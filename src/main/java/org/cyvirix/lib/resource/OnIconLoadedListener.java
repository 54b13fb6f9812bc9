package org.cyvirix.lib.resource;

import android.graphics.Bitmap;

/**
 * Receives an icon that was read for a resource.
 */
public interface OnIconLoadedListener {
    /**
     * Gets null when the icon cannot be read.
     */
    void onIconLoaded(Bitmap bitmap);
}
