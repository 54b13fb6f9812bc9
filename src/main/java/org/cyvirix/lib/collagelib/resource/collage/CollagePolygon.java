/*
 * Holds one collage cell as a closed polygon of LibCollagePoint vertices, turns it into drawable
 * geometry, and can load a fill image from assets. Drawing runs toPath or getBounds →
 * toScreenPoints → getOutline → computeOutline. computeOutline uses getCentroid, getEdgePoints and
 * projectPoint to move each edge by the spacing along the line from the centroid to that edge's
 * foot, then intersects neighbouring moved edges to get the new corners. The centroid field and
 * the edgeFlags list are shared state, and computeOutline rebuilds both before reading them.
 * Points must be set before any geometry call.
 */
package org.cyvirix.lib.collagelib.resource.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.bitmap.BitmapUtils;

public class CollagePolygon {
    private final int limit = 200;

    public CollagePolygon() {

    }

    /***
     * 多边形内部填充图片的名字
     */
    private String imageName;
    private boolean dirty;
    /**
     * Last computed area centroid, set by setPoints and computeOutline, and by getEdgePoints or
     * getBounds when still null.
     */
    PointF centroid;
    private boolean visible = true;

    private boolean flexible = true;
    public List<LibCollagePoint> getPoints() {
        return points;
    }

    /**
     * The centroid is recomputed at once, so the list must already be non-null and non-empty.
     */
    public void setPoints(List<LibCollagePoint> points) {
        this.points = points;
        centroid = getCentroid();
    }

    private List<LibCollagePoint> points;
    private int margin = 0;
    private int padding = 0;
    private float spacing = 0.0f;
    public void setPadding(int value) {
        padding = value;
    }

