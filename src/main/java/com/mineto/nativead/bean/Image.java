/*
 * Width and height pair set only by the constructor; getWith returns the width.
 */
package com.mineto.nativead.bean;

public class Image {
    private int width;
    private int height;

    public Image(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWith() {
        return width;
    }
}
