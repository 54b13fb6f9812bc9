package com.melralin.lib.border;

import android.graphics.Bitmap;

/**
 * A rendered border and the insets, in the border's pixels, that its pieces take on each side.
 */
public class BorderResult {
    /**
     * The fields are final, but the bitmap's pixels can still be changed by whoever holds it.
     */
    public final Bitmap bitmap;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public BorderResult(Bitmap bitmap, int left, int top, int right, int bottom) {
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
