/*
 * Draws one bitmap through a Matrix and lets the user pan with one finger, pinch-zoom with two,
 * and double-tap to switch between two zoom levels. onLayout fits the bitmap to the view according
 * to the scale type; that fit is stored as baseMatrix and copied into imageMatrix, the live
 * transform that touch moves change. When the fingers lift, adjustToBounds snaps the image back:
 * its width is brought into the range from the fitted width to maxWidth, or its edges are pulled
 * in so they cover the view or centre the image. Snap-backs and double taps are animated by
 * AnimScroller, which computeScroll replays frame by frame from a saved starting matrix.
 * ImageLocation holds the mapped corners of the bitmap that every bounds check reads.
 */
package com.melralin.libfuncview.masicview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public class SgImageView extends View {

    /**
     * Finger movement is multiplied by this, so a 100 px drag moves the image 65 px.
     */
    private static final float MOVE_TOLERANCE = 0.65F;
    /**
     * Damping for the pinch ratio once out of bounds: s' = 1 + (s - 1) * 0.2, so a raw step of 1.5
     * becomes 1.1.
     */
    private static final float ZOOM_TOLERANCE = 0.2F;


    private MatrixFactory.SgScaleType scaleType = MatrixFactory.SgScaleType.CENTER_INSIDE;

    /**
     * 位图
     */
    private Bitmap bitmap;
    /**
     * 初始图片矩阵
     */
    private Matrix baseMatrix;
    /**
     * 当前图片矩阵
     */
    private Matrix imageMatrix;
    /**
     * Scratch matrix with two uses: bounds checks write a trial transform into it, and animations
     * keep their starting imageMatrix in it so computeScroll can rebuild each frame from that
     * start.
     */
    private Matrix tempMatrix;
    /**
     * Copy of imageMatrix taken the first time a pinch goes out of bounds; adjustToBounds shrinks
     * an over-zoom back to the width it had then. hasSavedMatrix keeps that first copy until a
     * finger lift clears it.
     */
    private Matrix savedMatrix;
    /**
     * 图片位置边界信息
     */
    private ImageLocation imageLocation;
    /**
     * Largest zoom as a multiple of the fitted size. maxWidth and maxHeight are derived from it
     * only in updateImageLocation, so a new value applies after the next layout that rebuilds the
     * base matrix.
     */
    private float maxScale = 2.5F;
    /**
     * 图片最大的宽度
     */
    private float maxWidth;
    /**
     * 图片最大的高度
     */
    private float maxHeight;

    /**
     * -1 means no animation has been started, 0 a translate, 1 a scale; computeScroll chooses its
     * work by this value.
     */
    private int animMode = -1;
    private AnimScroller<PointF> scroller;
    /**
     * 双击手势
     */
    private GestureDetector gestureDetector;

    /**
     * Finger spread from the previous two-finger move, used as the divisor of the pinch ratio.
     */
    private float lastSpan;
    private int animDuration = 600;

    /**
     * Last position of pointer 0, the origin of the next move delta.
     */
    private float rX, rY;
    /**
     * Set when a secondary finger lifts. After that, pointer 0 may be a different finger, so the
     * next move only resets the reference point instead of making the image jump.
     */
    private boolean ignoreTurn = false;
    /**
     * Set when a second finger lands, so the first two-finger move only records the spread and
     * position. Otherwise lastSpan would be stale (0 at first), and the ratio would be
     * meaningless.
     */
    private boolean startZoom = false;
    /**
     * Set when the gesture detector consumes an event (a double tap). It keeps the following moves
     * from cutting short the zoom animation and makes the next up or cancel skip adjustToBounds.
     */
    private boolean longClick = false;
    private boolean hasSavedMatrix = false;
    /**
     * Makes onLayout rebuild the base matrix even when the view bounds did not change, after the
     * first bitmap or after one of a different size.
     */
    private boolean positMatrix = false;


    public SgImageView(Context context) {
        super(context);
        init();
    }


    public SgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * A replacement of the same size keeps the current zoom and pan; only the first bitmap or a
     * change of size triggers a new measure and fit.
     */
    public void setBitmap(@NonNull Bitmap bitmap) {
        if (this.bitmap == null) {
            positMatrix = true;
            this.bitmap = bitmap;
            requestLayout();
            invalidate();
        } else {
            int oldW = this.bitmap.getWidth(), oldH = this.bitmap.getHeight();
            int newW = bitmap.getWidth(), newH = bitmap.getHeight();
            this.bitmap = bitmap;
            if (oldW != newW || oldH != newH) {
                positMatrix = true;
                requestLayout();
            }
            invalidate();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setScaleType(MatrixFactory.SgScaleType type) {
        scaleType = type;
    }

    public MatrixFactory.SgScaleType getScaleType() {
        return scaleType;
    }

    public void setMaxScale(float newMaxScale) {
        maxScale = newMaxScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    public ImageLocation getImageLocation() {
        return imageLocation;
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }


    private void init() {
        imageLocation = new ImageLocation();

        Scroller aniScroller = new Scroller(getContext());
        scroller = new AnimScroller<>(aniScroller);

        baseMatrix = new Matrix();
        imageMatrix = new Matrix();
        tempMatrix = new Matrix();
        savedMatrix = new Matrix();

        gestureDetector = new GestureDetector(getContext(), new DoubleTapListener());
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a usable bitmap the default View measurement applies; otherwise the bitmap's
        // pixel size is the wanted content size.
        if (bitmap == null || bitmap.isRecycled()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int w = measureSize(widthMeasureSpec, bitmap.getWidth());
            int h = measureSize(heightMeasureSpec, bitmap.getHeight());
            setMeasuredDimension(w, h);
        }
    }


    /**
     * AT_MOST yields the bitmap's own pixel size, capped at the given size, and EXACTLY the given
     * size; UNSPECIFIED falls through and yields 0.
     */
    private int measureSize(int measureSpec, int contentSize) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(contentSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Resetting imageMatrix here throws away any user zoom and pan whenever the view bounds
        // change.
        if ((changed || positMatrix) && bitmap != null) {
            Matrix matrix = MatrixFactory.computeInitialMatrix(scaleType, getWidth(), getHeight(), bitmap.getWidth(), bitmap.getHeight());
            baseMatrix.set(matrix);
            imageMatrix.set(matrix);
            updateImageLocation();
            positMatrix = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event the detector handles skips the manual pan and zoom code entirely.
        if (gestureDetector.onTouchEvent(event)) {
            longClick = true;   // 双击手势
        } else {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    rX = event.getX();
                    rY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 滑动的时候动画如果还没有结束，中断动画
                    if (!scroller.isFinished() && !longClick)
                        scroller.abortScroll();

                    // 移动或者缩放
                    if (event.getPointerCount() > 1) {
                        float x0 = event.getX(0);
                        float y0 = event.getY(0);
                        float x1 = event.getX(1);
                        float y1 = event.getY(1);
                        float span = distance(x0, y0, x1, y1);
                        // Ratio of the current to the previous finger spread; for example 220 /
                        // 200 = 1.1 means a 10% zoom-in for this move.
                        float scale = span / lastSpan;

                        float pivotX = (x0 + x1) * 0.5F;
                        float pivotY = (y0 + y1) * 0.5F;
                        // Panning during a pinch follows pointer 0 only.
                        float dx = x0 - rX;
                        float dy = y0 - rY;
                        if (!ignoreTurn && !startZoom) {
                            dx *= MOVE_TOLERANCE;
                            dy *= MOVE_TOLERANCE;

                            // 缩放显示的时候调节图片缩放比例的步调
                            float s = scale;
                            s = 1 + (s - 1) * ZOOM_TOLERANCE;
                            // The undamped ratio is tested. Past the range from base size to max
                            // size, the step is damped and the pan halved, which gives a
                            // rubber-band feel, and the first overshoot saves the matrix for the
                            // snap-back.
                            if (isScaleOutOfBounds(scale, scale, pivotX, pivotY)) {
                                saveStartMatrix();
                                scale = s;  // 缩放比例以合理的步调调整
                                dx *= 0.5F;
                                dy *= 0.5F; // 缩放的时候移动调节比例减少
                            }
                            scaleImage(scale, scale, pivotX, pivotY);
                            translateImage(dx, dy);
                        } else {
                            ignoreTurn = false;
                            startZoom = false;
                        }
                        lastSpan = span;
                        rX = x0;
                        rY = y0;
                    } else {
                        float x = event.getX();
                        float y = event.getY();
                        if (ignoreTurn) {
                            ignoreTurn = false;
                        } else {
                            float dx = x - rX;
                            float dy = y - rY;
                            dx *= MOVE_TOLERANCE;
                            dy *= MOVE_TOLERANCE;
                            translateImage(dx, dy);
                        }
                        rX = x;
                        rY = y;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    ignoreTurn = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (longClick)
                        longClick = false;
                    else
                        adjustToBounds();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    startZoom = true;
                    break;
            }
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null && !bitmap.isRecycled() && imageMatrix != null)
            canvas.drawBitmap(bitmap, imageMatrix, null);
    }


    /**
     * Maps the corners (0,0) and (w,h) through baseMatrix. For example, a 1000x500 bitmap fitted
     * CENTER_INSIDE into a 500x500 view has a base size of 500x250; with maxScale 2.5 that gives
     * maxWidth 1250 and maxHeight 625.
     */
    private void updateImageLocation() {
        imageLocation.setSrcPoints(new float[]{0, 0});
        imageLocation.setDstPoints(new float[]{bitmap.getWidth(), bitmap.getHeight()});
        imageLocation.applyBaseMatrix(baseMatrix);
        maxWidth = Math.round(imageLocation.getBaseWidth() * maxScale);
        maxHeight = Math.round(imageLocation.getBaseHeight() * maxScale);
    }


    private void translateImage(float distanceX, float distanceY) {
        // postTranslate applies the offset after the existing transform, in view coordinates.
        imageMatrix.postTranslate(Math.round(distanceX), Math.round(distanceY));
        invalidate();
    }

    /**
     * Replaces the user transform with baseMatrix plus the given offset. With cut set, the call
     * does nothing when isTranslateOutOfBounds reports the shifted image would leave part of the
     * view uncovered.
     */
    public void setTranslate(float distanceX, float distanceY, boolean cut) {
        if (!cut || !isTranslateOutOfBounds(distanceX, distanceY)) {
            imageMatrix.set(baseMatrix);
            translateImage(distanceX, distanceY);
        }
    }


    private void scaleImage(float scaleX, float scaleY, float zoomX, float zoomY) {
        imageMatrix.postScale(scaleX, scaleY, Math.round(zoomX), Math.round(zoomY));
        invalidate();
    }

    /**
     * Replaces the user transform with baseMatrix plus a scale about the given point. With cut
     * set, the call does nothing when the scaled size falls outside the range from base size to
     * max size.
     */
    public void setScale(float scaleX, float scaleY, float zoomX, float zoomY, boolean cut) {
        if (!cut || !isScaleOutOfBounds(scaleX, scaleY, zoomX, zoomY)) {
            imageMatrix.set(baseMatrix);
            scaleImage(scaleX, scaleY, zoomX, zoomY);
        }
    }

    private void saveStartMatrix() {
        if (!hasSavedMatrix) {
            hasSavedMatrix = true;
            savedMatrix.set(imageMatrix);
        }
    }


    /**
     * Tries the scale on a copy, so imageMatrix stays unchanged, but the mapped points in
     * imageLocation are overwritten. Out of bounds means narrower or shorter than the fitted size,
     * or wider or taller than maxWidth or maxHeight.
     */
    private boolean isScaleOutOfBounds(float scaleX, float scaleY, float zoomX, float zoomY) {
        tempMatrix.set(imageMatrix);
        tempMatrix.postScale(scaleX, scaleY, Math.round(zoomX), Math.round(zoomY));
        imageLocation.applyMatrix(tempMatrix);
        float w = imageLocation.getMappedWidth();
        float h = imageLocation.getMappedHeight();
        float baseW = imageLocation.getBaseWidth();
        float baseH = imageLocation.getBaseHeight();
        return w > maxWidth || w < baseW || h > maxHeight || h < baseH;
    }


    /**
     * True when the shifted image would no longer cover the view: its left or top edge is past 0,
     * or its right or bottom edge falls short of the view size.
     */
    private boolean isTranslateOutOfBounds(float moveX, float moveY) {
        tempMatrix.set(imageMatrix);
        tempMatrix.postTranslate(Math.round(moveX), Math.round(moveY));
        imageLocation.applyMatrix(tempMatrix);
        float[] p0 = imageLocation.getMappedSrc();
        float[] p1 = imageLocation.getMappedDst();
        float[] pv0 = new float[]{0, 0};
        float[] pv1 = new float[]{getWidth(), getHeight()};
        return p0[0] > pv0[0] || p1[0] < pv1[0] || p0[1] > pv0[1] || p1[1] < pv1[1];
    }


    private float distance(float x0, float y0, float x1, float y1) {
        float x = x0 - x1;
        float y = y0 - y1;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 调整矩阵
     */
    private void adjustToBounds() {
        imageLocation.applyMatrix(imageMatrix);
        float[] p0 = imageLocation.getMappedSrc();
        float[] p1 = imageLocation.getMappedDst();
        float curW = imageLocation.getMappedWidth();
        float curH = imageLocation.getMappedHeight();
        float baseW = imageLocation.getBaseWidth();
        // Width alone picks the scale correction: below the base width the image grows back to it,
        // and above maxWidth it shrinks.
        float fixScale = 1.0F;
        if (curW < baseW)
            fixScale = baseW / curW;
        else if (curW > maxWidth)
            fixScale = maxWidth / curW;
        float rw = getWidth();
        float rh = getHeight();
        float[] pv0 = new float[]{0, 0};
        float[] pv1 = new float[]{rw, rh};
        if (fixScale < 1.0F) {   // 矫正缩小比例
            hasSavedMatrix = false;

            // For an over-zoom, the target is the width saved when the pinch first overshot, not
            // maxWidth. The pivot is solved so the top-left corner lands where it was at that
            // moment; for example, curW 1400 and savedW 1240 give a scale of about 0.886.
            float[] curSrc = new float[2];
            System.arraycopy(p0, 0, curSrc, 0, 2);

            imageLocation.applyMatrix(savedMatrix);
            float savedW = imageLocation.getMappedWidth();
            p0 = imageLocation.getMappedSrc();

            fixScale = savedW / curW;
            float[] pv = computePivot(curSrc, p0, fixScale);

            startScrollScale(fixScale, fixScale, pv[0], pv[1]);
        } else if (fixScale > 1.0F) {    // 矫正放大比例
            hasSavedMatrix = false;

            float[] basePv = imageLocation.getBaseSrcPoints();
            float[] pv = computePivot(p0, basePv, fixScale);

            startScrollScale(fixScale, fixScale, pv[0], pv[1]);
        } else {
            // The size is in range, so only the position is fixed: an edge that opened a gap is
            // pulled to the view edge, or the image is centred on any axis where it is smaller
            // than the view. For example, with view width 500 and an image 400 wide whose left
            // edge is at 30, moveX = (500 - 400) * 0.5 - 30 = 20.
            hasSavedMatrix = false;
            float moveX = 0F;
            float moveY = 0F;
            if (p0[0] > pv0[0]) {
                if (rw > curW)    // 水平居中
                    moveX = (rw - curW) * 0.5F - p0[0];
                else
                    moveX = -p0[0];     // 移动到最左侧
            } else if (p1[0] < pv1[0]) {
                if (rw > curW)
                    moveX = (rw - curW) * 0.5F - p0[0];
                else
                    moveX = pv1[0] - p1[0];
            }

            if (p0[1] > pv0[1]) {   // 顶部越界
                if (rh > curH)
                    moveY = (rh - curH) * 0.5F - p0[1];
                else
                    moveY = -p0[1];
            } else if (p1[1] < pv1[1]) {    // 底部越界
                if (rh > curH)
                    moveY = (rh - curH) * 0.5F - p0[1];
                else
                    moveY = pv1[1] - p1[1];
            }
            // A shift that rounds to zero on both axes starts no animation.
            if (Math.round(moveX) != 0 || Math.round(moveY) != 0)
                startScrollTranslate(moveX, moveY);
        }
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing. The invalidate inside translateImage and
        // scaleImage asks for the next frame, so the animation keeps going until the scroller
        // stops.
        if (animMode == -1 || scroller == null)
            return;

        if (scroller.advance() && !scroller.isFinished()) {
            // Each frame starts again from the matrix saved at the start, so the value read here
            // is the total offset or scale so far, not a step since the last frame.
            imageMatrix.set(tempMatrix);
            if (animMode == 0) // translate
                translateImage(scroller.getCurrentX(), scroller.getCurrentY());
            else if (animMode == 1) { // scale
                PointF pv = scroller.getTarget();
                if (pv != null)
                    scaleImage(scroller.getCurrentX(), scroller.getCurrentY(), pv.x, pv.y);
            }
        }
    }


    private void startScrollTranslate(float distanceX, float distanceY) {
        if (!scroller.isFinished())
            scroller.abortScroll();
        float mx = Math.round(distanceX);
        float my = Math.round(distanceY);
        if (mx != 0 || my != 0) {
            animMode = 0;   // translate animation
            tempMatrix.set(imageMatrix);
            // Animates the offset from 0 to the rounded distance.
            scroller.startScroll(0, 0, mx, my, animDuration);
            invalidate();
        }
    }


    private void startScrollScale(float scaleX, float scaleY, float zoomX, float zoomY) {
        if (!scroller.isFinished())
            scroller.abortScroll();
        animMode = 1;   // scale animation
        tempMatrix.set(imageMatrix);
        scroller.setTarget(new PointF(zoomX, zoomY));
        // Animates the scale factor from 1 to the target, for example from 1.0 to 1.25, about the
        // pivot stored as the scroller's target.
        scroller.startScroll(1.0F, 1.0F, scaleX - 1.0F, scaleY - 1.0F, animDuration);
        invalidate();
    }


    // 求缩放中心，使start按scale缩放后落到end
    private float[] computePivot(float[] start, float[] end, float scale) {
        float[] pv = new float[2];
        if (scale != 1.0F) {  // avoid devide zero
            pv[0] = (end[0] - start[0] * scale) / (1.0F - scale);
            pv[1] = (end[1] - start[1] * scale) / (1.0F - scale);
        }
        return pv;
    }



    static class MatrixFactory {

        enum SgScaleType {
            CENTER,         // 居中，不进行缩放
            CENTER_INSIDE,  // 等比缩放至完整显示并居中
            CENTER_CROP     // 平铺填充
        }

        /**
         * For a 1000x500 bitmap in a 500x500 view, CENTER_INSIDE gives scale 0.5 and offset
         * (0,125), while CENTER_CROP gives scale 1 and offset (-250,0).
         */
        private static Matrix computeInitialMatrix(SgScaleType type, float viewW, float viewH, float bitW, float bitH) {
            Matrix matrix = new Matrix();
            if (type == SgScaleType.CENTER) {   // 居中，不进行缩放
                float dx = Math.round((viewW - bitW) * 0.5F);
                float dy = Math.round((viewH - bitH) * 0.5F);
                matrix.setTranslate(dx, dy);
            } else if (type == SgScaleType.CENTER_INSIDE) { // 等比缩放至完整显示并居中
                float scale = Math.min(viewW / bitW, viewH / bitH);
                float dx = Math.round((viewW - scale * bitW) * 0.5F);
                float dy = Math.round((viewH - scale * bitH) * 0.5F);
                matrix.setScale(scale, scale);
                matrix.postTranslate(dx, dy);
            } else if (type == SgScaleType.CENTER_CROP) {   // 等比缩放至铺满并居中
                float scale = Math.max(viewW / bitW, viewH / bitH);
                float dx = Math.round((viewW - scale * bitW) * 0.5F);
                float dy = Math.round((viewH - scale * bitH) * 0.5F);
                matrix.setScale(scale, scale);
                matrix.postTranslate(dx, dy);
            }
            return matrix;
        }
    }


    
    /**
     * Keeps the bitmap's top-left and bottom-right corners in bitmap pixels, their positions under
     * the base matrix, and their positions under the last matrix passed to applyMatrix, all
     * rounded to whole pixels. getBaseWidth and getBaseHeight read the base mapping, which stays
     * until the next layout; getMappedWidth and getMappedHeight read the applyMatrix mapping.
     */
    public static class ImageLocation {

        // 源图像左上角和右下角坐标
        private float[] baseOrigin;
        private float[] baseSize;

        // 经初始矩阵映射后的坐标
        private float[] scratchOrigin = new float[2];
        private float[] scratchSize = new float[2];

        // 屏幕图像位置和尺寸
        private float[] mappedOrigin = new float[2];
        private float[] mappedSize = new float[2];

        // 相对于布局缩放后的实际宽度和高度
        private float mappedWidth;
        private float mappedHeight;

        private ImageLocation() {
        }
// Record source image point 记录图片的边界坐标
        private void setSrcPoints(float[] points) {
            baseOrigin = points;
        }


        public float[] getSrcPoints() {
            return baseOrigin;
        }

        // 记录图片右下角坐标
        private void setDstPoints(float[] points) {
            baseSize = points;
        }

        public float[] getDstPoints() {
            return baseSize;
        }


        private void applyBaseMatrix(Matrix baseMatrix) {
            System.arraycopy(baseOrigin, 0, scratchOrigin, 0, 2);
            baseMatrix.mapPoints(scratchOrigin);
            roundPoints(scratchOrigin);

            System.arraycopy(baseSize, 0, scratchSize, 0, 2);
            baseMatrix.mapPoints(scratchSize);
            roundPoints(scratchSize);

            mappedWidth = scratchSize[0] - scratchOrigin[0];
            mappedHeight = scratchSize[1] - scratchOrigin[1];
        }

        public float[] getBaseSrcPoints() {
            return scratchOrigin;
        }

        public float getBaseWidth() {
            return mappedWidth;
        }


        public float getBaseHeight() {
            return mappedHeight;
        }

        /**
         * 应用变换矩阵后的源图像坐标
         */
        public void applyMatrix(Matrix matrix) {
            // The result arrays are reused and overwritten by the next call, so a caller that
            // needs an earlier result copies it first, as adjustToBounds does with curSrc.
            System.arraycopy(baseOrigin, 0, mappedOrigin, 0, 2);
            matrix.mapPoints(mappedOrigin);
            roundPoints(mappedOrigin);

            System.arraycopy(baseSize, 0, mappedSize, 0, 2);
            matrix.mapPoints(mappedSize);
            roundPoints(mappedSize);
        }

        public float[] getMappedSrc() {
            return mappedOrigin;
        }

        public float[] getMappedDst() {
            return mappedSize;
        }

        /**
         * 应用变化后的图片的宽度
         */
        public float getMappedWidth() {
            return mappedSize[0] - mappedOrigin[0];
        }
        /**
         * 应用变换后的图片的高度
         */
        public float getMappedHeight() {
            return mappedSize[1] - mappedOrigin[1];
        }

        public float[] roundPoints(float[] abf) {
            abf[0] = Math.round(abf[0]);
            abf[1] = Math.round(abf[1]);
            return abf;
        }
    }


    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // 当前图片的宽度和最大宽度的一半
            imageLocation.applyMatrix(imageMatrix);
            float cW = imageLocation.getMappedWidth();
            float bW = maxWidth * 0.5F; // 不论maxScale多大，双击看起来都只有两个步调

            // 触摸位置
            float x = e.getX();
            float y = e.getY();
            float scale;
            // Past half of maxWidth, the image zooms back to base size, with the pivot solved so
            // the corner returns to its fitted spot; otherwise it zooms to maxWidth about the tap
            // point. For example, with base 500 and maxWidth 1250, a tap at width 500 zooms by 2.5
            // and a tap at width 1250 zooms by 0.4.
            if (cW > bW) {  // 缩放到最小
                scale = imageLocation.getBaseWidth() / cW;
                float[] curPv = imageLocation.getMappedSrc();
                float[] basePv = imageLocation.getBaseSrcPoints();
                float[] pv = computePivot(curPv, basePv, scale);
                x = pv[0];
                y = pv[1];
            } else {    // 缩放到最大
                scale = maxWidth / cW;
            }
            startScrollScale(scale, scale, x, y);
            // Returning true marks the event as handled, which sets longClick in onTouchEvent.
            return true;
        }
    }


    // 基于Scroller的数值插值动画

    private class AnimScroller<T> {

        private Scroller scroller;
        /**
         * An extra value carried with the animation; scale animations store their pivot point
         * here.
         */
        private T payload;

        private float baseX;
        private float baseY;
        private float rangeX;
        private float rangeY;

        private AnimScroller(Scroller aniScroller) {
            scroller = aniScroller;
        }


        /**
         * The platform Scroller runs from 0 to 1000 on both axes as a progress scale, and
         * getCurrentX and getCurrentY turn that into base + p * range. Any float range, including
         * scale factors, can then use Scroller's easing; for example, base 1 and range 0.25 give
         * 1.125 at currX 500.
         */
        private void startScroll(float x, float y, float dx, float dy, int duration) {
            baseX = x;
            baseY = y;
            rangeX = dx;
            rangeY = dy;
            scroller.startScroll(0, 0, 1000, 1000, duration);
        }


        private float getCurrentX() {
            float percent = 1.0F * scroller.getCurrX() / 1000;
            return baseX + percent * rangeX; // x0 + (x1 - x0) * p
        }


        private float getCurrentY() {
            float percent = 1.0F * scroller.getCurrY() / 1000;
            return baseY + percent * rangeY;    // y0 + (y1 - y0)*p
        }


        /**
         * Updates the Scroller's current position, so it has to run before getCurrentX and
         * getCurrentY each frame; it returns false once the animation is over.
         */
        private boolean advance() {
            return scroller.computeScrollOffset();
        }


        private boolean isFinished() {
            return scroller.isFinished();
        }


        private void abortScroll() {
            scroller.abortAnimation();
        }


        private void setTarget(T p) {
            payload = p;
        }


        private T getTarget() {
            return payload;
        }
    }
}
