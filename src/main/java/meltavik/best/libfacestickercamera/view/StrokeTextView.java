/*
 * Draws outlined text by keeping a second TextView styled as a gray 1-pixel stroke and painting it
 * under this view's normal text. That view belongs to no parent, so this class measures it, lays
 * it out and draws it, and copies its own text and layout params to it so both render the same
 * string in the same place.
 */
package meltavik.best.libfacestickercamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends AppCompatTextView {
    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        // Created with the same arguments as this view, so the outline picks up the same text
        // attributes from XML.
        strokeView = new TextView(context);
        applyStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        applyStrokeStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeView = new TextView(context, attrs, defStyleAttr);
        applyStrokeStyle();
    }

    /**
     * The stroke style turns the glyphs into outlines; gravity is copied only here, so later
     * gravity changes on this view are not passed on.
     */
    public void applyStrokeStyle() {

        TextPaint paint = strokeView.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(Color.parseColor("#888888"));
        strokeView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        CharSequence tvText = strokeView.getText();

        // A differing text is copied over and a redraw is posted so the new outline appears.
        if (tvText == null || !tvText.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }

        // Measured with the same specs so the outline text wraps and sizes like the fill text.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A text change that skips measuring only invalidates, so the outline text is synced here
        // too.
        CharSequence strokeText = strokeView.getText();
        if (strokeText == null || !strokeText.equals(getText())) {
            strokeView.setText(getText());
        }
        // Drawing the outline first lets the fill text paint over the inner half of the stroke.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }
}