    /**
     * The int is stored as a float and later added to or taken from each edge's distance to the
     * centroid in computeOutline.
     */
    public void setSpacing(int value) {
        spacing = value;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFlexible() {
        return flexible;
    }

    public void setFlexible(boolean flexible) {
        this.flexible = flexible;
    }

    /**
     * 获取多边形内部填充图片的名字
     */
    public String getImageName() {
        return imageName;
    }

    /***
     * 设置多边形内部填充图片的名字
     * @param imageName 图片的名字
     */
    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /***
     * 加载多边形内部填充图片，先按名字加载，失败后从collagetemplate目录加载
     */
    public Bitmap loadBitmap(Context context) {
        Bitmap bitmap = null;
        // With no name this returns null; otherwise the name is tried as an asset path, and only
        // if that gives null is it retried under the collagetemplate folder.
        if (imageName != null) {
            bitmap = BitmapUtils.getImageFromAsset(context.getResources(), imageName);
            if (bitmap == null) {
                bitmap = BitmapUtils.getImageFromAsset(context.getResources(), "collagetemplate/" + imageName);
            }
        }
        return bitmap;
    }

    /**
     * Turns the outline into integer points, scaled by mscale and shifted by padding on both axes,
     * with y also multiplied by ratio; a negative padding gives an empty list.
     */
    public List<Point> toScreenPoints(float ratio) {
        List<Point> list = new ArrayList<Point>();
        List<PointF> floatlist = getOutline(ratio);

        if (padding > -1) {
            // With padding 30, mscale is 3000 / 3060 ≈ 0.980, so x 1000 on the centroid's left
            // becomes (int)(980.4 - 0.5) + 30 = 1009.
            float mscale = (3060 - padding * 2) / 3060.0f;

            for (int i = 0; i < floatlist.size(); i++) {
                PointF pf = floatlist.get(i);
                Point temp = new Point();
                // Coordinates below the centroid's value drop 0.5 before truncation and the rest
                // gain 1.91, so the two sides round by different amounts.
                if (pf.x < centroid.x) {
                    temp.x = (int) (pf.x * mscale - 0.5f) + padding;
                } else {
                    temp.x = (int) (pf.x * mscale + 1.91f) + padding;
                }
                if (pf.y < centroid.y) {
                    temp.y = (int) (pf.y * mscale * ratio - 0.5f + padding
                            * ratio);
                } else {
                    temp.y = (int) (pf.y * mscale * ratio + 1.91f + padding
                            * ratio);
                }
                // computeOutline's last corner is the one at vertex 0, where the closing edge
                // meets edge 0, so moving it to the front puts the corners back in vertex order.
                if (i == floatlist.size() - 1) {
                    list.add(0, temp);
                } else {
                    list.add(temp);
                }
            }
        }
        return list;
    }

    /**
     * Edge feet from the latest computeOutline call, in edge order.
     */
    List<PointF> edgePoints = null;
    private List<Boolean> edgeFlags = new ArrayList<Boolean>();

    /**
     * 计算中心点在每条边上的垂足
     */
    public List<PointF> getEdgePoints() {
        if (centroid == null) {
            centroid = getCentroid();
        }
        // Each foot is the centroid projected onto the full line through an edge, so it can lie
        // beyond the edge's ends.
        List<PointF> alist = new ArrayList<PointF>();
        edgeFlags.clear();
        for (int i = 0; i < points.size() - 1; i++) {
            PointF p;
            p = projectPoint(toPointF(points.get(i).point),
                    toPointF(points.get(i + 1).point), centroid);
            // 判断是否属于同一个model
            if (points.get(i).getWeight() != 0
                    && points.get(i + 1).getWeight() != 0
                    && points.get(i).getWeight() == points.get(i + 1)
                    .getWeight()) {
                // An edge is flagged only when both ends carry the same non-zero weight;
                // computeOutline then moves it away from the centroid instead of toward it.
                edgeFlags.add(true);
            } else {
                edgeFlags.add(false);
            }
            alist.add(p);
        }

        PointF p;
        // The closing edge joins vertex 0 and the last vertex and takes the last index, matching
        // points.get(last) in computeOutline.
        p = projectPoint(toPointF(points.get(0).point), toPointF(
                        points.get(points.size() - 1).point), centroid);
        if (points.get(0).getWeight() != 0
                && points.get(points.size() - 1).getWeight() != 0
                && points.get(0).getWeight() == points.get(
                points.size() - 1).getWeight()) {
            edgeFlags.add(true);
        } else {
            edgeFlags.add(false);
        }
        alist.add(p);
        return alist;
    }

    /**
     * Outline with no scale or offset; ratio becomes the anim divisor used when an edge's
     * direction from the centroid is vertical.
     */
    public List<PointF> getOutline(float ratio) {
        return computeOutline(1.0f, 1.0f, 0, 0, ratio);
    }

    /**
     * 遍历中心点与边上的坐标点对，并计算出移动边后，与相邻边的坐标点
     */
    public List<PointF> computeOutline(float xScale, float yScale,
                                       int xOffset, int yOffset, float anim) {
        // Centroid, feet and flags are rebuilt first so that edgeFlags.get(i) and plist.get(i)
        // refer to the same edge.
        centroid = getCentroid();
        edgePoints = getEdgePoints();
        List<PointF> plist = edgePoints;
        List<PointF> finallist = new ArrayList<PointF>();
        List<PointF> rv = new ArrayList<PointF>();

        List<SlopeLine> lines = new ArrayList<SlopeLine>();

        /**
         * 遍历边与中心点的上的坐标点对
         */
        for (int i = 0; i < plist.size(); i++) {
            double cos;
            double length;
            float x;
            float y;
            // cos is the x part of the unit vector from centroid to foot. Centroid (100,100), foot
            // (200,100), spacing 10, unflagged: cos 1, length 100, x = 90 + 100 = 190, and
            // yIntercept gives y 100, so the edge moves to (190,100).
            cos = cosine(centroid, plist.get(i));
            length = distance(centroid, plist.get(i));
            x = centroid.x;
            if (cos != 0) {
                if (!edgeFlags.get(i)) {
                    x = (float) (cos * (length - spacing)) + centroid.x;
                } else {
                    x = (float) (cos * (length + spacing)) + centroid.x;
                }
            }
            y = yIntercept(x, centroid, plist.get(i));
            // When the rounded horizontal offset is zero, x stays at the centroid's x and y is
            // taken from the foot, shifted by spacing / anim. For an exactly vertical direction
            // yIntercept returned foot.y minus centroid.y, so its sign tells which side the foot
            // is on.
            if (cos == 0) {
                if (y > 0) {
                    if (!edgeFlags.get(i)) {
                        y = plist.get(i).y - spacing / anim;
                    } else {
                        y = plist.get(i).y + spacing / anim;
                    }
                } else {
                    if (!edgeFlags.get(i)) {
                        y = plist.get(i).y + spacing / anim;
                    } else {
                        y = plist.get(i).y - spacing / anim;
                    }
                }
            }
            finallist.add(new PointF((x - xOffset) * xScale, (y - yOffset)
                    * xScale));
            Point p = points.get(i).point;
            PointF rp = plist.get(i);

            // tb and mb are the intercept and slope of the original edge, found from vertex p and
            // foot rp; nb then places a parallel line through the moved point (x, y).
            double tb = 0;
            if (p.x - rp.x != 0) {
                tb = (p.x * rp.y - rp.x * p.y) / (p.x - rp.x);
            }
            double mb = (p.x != 0) ? ((p.y - tb) / p.x)
                    : ((rp.y - tb) / rp.x);
            double nb = y - x * mb;
            SlopeLine sl = new SlopeLine();
            sl.setSlope(mb);
            sl.setIntercept(nb);
            sl.setPoint(new PointF(x, y));

            // A vertical edge has no usable slope, so it is flagged and later intersected through
            // the x of its stored point.
            if (p.x - rp.x == 0) {
                sl.setVertical(true);
            }
            lines.add(sl);
        }

        // Repeating the first line closes the loop, so the last corner joins the closing edge with
        // edge 0.
        if (lines.size() > 0) {
            lines.add(lines.get(0));
        }

        /**
         * 遍历所有的斜线
         */
        for (int i = 0; i < lines.size() - 1; i++) {
            SlopeLine s1 = lines.get(i);
            SlopeLine s2 = lines.get(i + 1);
            float x_intersection;
            float y_intersection;
            if (s1.isVertical()) {
                x_intersection = s1.getPoint().x;
                y_intersection = (float) (s2.getSlope() * s1.getPoint().x + s2
                        .getIntercept());
            } else if (s2.isVertical()) {
                x_intersection = s2.getPoint().x;
                y_intersection = (float) (s1.getSlope() * s2.getPoint().x + s1
                        .getIntercept());
            } else if (s2.getSlope() == 0) {
                // s2 is horizontal
                y_intersection = (float) s2.getIntercept();
                x_intersection = (float) ((y_intersection - s1
                        .getIntercept()) / s1.getSlope());
            } else if (s1.getSlope() == 0) {
                // s1 is horizontal
                y_intersection = (float) s1.getIntercept();
                x_intersection = (float) ((y_intersection - s2
                        .getIntercept()) / s2.getSlope());
            } else {
                x_intersection = (float) ((s2.getIntercept() - s1
                        .getIntercept()) / (s1.getSlope() - s2.getSlope()));
                y_intersection = (float) (s1.getSlope() * x_intersection + s1
                        .getIntercept());
            }
            rv.add(new PointF((x_intersection - xOffset) * xScale,
                    (y_intersection - yOffset) * xScale));
        }
        return rv;
    }

    public PointF toPointF(Point p) {
        PointF pf = new PointF(p);
        return pf;
    }

    /**
     * 计算两点连成的直线与x轴夹角的余弦值
     */
    private double cosine(PointF point1, PointF end) {
        // The horizontal difference is rounded to a whole number before dividing, so offsets
        // smaller than about half a unit give exactly 0, which computeOutline treats as vertical.
        double hypotenuse = Math.sqrt((end.x - point1.x)
                * (end.x - point1.x) + (end.y - point1.y)
                * (end.y - point1.y));

        double adjacent = Math.round(end.x - point1.x);
        return adjacent / hypotenuse;
    }

    /**
     * 过（start，end）两点拟合成的直线，在x坐标为xPosition的地方的y位置
     */
    private float yIntercept(float xPosition, PointF start, PointF end) {
        // Evaluates the line through start and end at xPosition. deltaY and c are both
        // sign-flipped, so -y - c equals the usual slope · x + intercept. For |deltaX| ≤ 0.01 it
        // returns end.y minus start.y, an offset rather than a coordinate.
        float sx = start.x;
        float sy = start.y;
        float ex = end.x;
        float ey = end.y;
        float deltaX = ex - sx;
        float deltaY = sy - ey;

        if (Math.abs(deltaX) > 0.01) {
            float c = (sx * ey - sy * ex) / deltaX;
            float slope = deltaY / deltaX;
            float y = slope * xPosition;
            return -y - c;
        }
        return -deltaY;
    }

    /**
     * Takes the min and max of each axis over the screen points. It needs a non-empty list, so
     * padding must not be negative.
     */
    public Rect getBounds(float ratio) {
        Rect bounds;
        if (centroid == null) {
            centroid = getCentroid();
        }
        List<Point> list = toScreenPoints(ratio);
        int left = list.get(0).x;
        int top = list.get(0).y;
        int right = left;
        int bottom = top;
        for (int i = 0; i < list.size(); i++) {
            int x = list.get(i).x;
            int y = list.get(i).y;
            if (right < x) {
                right = x;
            }
            if (bottom < y) {
                bottom = y;
            }
            if (left > x) {
                left = x;
            }
            if (top > y) {
                top = y;
            }
        }
        bounds = new Rect(left, top, right, bottom);
        return bounds;
    }

    /**
     * Builds a closed path from the screen points, each offset, scaled and rounded with +0.5;
     * fewer than three points gives null.
     */
    public Path toPath(float xScale, float yScale, int xOffset, int yOffset,
                       float ratio) {
        Path rv = new Path();
        List<Point> list = toScreenPoints(ratio);
        if (list.size() < 3)
            return null;

        for (int i = 0; i < list.size(); i++) {
            int x = (int) (0.5f + (list.get(i).x - xOffset) * xScale);
            int y = (int) (0.5f + (list.get(i).y - yOffset) * yScale);
            if (i == 0)
                rv.moveTo(x, y);
            else {
                // A locked vertex, looked up in points by the same index, becomes a quadratic
                // control point. The next screen point, wrapping to 0, is the curve's end and is
                // skipped by the loop.
                if (points.get(i).isLocked()) {
                    int next = (i + 1) % list.size();
                    int x1 = (int) (0.5f + (list.get(next).x - xOffset) * xScale);
                    int y1 = (int) (0.5f + (list.get(next).y - yOffset) * yScale);
                    rv.quadTo(x, y, x1, y1);
                    i++;
                } else {
                    rv.lineTo(x, y);
                }

            }
        }
        rv.close();
        return rv;
    }

    /**
     * Shoelace centroid: the sum of cross products of consecutive vertices is twice the signed
     * area, and each coordinate is the sum of (xi + xi+1) · cross over 6 · area, rounded. For the
     * square (0,0),(2,0),(2,2),(0,2) the crosses are 0, 4, 4, 0, so the area is 4, the x sum is 24
     * and x = 24 / 24 = 1, and likewise y = 1.
     */
    public PointF getCentroid() {
        float area = 0.0f;
        int n = points.size();
        PointF[] vects = new PointF[n + 1];
        for (int i = 0; i < n; i++) {
            float x = points.get(i).point.x;
            float y = points.get(i).point.y;
            PointF pf = new PointF(x, y);
            vects[i] = pf;
        }
        // The extra slot repeats vertex 0 so the last cross product closes the polygon.
        vects[n] = new PointF();
        vects[n].x = vects[0].x;
        vects[n].y = vects[0].y;
        for (int i = 0; i < n; i++) {

            area += cross(i, i + 1, vects);
        }
        area /= 2;

        float x = 0;
        float y = 0;

        for (int i = 0; i < n; i++) {

            x += (vects[i].x + vects[i + 1].x) * cross(i, i + 1, vects);
            y += (vects[i].y + vects[i + 1].y) * cross(i, i + 1, vects);
        }
        x = Math.round(x / (6 * area));
        y = Math.round(y / (6 * area));
        PointF centroid = new PointF(x, y);
        return centroid;
    }

    /**
     * Cross product of position vectors i and i1 measured from the origin.
     */
    public double cross(int i, int i1, PointF[] vectors) {
        return vectors[i].x * vectors[i1].y - vectors[i1].x * vectors[i].y;
    }

    private double distance(PointF point1, PointF point2) {
        return (double) Math.sqrt((point1.x - point2.x)
                * (point1.x - point2.x) + (point1.y - point2.y)
                * (point1.y - point2.y));
    }

    // 获取point点对（start，end）的向量垂直点
    public PointF projectPoint(PointF start, PointF end, PointF point) {
        return projectOntoLine(point.x, point.y, start.x, start.y, end.x,
                end.y);
    }

    /**
     * U is the foot's place along start→end (0 at start, 1 at end): the dot product over the
     * squared length. Start (0,0), end (10,0), point (3,5): U = 30 / 100 = 0.3, so the foot is
     * (3,0).
     */
    private PointF projectOntoLine(float x3, float y3, float x1, float y1,
                                   float x2, float y2) {
        float U_numerator = (x3 - x1) * (x2 - x1) + (y3 - y1) * (y2 - y1);
        float U_denominator = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        float U = U_numerator / U_denominator;
        float x = (x2 - x1) * U + x1;
        float y = (y2 - y1) * U + y1;
        PointF p = new PointF(x, y);

        return p;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }
}
