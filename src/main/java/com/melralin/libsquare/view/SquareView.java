package com.melralin.libsquare.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.melralin.libsquare.res.ShapeRes;

/**
 * The square editor's canvas: a background, the picture fitted inside (the composite layer) and a
 * mask layer over it. renderSquareBitmap draws the same layers into a bitmap for the listener.
 */
public abstract class SquareView extends FrameLayout {
    /**
     * Turns on anti-aliasing and bitmap filtering on a canvas it is set on, and clears no flags.
     */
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
        // Added before the mask, so the mask draws on top of the picture.
        addView(compositeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPictureBitmap(Bitmap bitmap) {
        // The bitmap is held as given. If it is recycled elsewhere, the layer draws nothing.
        compositeView.picture = bitmap;
        compositeView.invalidate();
    }

    public void setSquareBackground(Drawable drawable) {
        backgroundDrawable = drawable;
        // Also kept in backgroundDrawable, where subclasses can reach it when rendering.
        setBackground(drawable);
    }

    /** Lays a shape over the picture; a null shape takes it away. */
    public void setShape(Bitmap shape, ShapeRes.ShapeMode mode) {
        maskView.shape = shape;
        maskView.mode = mode;
        maskView.invalidate();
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
            // A new bitmap starts fully transparent, so the bars left beside a fitted picture stay
            // clear.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawPicture(new Canvas(bitmap), width, height);
            return bitmap;
        }

        private void drawPicture(Canvas canvas, int width, int height) {
            if (picture == null || picture.isRecycled()) {
                return;
            }
            Matrix fit = new Matrix();
            // CENTER keeps the aspect ratio and centres the picture. For example, 400x200 into
            // 300x300 draws at 300x150 from y=75.
            fit.setRectToRect(new RectF(0, 0, picture.getWidth(), picture.getHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(picture, fit, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }

    /**
     * The layer over the picture; without a shape it is clear. A TRANSPARENT shape is a window in
     * a white cover, an OPAQUE one is drawn over the picture; either is centred at the layer's
     * shorter side.
     */
    public static class MaskView extends View {
        private Bitmap shape;
        private ShapeRes.ShapeMode mode;

        MaskView(Context context) {
            super(context);
        }

        /** What the layer shows, at its own size. */
        public Bitmap getResultBitmap() {
            // At least 1x1, since createBitmap rejects a zero size, which a view has before
            // layout.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            // draw() rather than onDraw(), so the view's background is included as well.
            draw(new Canvas(bitmap));
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (shape == null) {
                return;
            }
            // The square of the shorter side, centred. For example, 1080x1920 gives (0,420) to
            // (1080,1500). The whole shape is stretched into it.
            int side = Math.min(getWidth(), getHeight());
            Rect bounds = new Rect((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
            if (mode == ShapeRes.ShapeMode.TRANSPARENT) {
                // Without its own layer, DST_OUT would also erase what lies under this view in the
                // same canvas.
                int layer = canvas.saveLayer(null, null);
                canvas.drawColor(0xFFFFFFFF);
                Paint cut = new Paint(Paint.FILTER_BITMAP_FLAG);
                // Clears the white cover wherever the shape is opaque, in proportion to the
                // shape's alpha.
                cut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                canvas.drawBitmap(shape, null, bounds, cut);
                canvas.restoreToCount(layer);
            } else {
                canvas.drawBitmap(shape, null, bounds, new Paint(Paint.FILTER_BITMAP_FLAG));
            }
        }
    }
}
