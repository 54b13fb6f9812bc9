package com.melralin.libsquare.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The square editor's canvas: a background, the picture fitted inside (the composite layer) and a
 * mask layer over it. renderSquareBitmap draws the same layers into a bitmap for the listener.
 */
public abstract class SquareView extends FrameLayout {
    protected final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    protected Drawable backgroundDrawable;
    protected CompositeView compositeView;
    protected MaskView maskView;
    protected OnBitmapMadeListener bitmapListener;

    public interface OnBitmapMadeListener {
        void onBitmapMade(Bitmap bitmap);
    }

    public SquareView(Context context) {
        super(context);
        init(context);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        compositeView = new CompositeView(context);
        maskView = new MaskView(context);
        addView(compositeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPictureBitmap(Bitmap bitmap) {
        compositeView.picture = bitmap;
        compositeView.invalidate();
    }

    public void setSquareBackground(Drawable drawable) {
        backgroundDrawable = drawable;
        setBackground(drawable);
    }

    public void setOnBitmapMadeListener(OnBitmapMadeListener listener) {
        bitmapListener = listener;
    }

    /** Draws the canvas into a bitmap whose longer side is squareSize and hands it to the listener. */
    public abstract void renderSquareBitmap(int squareSize);

    /** The picture, fitted into the layer and centred. */
    public static class CompositeView extends View {
        private Bitmap picture;

        CompositeView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            drawPicture(canvas, getWidth(), getHeight());
        }

        /** The picture drawn as the layer shows it, at width x height. */
        public Bitmap getCompositeBitmap(int width, int height) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawPicture(new Canvas(bitmap), width, height);
            return bitmap;
        }

        private void drawPicture(Canvas canvas, int width, int height) {
            if (picture == null || picture.isRecycled()) {
                return;
            }
            Matrix fit = new Matrix();
            fit.setRectToRect(new RectF(0, 0, picture.getWidth(), picture.getHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(picture, fit, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }

    /** The layer over the picture; without a shape it is clear. */
    public static class MaskView extends View {

        MaskView(Context context) {
            super(context);
        }

        /** What the layer shows, at its own size. */
        public Bitmap getResultBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
