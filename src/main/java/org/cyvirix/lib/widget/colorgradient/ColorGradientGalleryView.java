/*
 * Two ColorGalleryView strips, inflated from a layout, pick the two end colors of a vertical
 * gradient; this view listens to both and keeps the pair in a shared array, the top color at index
 * 0 and the bottom at index 1. Each reported color updates its slot, builds a top-to-bottom
 * GradientDrawable and passes it to the GradientListener if one is set. Resizing splits the height
 * between the strips, and the first sizing points them at the palette's two ends.
 */
package org.cyvirix.lib.widget.colorgradient;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.lib.syslayerselector.R;
import org.cyvirix.lib.widget.listener.GradientListener;
import org.cyvirix.lib.widget.listener.ColorChangeListener;
import org.cyvirix.lib.widget.colorgallery.ColorGalleryView;

public class ColorGradientGalleryView extends FrameLayout implements ColorChangeListener {

    private ColorGalleryView topGallery;

    private ColorGalleryView bottomGallery;

    private GradientListener listener;

    private int[] gradientColors = new int[2];

    private Context context;

    public ColorGradientGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_colorgradientgallery, this, true);

        // Must follow the inflate, since the galleries are looked up among the inflated children.
        initViews();
        // Start colors come from the palette's middle, e.g. colorCount 10 gives indices 5 (top)
        // and 4 (bottom).
        gradientColors[0] = org.cyvirix.lib.color.ColorPalette.getColor(org.cyvirix.lib.color.ColorPalette.colorCount / 2);
        gradientColors[1] = org.cyvirix.lib.color.ColorPalette.getColor(org.cyvirix.lib.color.ColorPalette.colorCount / 2 - 1);


    }

    private void initViews() {
        topGallery = (ColorGalleryView) findViewById(R.id.gallerytop);
        topGallery.setListener(this);
        topGallery.setFocusable(true);
        bottomGallery = (ColorGalleryView) findViewById(R.id.gallerybottom);
        bottomGallery.setListener(this);
        bottomGallery.setFocusable(true);
    }

    public void setListener(GradientListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // half of the height in dp, less a 2dp gap between the galleries
        int temph = (DisplayUtil.px2dip(context, h) - 2) / 2;
        // With h equal to 200dp, temph is (200-2)/2 = 99, so each gallery is 99dp tall.
        int heightPx = DisplayUtil.dip2px(context, temph);

        topGallery.setLayoutParams(new LayoutParams(w, heightPx, Gravity.TOP));
        bottomGallery.setLayoutParams(new LayoutParams(w, heightPx, Gravity.BOTTOM));
        // Integer division gives, for temph 99, sizes 99/5 = 19 and 19*4 = 76.
        topGallery.setGalleryItemSize(temph / 5, temph / 5 * 4, 0, true);
        bottomGallery.setGalleryItemSize(temph / 5, temph / 5 * 4, 0, false);

        // Both old sizes are zero only on the first sizing, so later resizes keep the galleries'
        // current positions.
        if (oldw == 0 && oldh == 0) {
            topGallery.setPointTo(0);
            bottomGallery.setPointTo(org.cyvirix.lib.color.ColorPalette.colorCount - 1);
        }

    }

    public GradientDrawable getGradientDrawable() {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
    }

    @Override
    public void onColorChanged(int color, View view) {
        // A view that is neither gallery is ignored, and with no listener set only the stored
        // color changes.
        if (view == topGallery) {
            gradientColors[0] = color;
            if (listener != null) {
                listener.onGradientChanged(getGradientDrawable());
            }
        }

        if (view == bottomGallery) {
            gradientColors[1] = color;
            if (listener != null) {
                listener.onGradientChanged(getGradientDrawable());
            }
        }
    }
}
