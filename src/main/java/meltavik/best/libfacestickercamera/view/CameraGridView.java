/*
 * Inflates the view_grid_view layout into this FrameLayout, so the grid can be placed in XML or
 * code as a single view; each of the three constructors runs the same inflation.
 */
package meltavik.best.libfacestickercamera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import meltavik.best.libfacestickercamera.R;

public class CameraGridView extends FrameLayout {
    private Context context;

    public CameraGridView(Context context) {
        super(context);
        inflateView(context);
    }

    public CameraGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public CameraGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    /**
     * The inflated layout is attached directly to this view (attachToRoot true) and becomes its
     * child; the context argument is only stored afterwards.
     */
    private void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_grid_view, this, true);

        this.context = context;

    }
}
