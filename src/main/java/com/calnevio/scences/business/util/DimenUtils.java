package com.calnevio.scences.business.util;

import android.content.Context;

/**
 * The display density that the business views convert dp with, kept at init.
 */
public class DimenUtils {
    private static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }
}
