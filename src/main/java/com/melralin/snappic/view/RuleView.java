package com.melralin.snappic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ruler inside the straightening scroll view: values 0 to 18, one tick each, read at the
 * middle of the scroll view. Scrolling reports the value under the middle to the listener.
 */
public class RuleView extends View {
    private static final float MAX_VALUE = 18f;
    private final float tickSpacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MyHorizontalScrollView scrollView;
    private RuleChangeListener listener;
    private float defaultValue;

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 dp between ticks. At density 2 that is 48 px, so the 18 steps span 864 px.
        tickSpacing = 24 * getResources().getDisplayMetrics().density;
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setHorizontalScrollView(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setRuleChangeListener(RuleChangeListener listener) {
        this.listener = listener;
    }

    /** The scroll position turned into the value under the middle. */
    public void setScrollerChanged(int l, int t, int oldl, int oldt) {
        if (listener != null) {
            // Scroll x divided by the tick spacing, clamped to 0..18. With 48 px ticks, a scroll
            // of 120 px reads 2.5.
            listener.onRuleChanged(Math.max(0f, Math.min(MAX_VALUE, l / tickSpacing)));
        }
    }

    /** Scrolls the ruler so that value stands in the middle, again once the ruler is laid out. */
    public void setDefaultScaleValue(float value) {
        // Kept so that onLayout can apply it again. HorizontalScrollView clamps scrollTo to the
        // laid-out width, so a call before layout ends at 0.
        defaultValue = value;
        if (scrollView != null) {
            scrollView.scrollTo(Math.round(value * tickSpacing), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Half a screen of blank on each side lets both ends reach the middle of the scroll view.
        setMeasuredDimension(getResources().getDisplayMetrics().widthPixels + Math.round(MAX_VALUE * tickSpacing), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            setDefaultScaleValue(defaultValue);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is a screen plus 18 ticks, so start is half a screen and tick 0 sits under the
        // middle at scroll 0.
        float start = (getWidth() - MAX_VALUE * tickSpacing) / 2;
        // i is compared with a float, so 19 ticks are drawn, 0 through 18.
        for (int i = 0; i <= MAX_VALUE; i++) {
            float x = start + i * tickSpacing;
            // Ticks 0, 9 and 18 run full height; the others start a third of the way down.
            float top = i % 9 == 0 ? 0 : getHeight() / 3f;
            canvas.drawLine(x, top, x, getHeight(), paint);
        }
    }

    public interface RuleChangeListener {
        void onRuleChanged(float scale);
    }
}
