/*
 * A loading indicator that draws a bitmap spinning about the view centre. onCreateAnimators
 * returns one endlessly repeating animator that writes the angle into degrees and asks for a
 * redraw. draw then moves the canvas origin to the centre, scales and rotates it, and stretches
 * the bitmap into the view bounds inset by 12. The bitmap is decoded from a raw resource on first
 * draw and decoded again if it has been recycled.
 */
package meltavik.best.libfacestickercamera.view.loadview.indicators;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import meltavik.best.libfacestickercamera.R;
import meltavik.best.libfacestickercamera.view.loadview.Indicator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BallClipRotateIndicator extends Indicator {
    float degrees;
    float scaleFloat = 1f;
    private Bitmap main_bmp;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        //set defaultPaint
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);

        float wi = getWidth() / 2;
        float hi = getHeight() / 2;
        float maxWi = wi;
        float maxHi = hi;

        // Zeroing these makes the rectangle below symmetric about the centre-moved origin.
        wi = 0;
        hi = 0;
        float r = 12;

        canvas.translate(maxWi, maxHi);
        canvas.scale(scaleFloat, scaleFloat);
        canvas.rotate(degrees);
        // The rectangle is inset by r on each side. For a 100 by 100 view, maxWi and maxHi are 50,
        // giving (-38, -38, 38, 38).
        RectF curveRect = new RectF(-maxWi + r, -maxHi + r, maxWi + wi - r, maxHi + hi - r);
        // The bitmap is loaded lazily here, not in a constructor, and is reloaded if something
        // recycled it.
        if (main_bmp == null || main_bmp.isRecycled()) {
            main_bmp = getImageFromResourceFile(R.drawable.anim_loading_mainbmp);
        }
        Rect rect = new Rect(0, 0, main_bmp.getWidth(), main_bmp.getHeight());
        canvas.drawBitmap(main_bmp, rect, curveRect, paint);
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animatorDots = new ArrayList<>();
        // One turn from 0 to 360 degrees every 750 ms. A repeat count of -1 makes it repeat
        // without end.
        ValueAnimator valueAnimatorDegrees = ValueAnimator.ofFloat(0, 180, 360);

        valueAnimatorDegrees.setDuration(750);
        valueAnimatorDegrees.setRepeatCount(-1);
        addUpdateListener(valueAnimatorDegrees, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                degrees = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        animatorDots.add(valueAnimatorDegrees);

        return animatorDots;
    }

    /**
     * Returns null when opening or reading the resource throws an IOException.
     */
    public Bitmap getImageFromResourceFile(int rId) {
        Bitmap img = null;
        InputStream is;
        try {
            Resources r = getContext().getResources();
            is = r.openRawResource(rId);
            img = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
        return img;
    }
}
