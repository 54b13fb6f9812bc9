/*
 * Builds a border frame bitmap for an image of a given width and height from the eight pieces of a
 * TBorderRes. createBorder calls renderBorder with sample size 1, then 2, then 4 while
 * OutOfMemoryError is thrown, and returns the bitmap with insets converted to image units.
 * renderBorder sizes its output from computeScale, draws the four corners at scaled sizes, then
 * fills each gap between corners with a strip from tileVertically or tileHorizontally, recycling
 * every piece right after drawing it.
 */
package com.melralin.lib.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melralin.libsquare.SquareFlags;

public class BorderRenderer {
    /**
     * Side length of the square reference space in which resource insets and piece bitmaps are
     * measured; it is not final, so changing it changes every size derived below.
     */
    static int baseSize = 2048;

    public BorderRenderer() {
    }

    /**
     * Picks the smaller of the two axis scales, so the image scaled by it fits inside the base
     * square minus the insets; e.g. 1000x500 with zero insets gives 2048/1000 = 2.048 and 2048/500
     * = 4.096, so 2.048.
     */
    protected static float computeScale(int width, int height, TBorderRes res) {
        float scaleX = (float)(baseSize - res.getLeft() - res.getRight()) / width;
        float scaleY = (float)(baseSize - res.getTop() - res.getBottom()) / height;
        return !(scaleX < scaleY)?scaleY:scaleX;
    }

