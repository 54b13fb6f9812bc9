/*
 * Holds one static list of typefaces for the whole process; getFonts returns that field itself.
 */
package org.cyvirix.lib.text.fonts;

import android.graphics.Typeface;

import java.util.List;

/**
 * 字体缓存类。
 */
public class FontCache {

    /**
     * 字体缓存
     */
    private static List<Typeface> fonts;

    /**
     * 获取字体缓存
     */
    public static List<Typeface> getFonts() {
        return fonts;
    }
}
