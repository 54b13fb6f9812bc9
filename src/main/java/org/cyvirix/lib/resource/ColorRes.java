package org.cyvirix.lib.resource;

/**
 * A plain color choice, such as a background color.
 */
public class ColorRes extends WBRes {
    private int iconID;
    /**
     * 0 until setColor is called.
     */
    private int color;

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
