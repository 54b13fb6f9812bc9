/*
 * Holds one straight line as y = slope · x + intercept together with a point on it, as built and
 * intersected by CollagePolygon.computeOutline.
 */
package org.cyvirix.lib.collagelib.resource.collage;

import android.graphics.PointF;

public class SlopeLine {

    private PointF point;
    private double slope;
    private double intercept;//y轴上的截距
    /**
     * When true, slope and intercept are ignored and the line is taken as x = point.x.
     */
    private boolean vertical = false;

    public PointF getPoint() {
        return point;
    }

    public void setPoint(PointF point) {
        this.point = point;
    }

    public double getSlope() {
        return slope;
    }

    public void setSlope(double slope) {
        this.slope = slope;
    }

    public double getIntercept() {
        return intercept;
    }

    public void setIntercept(double intercept) {
        this.intercept = intercept;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
