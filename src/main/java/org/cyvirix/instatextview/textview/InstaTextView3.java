package org.cyvirix.instatextview.textview;

import android.graphics.Typeface;

import java.util.List;

/**
 * Holds the typefaces the text editor offers, set once at app start.
 */
public class InstaTextView3 {
    /**
     * Static and null until setTfList is called; shared by everyone in the process.
     */
    private static List<Typeface> tfList;

    public static void setTfList(List<Typeface> list) {
        tfList = list;
    }

    public static List<Typeface> getTfList() {
        return tfList;
    }
}
