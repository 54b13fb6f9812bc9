/*
 * Draws an image view as a filled circle, either in a solid colour set through setDrawColor or
 * with the current bitmap painted through a shader, so the image appears cropped to a circle. The
 * circle is centred with a radius of half the width, so a non-square view still gets a width-based
 * circle. A lazily created Paint and a cached shader are reused across draws.
 */
package meltavik.best.libfacestickercamera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CircleImageView extends AppCompatImageView {
    private Paint paint;
    private BitmapShader shader;
    private Bitmap bitmap;

    /**
     * -1 means no colour, so the bitmap is drawn; because -1 as a colour int is opaque white,
     * setting opaque white also selects bitmap mode.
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
        if(paint == null){
            paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
        }
        if(drawColor != -1){
            // Clears any shader left from a bitmap-mode draw, since a set shader takes precedence
            // over the paint's solid colour.
            paint.setShader(null);
            paint.setColor(drawColor);
            canvas.drawCircle(getWidth() / 2f,getHeight() / 2f,getWidth() / 2f,paint);
        } else {
            // The bitmap and shader are built on a bitmap-mode draw and reused on later draws
            // until the drawable's bitmap changes.
            Drawable drawable = getDrawable();
            // A drawable that is missing or not bitmap-backed falls back to normal ImageView
            // drawing, without the circular crop.
            if(!(drawable instanceof BitmapDrawable)){
                super.onDraw(canvas);
                return;
            }
            Bitmap current = ((BitmapDrawable)drawable).getBitmap();
            if(bitmap != current){
                bitmap = current;
                shader = null;
            }
            if(shader == null){
                shader = new BitmapShader(bitmap,Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // The image matrix maps bitmap pixels into view space as the scale type lays them
                // out; it is read only when the shader is built.
                shader.setLocalMatrix(getImageMatrix());
            }
            paint.setShader(shader);
            canvas.drawCircle(getWidth() / 2f,getHeight() / 2f,getWidth() / 2f,paint);
        }
    }

    /**
     * Takes effect on the next draw; this method does not call invalidate itself.
     */
    public void setDrawColor(@ColorInt int color){
        this.drawColor = color;
    }
}
