/*
 * Holds the data of one mosaic stroke: its Path, its DrawMosaic mode, a brush size, and lists of
 * bitmaps, float widths and rectangles. Each setter stores the reference it is given as is, so a
 * list the caller keeps changing after handing it over changes the stroke too.
 */
package com.melralin.libfuncview.masicview;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.List;

public class MosaicStroke {
    private Path path;

    public List<Rect> getRects() {
        return rects;
    }

    public void setRects(List<Rect> rects) {
        this.rects = rects;
    }

    public void setPointWidths(List<Float> pointWidths) {
        this.pointWidths = pointWidths;
    }

    public List<Float> getPointWidths() {
        return pointWidths;
    }

    private List<Bitmap> bitmaps;
    private List<Float> pointWidths;
    private List<Rect> rects;
    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }


    public int getBrushSize() {
        return brushSize;
    }

    /**
     * Stays 0 until setBrushSize is called.
     */
    private int brushSize;

    public DrawMosaic.Mode getMode() {
        return mode;
    }

    private DrawMosaic.Mode mode;
    public Path getPath() {
        return path;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;

    }


    public void setMode(DrawMosaic.Mode mode) {
        this.mode = mode;
    }

    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
    }

    public void setPath(Path path) {
        this.path = path;
    }
}
