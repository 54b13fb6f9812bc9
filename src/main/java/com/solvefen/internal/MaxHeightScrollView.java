package com.solvefen.internal;

import android.content.Context;
import android.widget.ScrollView;

/**
 * A scroll view at most half the screen high, so a long message scrolls inside the prompt.
 */
class MaxHeightScrollView extends ScrollView {

    MaxHeightScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Half the display height, e.g. 960 px on a 1920 px screen; the parent's height spec is
        // replaced by this limit.
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
