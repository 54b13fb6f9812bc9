package com.mineto.core.util;

import android.content.Context;

/**
 * Device helpers of the mineto views.
 */
public class AndroidUtil {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
