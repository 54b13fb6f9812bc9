// Stand-in for uCrop (not served): the picture under a crop frame of a set ratio, turned and
// zoomed so that it always covers the frame; pinch zooms, and cropAndSaveImage writes what the
// frame holds, at the picture's own resolution, to the output file.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;

public class GestureCropImageView extends TransformImageView {
    private final OverlayView overlayView;
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float targetAspectRatio;
    private float maxScaleMultiplier = 10f;
    private boolean scaleEnabled = true;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;

    GestureCropImageView(Context context, OverlayView overlayView) {
        super(context);
        this.overlayView = overlayView;
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomOutImage(currentScale * detector.getScaleFactor());
                if (transformListener != null) {
                    transformListener.onScale(currentScale);
                }
                return true;
            }
        });
    }

    /** Width over height of the crop frame; 0 takes the picture's own. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        updateMatrix();
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    /** This stand-in moves the picture at once. */
    public void setImageToWrapCropBoundsAnimDuration(long duration) {
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    /** This stand-in has no rotate gesture; the picture turns through postRotate only. */
    public void setRotateEnabled(boolean rotateEnabled) {
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    /** Nothing animates in this stand-in, so there is nothing to stop. */
    public void cancelAllAnimations() {
    }

    /** Sets the zoom, 1 being the picture just covering the frame, within the multiplier. */
    public void zoomOutImage(float scale) {
        currentScale = Math.max(1f, Math.min(maxScaleMultiplier, scale));
        updateMatrix();
    }

    /** Fits the picture over the frame again. */
    public void setImageToWrapCropBounds() {
        updateMatrix();
    }

    /**
     * Only pinch zoom is handled here, and false is returned when scaling is off. uCrop's view
     * also pans the picture by dragging and zooms on double tap, while here the picture always
     * stays centred on the frame.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scaleEnabled && scaleDetector.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void updateMatrix() {
        if (bitmap == null) {
            return;
        }
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        // Before the first layout the frame is laid out over the picture's own size.
        float vw = getWidth() > 0 ? getWidth() : bw;
        float vh = getHeight() > 0 ? getHeight() : bh;
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : bw / bh;
        float fw = Math.min(vw * 0.9f, vh * 0.9f * ratio);
        float fh = fw / ratio;
        RectF frame = overlayView.cropRect;
        frame.set((vw - fw) / 2, (vh - fh) / 2, (vw + fw) / 2, (vh + fh) / 2);
        double radians = Math.toRadians(currentAngle);
        float cos = (float) Math.abs(Math.cos(radians));
        float sin = (float) Math.abs(Math.sin(radians));
        float cover = Math.max((fw * cos + fh * sin) / bw, (fw * sin + fh * cos) / bh);
        float scale = cover * currentScale;
        imageMatrix.reset();
        imageMatrix.postTranslate(-bw / 2, -bh / 2);
        imageMatrix.postRotate(currentAngle);
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(frame.centerX(), frame.centerY());
        setImageMatrix(imageMatrix);
        overlayView.invalidate();
    }

    /**
     * Crops, scales and writes the file on the calling thread, and calls back before returning.
     * uCrop instead runs this in a background task and calls back later on the main thread.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        if (bitmap == null || outputUri == null) {
            callback.onCropFailure(new IllegalStateException("no picture loaded"));
            return;
        }
        RectF frame = new RectF(overlayView.cropRect);
        float[] values = new float[9];
        imageMatrix.getValues(values);
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        float width = frame.width() / scale;
        float height = frame.height() / scale;
        float limit = 1f;
        if (maxResultImageSizeX > 0) {
            limit = Math.min(limit, maxResultImageSizeX / width);
        }
        if (maxResultImageSizeY > 0) {
            limit = Math.min(limit, maxResultImageSizeY / height);
        }
        Bitmap result = Bitmap.createBitmap(Math.max(1, Math.round(width * limit)), Math.max(1, Math.round(height * limit)), Bitmap.Config.ARGB_8888);
        Matrix toResult = new Matrix(imageMatrix);
        toResult.postTranslate(-frame.left, -frame.top);
        toResult.postScale(limit / scale, limit / scale);
        new Canvas(result).drawBitmap(bitmap, toResult, new Paint(Paint.FILTER_BITMAP_FLAG));
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        float[] offset = {frame.left, frame.top};
        inverse.mapPoints(offset);
        try (FileOutputStream out = new FileOutputStream(outputUri.getPath())) {
            result.compress(format, quality, out);
        } catch (Exception e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(outputUri, Math.round(offset[0]), Math.round(offset[1]), result.getWidth(), result.getHeight());
    }
}
