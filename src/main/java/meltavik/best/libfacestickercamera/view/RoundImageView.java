/*
 * An image view clipped to a rounded rectangle. Each draw builds a path with straight edges and
 * quadratic corners inset by cornerRadius, read from the round_imgview_corner dimension, and clips
 * the canvas to it before the normal ImageView drawing. The size used by onDraw is cached in
 * onLayout.
 */
package meltavik.best.libfacestickercamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import meltavik.best.libfacestickercamera.R;

public class RoundImageView extends AppCompatImageView {
    float viewWidth;
    float viewHeight;
    float cornerRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below API 18, clipPath is not supported on a hardware-accelerated canvas, so the view
        // draws in software there.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        cornerRadius = context.getResources().getDimension(R.dimen.round_imgview_corner);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is skipped when either side is not larger than the radius, e.g. a 10 px tall
        // view with a 12 px radius, and before the first layout, while both sizes are still 0.
        if (viewWidth > cornerRadius && viewHeight > cornerRadius) {
            Path path = new Path();
            path.moveTo(cornerRadius, 0);
            path.lineTo(viewWidth - cornerRadius, 0);
            // Each quadTo uses the view's true corner as its control point, curving from the inset
            // point on one edge to the inset point on the next; the result is a quadratic curve,
            // not a circular arc.
            path.quadTo(viewWidth, 0, viewWidth, cornerRadius);
            path.lineTo(viewWidth, viewHeight - cornerRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            path.lineTo(cornerRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
            path.lineTo(0, cornerRadius);
            path.quadTo(0, 0, cornerRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
