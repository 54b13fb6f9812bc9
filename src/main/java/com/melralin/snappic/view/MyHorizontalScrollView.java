/*
 * Forwards every scroll position change to one optional listener, after the base class has handled
 * it.
 */
package com.melralin.snappic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that reports each scroll to its listener.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    private ScrollListener listener;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolls are simply not reported.
        if (listener != null) {
            listener.onScrolled(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        /**
         * Arguments arrive as new left, new top, old left, old top, in that order, whatever the
         * parameter names say.
         */
        void onScrolled(int x1, int x2, int y1, int y2);
    }
}
