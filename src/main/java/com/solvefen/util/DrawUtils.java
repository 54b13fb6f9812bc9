/*
 * Builds the pieces of an update prompt that is made in code: it converts dp to pixels, makes
 * rounded colour drawables and a pressed-state selector from them, loads the app's icon, and
 * checks whether a colour string can be parsed.
 */
package com.solvefen.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Sizes and drawables for the update prompt, which is built in code.
 */
public class DrawUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 is 28.0, so the result is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A rounded rectangle of the colour. */
    public static Drawable getDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** The pressed drawable while pressed, else the normal one. */
    public static Drawable getSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, and the empty set matches
        // every state, so the pressed entry has to be added first.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    public static Drawable getAppLogo(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static boolean isColor(String color) {
        try {
            Color.parseColor(color);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