    /**
     * The longer image side maps to tileSize and the shorter to its scaled length plus its two
     * insets, divided by 2 * sampleSize; with 1000x500, zero insets and sampleSize 1 that is 1024
     * wide and (2.048 * 500) / 2 = 512 high.
     */
    protected static Bitmap renderBorder(Context context, int width, int height, TBorderRes res, int sampleSize) {
        // Half the base size by default; when SquareFlags.enabled it also shrinks with sampleSize,
        // and a positive border size overrides both.
        int tileSize = baseSize / 2;
        if(SquareFlags.enabled) {
            tileSize = baseSize / 2 / sampleSize;
        }

        if(res.getBorderSize() > 0) {
            tileSize = res.getBorderSize();
        }

        int divisor = sampleSize * 2;
        float scale = computeScale(width, height, res);
        int bitmapHeight;
        int bitmapWidth;
        if(width > height) {
            bitmapHeight = (int)((scale * height + res.getTop() + res.getBottom()) / divisor);
            bitmapWidth = tileSize;
        } else {
            bitmapWidth = (int)((scale * width + res.getLeft() + res.getRight()) / divisor);
            bitmapHeight = tileSize;
        }

        // Factor applied to every piece bitmap; with the default 1024 tile it is 0.5, so a 200
        // pixel wide corner is drawn 100 pixels wide.
        float pieceScale = (float)tileSize / baseSize;
        if(res.getBorderSize() > 0) {
            pieceScale = (float)tileSize / res.getBorderSize();
        }

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        try {
            Bitmap topLeft = res.getTopLeftCorner();
            int topLeftWidth = roundScaled(topLeft.getWidth(), pieceScale);
            int topLeftHeight = roundScaled(topLeft.getHeight(), pieceScale);
            canvas.drawBitmap(topLeft, (Rect)null, new Rect(0, 0, topLeftWidth, topLeftHeight), paint);
            // Each piece is recycled right after drawing; the getters decode a fresh bitmap per
            // call, so this method is its only user.
            topLeft.recycle();

            Bitmap bottomLeft = res.getBottomLeftCorner();
            int bottomLeftWidth = roundScaled(bottomLeft.getWidth(), pieceScale);
            int bottomLeftHeight = roundScaled(bottomLeft.getHeight(), pieceScale);
            int bottomLeftTop = bitmapHeight - bottomLeftHeight;
            canvas.drawBitmap(bottomLeft, (Rect)null, new Rect(0, bottomLeftTop, 0 + bottomLeftWidth, bottomLeftTop + bottomLeftHeight), (Paint)null);
            bottomLeft.recycle();

            Bitmap topRight = res.getTopRightCorner();
            int topRightWidth = roundScaled(topRight.getWidth(), pieceScale);
            int topRightHeight = roundScaled(topRight.getHeight(), pieceScale);
            int topRightLeft = bitmapWidth - topRightWidth;
            canvas.drawBitmap(topRight, (Rect)null, new Rect(topRightLeft, 0, topRightLeft + topRightWidth, 0 + topRightHeight), (Paint)null);
            topRight.recycle();

            Bitmap bottomRight = res.getBottomRightCorner();
            int bottomRightWidth = roundScaled(bottomRight.getWidth(), pieceScale);
            int bottomRightHeight = roundScaled(bottomRight.getHeight(), pieceScale);
            int bottomRightLeft = bitmapWidth - bottomRightWidth;
            int bottomRightTop = bitmapHeight - bottomRightHeight;
            canvas.drawBitmap(bottomRight, (Rect)null, new Rect(bottomRightLeft, bottomRightTop, bottomRightLeft + bottomRightWidth, bottomRightTop + bottomRightHeight), (Paint)null);
            bottomRight.recycle();

            Bitmap leftEdge = res.getLeftEdge();
            int leftEdgeWidth = roundScaled(leftEdge.getWidth(), pieceScale);
            int leftEdgeHeight = roundScaled(leftEdge.getHeight(), pieceScale);
            // The left edge spans the gap between the two left corners; when the corners meet or
            // overlap, the edge is skipped.
            int leftLength = bitmapHeight - topLeftHeight - bottomLeftHeight;
            if(leftLength > 0) {
                Bitmap tiled = tileVertically(leftEdge, leftLength, leftEdgeWidth, leftEdgeHeight);
                // The source is recycled only when tiling returned a different bitmap, so the one
                // drawn next is still valid.
                if(tiled != leftEdge) {
                    leftEdge.recycle();
                }

                // The strip is a whole number of tiles and may be a little longer or shorter than
                // the gap, so drawing it into the exact gap rectangle stretches or squeezes it
                // slightly.
                canvas.drawBitmap(tiled, (Rect)null, new Rect(0, topLeftHeight, leftEdgeWidth + 0, leftLength + topLeftHeight), (Paint)null);
                tiled.recycle();
            }

            Bitmap topEdge = res.getTopEdge();
            int topEdgeHeight = roundScaled(topEdge.getHeight(), pieceScale);
            int topEdgeWidth = roundScaled(topEdge.getWidth(), pieceScale);
            int topLength = bitmapWidth - topLeftWidth - topRightWidth;
            if(topLength > 0) {
                Bitmap tiled = tileHorizontally(topEdge, topLength, topEdgeWidth, topEdgeHeight);
                if(tiled != topEdge) {
                    topEdge.recycle();
                }

                canvas.drawBitmap(tiled, (Rect)null, new Rect(topLeftWidth, 0, topLength + topLeftWidth, topEdgeHeight + 0), (Paint)null);
                tiled.recycle();
            }

            Bitmap rightEdge = res.getRightEdge();
            int rightEdgeWidth = roundScaled(rightEdge.getWidth(), pieceScale);
            int rightEdgeHeight = roundScaled(rightEdge.getHeight(), pieceScale);
            int rightLength = bitmapHeight - topRightHeight - bottomRightHeight;
            int rightEdgeLeft = bitmapWidth - rightEdgeWidth;
            if(rightLength > 0) {
                Bitmap tiled = tileVertically(rightEdge, rightLength, rightEdgeWidth, rightEdgeHeight);
                if(tiled != rightEdge) {
                    rightEdge.recycle();
                }

                canvas.drawBitmap(tiled, (Rect)null, new Rect(rightEdgeLeft, topRightHeight, rightEdgeWidth + rightEdgeLeft, rightLength + topRightHeight), (Paint)null);
                tiled.recycle();
            }

            Bitmap bottomEdge = res.getBottomEdge();
            int bottomEdgeWidth = roundScaled(bottomEdge.getWidth(), pieceScale);
            int bottomEdgeHeight = roundScaled(bottomEdge.getHeight(), pieceScale);
            int bottomLength = bitmapWidth - bottomLeftWidth - bottomRightWidth;
            int bottomEdgeTop = bitmapHeight - bottomEdgeHeight;
            if(bottomLength > 0) {
                Bitmap tiled = tileHorizontally(bottomEdge, bottomLength, bottomEdgeWidth, bottomEdgeHeight);
                if(tiled != bottomEdge) {
                    bottomEdge.recycle();
                }

                canvas.drawBitmap(tiled, (Rect)null, new Rect(bottomLeftWidth, bottomEdgeTop, bottomLength + bottomLeftWidth, bottomEdgeHeight + bottomEdgeTop), (Paint)null);
                tiled.recycle();
            }

            return bitmap;
        } catch (OutOfMemoryError e) {
            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            throw e;
        }
    }

