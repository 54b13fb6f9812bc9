/*
 * Maps an integer percent linearly onto a float range; 50 with 0 to 2 gives 1.0.
 */
package org.cyvirix.instafilter;

public class RangeUtil {
    public static float interpolate(int percent, float min, float max) {
        return min + (max - min) * percent / 100.0f;
    }

    public static float percentToScale(int percent) {
        return interpolate(percent, 0f, 2.0f);
    }
}
