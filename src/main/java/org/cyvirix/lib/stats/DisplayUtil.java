/*
 * Reads the screen size from the context's display metrics and converts between dp and pixels
 * through the density factor; getScreenWidthPx and dpToPx call the other methods.
 */
package org.cyvirix.lib.stats;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp/px conversion. Pixel results round to the nearest whole pixel.
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthPx(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values: at density 2.625 a 1080-pixel
        // width gives 411.4 + 0.5, cast to 411.
        return (int) (metrics.widthPixels / metrics.density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        // Example at density 2.625: 2 dp is 5.25 px, plus 0.5 is 5.75, cast to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
