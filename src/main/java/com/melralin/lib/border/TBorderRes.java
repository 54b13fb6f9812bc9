/*
 * Describes one border style as eight asset paths, four inset values and a border size, and
 * decodes each piece from the app assets on demand through the inherited loader. BorderRenderer
 * reads the insets to scale the image into its base square and calls each piece getter once per
 * render, recycling the bitmap it gets.
 */
package com.melralin.lib.border;

import android.content.Context;
import android.graphics.Bitmap;

public class TBorderRes extends BaseBorderRes {

    /**
     * Asset paths of the pieces; a null path makes its getter return null.
     */
    private String leftEdge;
    private String rightEdge;
    private String topEdge;
    private String bottomEdge;
    private String topLeftCorner;
    private String bottomLeftCorner;
    private String topRightCorner;
    private String bottomRightCorner;
    /**
     * Insets measured in BorderRenderer's base square; computeScale subtracts them from it and
     * createBorder converts them back to image units.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    /**
     * Stays 0 unless assigned; BorderRenderer uses a positive value as the tile size and as the
     * reference for piece scaling.
     */
    private int borderSize;
    /**
     * Held for asset access on every getter call.
     */
    private Context context;

    public TBorderRes(Context context) {
        this.context = context;
    }

    public enum LineDrawMode {
        SCALE, TILE
    }

    /**
     * Each call opens and decodes the asset anew, so every returned bitmap is a separate object
     * the caller owns and may recycle; null when the path is unset or loading fails.
     */
    public Bitmap getBottomEdge() {
        Bitmap bitmap = null;
        if (!(bottomEdge == null)) {
            bitmap = loadAssetBitmap(context, bottomEdge);
        }
        return bitmap;
    }

    public Bitmap getTopEdge() {
        Bitmap bitmap = null;
        if (!(topEdge == null)) {
            bitmap = loadAssetBitmap(context, topEdge);
        }
        return bitmap;
    }

    public Bitmap getLeftEdge() {
        Bitmap bitmap = null;
        if (!(leftEdge == null)) {
            bitmap = loadAssetBitmap(context, leftEdge);
        }
        return bitmap;
    }

    public Bitmap getRightEdge() {
        Bitmap bitmap = null;
        if (!(rightEdge == null)) {
            bitmap = loadAssetBitmap(context, rightEdge);
        }
        return bitmap;
    }

    public Bitmap getTopLeftCorner() {
        Bitmap bitmap = null;
        if (!(topLeftCorner == null)) {
            bitmap = loadAssetBitmap(context, topLeftCorner);
        }
        return bitmap;
    }

    public Bitmap getBottomLeftCorner() {
        Bitmap bitmap = null;
        if (!(bottomLeftCorner == null)) {
            bitmap = loadAssetBitmap(context, bottomLeftCorner);
        }
        return bitmap;
    }

    public Bitmap getTopRightCorner() {
        Bitmap bitmap = null;
        if (!(topRightCorner == null)) {
            bitmap = loadAssetBitmap(context, topRightCorner);
        }
        return bitmap;
    }

    public Bitmap getBottomRightCorner() {
        Bitmap bitmap = null;
        if (!(bottomRightCorner == null)) {
            bitmap = loadAssetBitmap(context, bottomRightCorner);
        }
        return bitmap;
    }

    /**
     * Setters only store paths; nothing is decoded until a getter runs.
     */
    public void setLeftEdge(String leftEdge) {
        this.leftEdge = leftEdge;
    }

    public void setRightEdge(String rightEdge) {
        this.rightEdge = rightEdge;
    }

    public void setTopEdge(String topEdge) {
        this.topEdge = topEdge;
    }

    public void setTopLeftCorner(String topLeftCorner) {
        this.topLeftCorner = topLeftCorner;
    }

    public void setBottomLeftCorner(String bottomLeftCorner) {
        this.bottomLeftCorner = bottomLeftCorner;
    }

    public void setTopRightCorner(String topRightCorner) {
        this.topRightCorner = topRightCorner;
    }

    public void setBottomRightCorner(String bottomRightCorner) {
        this.bottomRightCorner = bottomRightCorner;
    }

    public void setBottomEdge(String bottomEdge) {
        this.bottomEdge = bottomEdge;
    }

    /**
     * Left inset, with no range enforced; a larger total of left and right can shrink the scale
     * computeScale returns.
     */
    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getBorderSize() {
        return borderSize;
    }


}
