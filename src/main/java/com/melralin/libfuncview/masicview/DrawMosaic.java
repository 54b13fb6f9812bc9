package com.melralin.libfuncview.masicview;

/**
 * The mosaic painter's modes: a blurred copy, plain squares, a custom pattern, or a bitmap.
 */
public class DrawMosaic {
    public enum Mode {
        BLUR, NORMAL, CUSTOM, BITMAP
    }
}
