/*
 * Turns each file in assets/fonts into a FontRes once, in the constructor, sorted by name so an
 * index points to the same font on every run.
 */
package org.cyvirix.instatextview.resource.font;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cyvirix.instatextview.font.FontRes;

/**
 * Lists the fonts the app ships in assets/fonts, in file-name order.
 */
public class FontProvider {
    private static final String FONT_DIR = "fonts";
    private final List<FontRes> fonts = new ArrayList<>();

    public FontProvider(Context context) {
        try {
            String[] names = context.getAssets().list(FONT_DIR);
            Arrays.sort(names);
            for (String name : names) {
                fonts.add(new FontRes(FONT_DIR + "/" + name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        return fonts.size();
    }

    public FontRes getRes(int index) {
        // Valid indexes are 0 to getCount() - 1.
        return fonts.get(index);
    }
}
