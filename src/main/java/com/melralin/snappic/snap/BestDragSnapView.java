package com.melralin.snappic.snap;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer of snaps laid over the square picture; drawSnaps draws them into a saved picture.
 */
public class BestDragSnapView extends View {

    public BestDragSnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the whole view, background included, into the given canvas at the canvas's current
     * origin and scale.
     */
    public void drawSnaps(Canvas canvas) {
        draw(canvas);
    }
}
