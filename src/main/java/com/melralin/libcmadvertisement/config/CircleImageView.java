/*
 * Draws an image view's content clipped to a circle, or a plain filled circle when a draw colour
 * has been set. onDraw picks the mode from drawColor. In bitmap mode it paints the drawable's
 * bitmap through a cached BitmapShader, rebuilding the shader only when the bitmap object changes.
 * Drawables that are not BitmapDrawables fall back to normal ImageView drawing without clipping.
 * setDrawColor only stores the colour for the next draw.
 */
package com.melralin.libcmadvertisement.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形图片
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Holds the last bitmap the shader was built from, so a change of drawable can be noticed by
     * reference.
     */
    private Bitmap bitmap;
    private Paint paint;
    private BitmapShader shader;

    /**
     * -1 means no fill colour; as an ARGB int, -1 is opaque white, so setting white selects bitmap
     * mode instead of a white circle.
     */
    private int drawColor = -1;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Created lazily on the first draw and reused afterwards; dithering and anti-aliasing
        // smooth the circle's edge.
        if(paint == null) {
            paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
        }

        if(drawColor != -1) {
            paint.setShader(null);
            paint.setColor(drawColor);
            // The radius is half the width, so a non-square view is fitted by width: a 100x60 view
            // gets centre (50, 30) and radius 50, and the top and bottom are cut off.
            canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, getWidth() / 2.0F, paint);
        }
        else {
            // The bitmap and shader are reused across draws and rebuilt when the drawable's bitmap
            // changes.
            Drawable drawable = getDrawable();

            // Only a BitmapDrawable has a bitmap to put into a shader; other drawables are drawn
            // square as usual.
            if(!(drawable instanceof BitmapDrawable)) {
                super.onDraw(canvas);
                return;
            }

            Bitmap current = ((BitmapDrawable) drawable).getBitmap();
            // The comparison is by reference, so a new Bitmap object with the same pixels still
            // rebuilds the shader.
            if (bitmap != current) {
                bitmap = current;
                shader = null;
            }

            if(shader == null) {
                shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // The image matrix is read only when the shader is built, so the scale and offset
                // in effect then are kept until the bitmap changes.
                shader.setLocalMatrix(getImageMatrix());
            }

            paint.setShader(shader);
            canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, getWidth() / 2.0F, paint);
        }
    }

    /**
     * The colour takes effect on the next draw; this method does not request a redraw itself.
     */
    public void setDrawColor(int color) {
        this.drawColor = color;
    }

}
