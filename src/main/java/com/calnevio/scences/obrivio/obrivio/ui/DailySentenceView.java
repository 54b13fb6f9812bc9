package com.calnevio.scences.obrivio.obrivio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The sentence above the daily interstitial's ad; its text comes from the layout.
 */
public class DailySentenceView extends TextView {
    public DailySentenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
