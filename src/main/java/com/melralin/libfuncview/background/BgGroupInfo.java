/*
 * Holds a group's name, display text and scale type, parsed from its info.json.
 */
package com.melralin.libfuncview.background;

public class BgGroupInfo {
    private String name;

    private String showText;

    private int scaleType;

    public String getName() {
        return name;
    }

    public int getScaleType() {
        return scaleType;
    }

    public String getShowText() {
        return showText;
    }

}
