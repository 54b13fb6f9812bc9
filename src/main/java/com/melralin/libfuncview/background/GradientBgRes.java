/*
 * Describes a two-color gradient background and turns its stored colors, orientation and type into
 * a new GradientDrawable on each createDrawable call.
 */
package com.melralin.libfuncview.background;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

import org.cyvirix.lib.resource.WBRes;

public class GradientBgRes extends WBRes {

    int gradientType = 0;
    Orientation orientation = Orientation.TOP_BOTTOM;
    int colors[] = new int[2];

    public void setGradientType(int type) {
        this.gradientType = type;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /**
     * Type 2 (sweep) uses first, second, first so the sweep ends on its starting color. Type 1
     * (radial) swaps the colors so the second sits at the center, with a 360-pixel radius. Type 0
     * keeps the linear drawable.
     */
    public GradientDrawable createDrawable() {
        GradientDrawable gdb = new GradientDrawable(orientation, colors);
        if (gradientType == 2) {
            int[] colors2 = new int[3];
            colors2[0] = colors[0];
            colors2[1] = colors[1];
            colors2[2] = colors[0];
            gdb = new GradientDrawable(orientation, colors2);
        }
        if (gradientType == 1) {
            int[] colors2 = new int[2];
            colors2[0] = colors[1];
            colors2[1] = colors[0];

            gdb = new GradientDrawable(orientation, colors2);
            gdb.setGradientRadius(360);
        }
        gdb.setGradientType(gradientType);
        return gdb;
    }
}