    public static BorderResult createBorder(Context context, int width, int height, TBorderRes res) {
        Bitmap bitmap = null;

        // Retry with smaller sample sizes when memory runs out
        try {
            // Each larger sample size divides the short output side further, and the long side too
            // when SquareFlags.enabled; if all three attempts fail, BorderResult gets a null
            // bitmap.
            bitmap = renderBorder(context, width, height, res, 1);
        } catch (OutOfMemoryError e) {
            try {
                if(bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                bitmap = renderBorder(context, width, height, res, 2);
            } catch (OutOfMemoryError e1) {
                try {
                    if(bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }

                    bitmap = renderBorder(context, width, height, res, 4);
                } catch (OutOfMemoryError e2) {
                    if(bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }

        // Insets are divided by the same scale used for rendering, turning base-space values back
        // into image units; e.g. a left inset of 100 with scale 2.048 gives 48.
        float scale = computeScale(width, height, res);
        int left = (int)(res.getLeft() / scale);
        int top = (int)(res.getTop() / scale);
        int right = (int)(res.getRight() / scale);
        int bottom = (int)(res.getBottom() / scale);
        return new BorderResult(bitmap, left, top, right, bottom);
    }

    /**
     * Builds a strip tileWidth wide holding a whole number of source tiles stacked top to bottom,
     * its length rounded to the nearest multiple of tileHeight; tileHeight must be positive or the
     * division throws ArithmeticException.
     */
    private static Bitmap tileVertically(Bitmap source, int length, int tileWidth, int tileHeight) {
        int count = length / tileHeight;
        // Adds one tile only when overshooting is strictly closer than falling short: with
        // tileHeight 100, length 260 becomes 3 tiles (300) but 250 stays 2 (200).
        if(length % tileHeight != 0 && (count + 1) * tileHeight - length < length - tileHeight * count) {
            ++count;
        }

        int total = count * tileHeight;
        if(total > 0) {
            length = total;
        }

        Bitmap result = Bitmap.createBitmap(tileWidth, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect tileRect = new Rect(0, 0, tileWidth, tileHeight);
        Rect fullRect = new Rect(0, 0, tileWidth, length);
        // When the gap is at most half a tile no tile fits, and the source is stretched over the
        // whole original length instead.
        if(count == 0) {
            canvas.drawBitmap(source, (Rect)null, fullRect, (Paint)null);
        } else {
            for(int i = 0; i < count; ++i) {
                canvas.drawBitmap(source, (Rect)null, tileRect, (Paint)null);
                tileRect.top += tileHeight;
                tileRect.bottom += tileHeight;
            }
        }

        return result;
    }

    /**
     * Same as tileVertically along the x axis: tiles run left to right, the length is rounded to a
     * multiple of tileWidth, and a gap of at most half a tile gets one stretched source.
     */
    private static Bitmap tileHorizontally(Bitmap source, int length, int tileWidth, int tileHeight) {
        int count = length / tileWidth;
        if(length % tileWidth != 0 && (count + 1) * tileWidth - length < length - tileWidth * count) {
            ++count;
        }

        int total = count * tileWidth;
        if(total > 0) {
            length = total;
        }

        Bitmap result = Bitmap.createBitmap(length, tileHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect tileRect = new Rect(0, 0, tileWidth, tileHeight);
        Rect fullRect = new Rect(0, 0, length, tileHeight);
        if(count == 0) {
            canvas.drawBitmap(source, (Rect)null, fullRect, (Paint)null);
        } else {
            for(int i = 0; i < count; ++i) {
                canvas.drawBitmap(source, (Rect)null, tileRect, (Paint)null);
                tileRect.left += tileWidth;
                tileRect.right += tileWidth;
            }
        }

        return result;
    }

    /**
     * Rounds value * scale half up, so 75 * 0.5 = 37.5 gives 38 while 37.4 would give 37.
     */
    private static int roundScaled(int value, float scale) {
        int truncated = (int)(value * scale);
        return Math.abs(value * scale - truncated) >= 0.5F?truncated + 1:truncated;
    }
}
