/*
 * Holds one frame border's settings on top of WBImageRes: blend mode, RGB colour, layout type, tag
 * and scale. The values are set field by field, as FSFrameBorderManager.createBorder does, and
 * getters exist for borderType and scale.
 */
package meltavik.best.libfacestickercamera.Border.Resource;

import meltavik.best.libfacestickercamera.Border.FSBorderInfo;

import org.cyvirix.lib.resource.WBImageRes;

public class FSFrameBorderRes extends WBImageRes {

    private LightMode lightMode;

    /**
     * The default colour is 255, 20, 255 until setRed, setGreen or setBlue run; createBorder
     * always replaces it.
     */
    private int red = 255;

    private int green = 20;

    private int blue = 255;

    private FSBorderInfo.BorderType borderType = FSBorderInfo.BorderType.ONE_SINGLE_RECTANGLE;

    private String tag;
    /**
     * Defaults to 1.0f; the manager passes values such as 0.5f or 2.0f * 1.3333334f.
     */
    private float scale = 1.0f;

    public FSBorderInfo.BorderType getBorderType() {
        return borderType;
    }

    public void setBorderType(FSBorderInfo.BorderType borderType) {
        this.borderType = borderType;
    }

    public enum LightMode {
        MULTIPLY,
        SCREEN,
        OVERLAY,
        LIGHTEN,
        DARKEN,
        BLEND_HARD_LIGHT,
        BLEND_SOFT_LIGHT,
        LINEAR_BURN,
        COLOR_BURN
    }

    public void setLightMode(LightMode lightMode) {
        this.lightMode = lightMode;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    public void setScale(float scale) {
        this.scale = scale;
    }
    public float getScale() {
        return scale;
    }
}
