package com.mineto.core.util;

import android.content.Context;

import org.cyvirix.lib.stats.DisplayUtil;

/**
 * Device helpers of the mineto views.
 */
public class AndroidUtil {
    /**
     * Rounding follows DisplayUtil.dip2px; the result is whole pixels.
     */
    public static int dpToPx(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }
}
