package org.cyvirix.instatextview.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A font shipped in the app's assets.
 */
public class FontRes {
    private final String assetPath;

    public FontRes(String assetPath) {
        this.assetPath = assetPath;
    }

    /**
     * Returns null when the asset is not a readable font, so callers can skip it.
     */
    public Typeface getTypeface(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
