/*
 * Draws a TextDrawer's text one character at a time, placing each character where its raw ink
 * bounds land on its laid-out rectangle. An optional stroke pass goes under each character and an
 * optional underline under each line. It reads the drawer's rectangles, paints and styles on every
 * call, so the drawer must have refreshed after its last change. Dash and gap lengths for dashed
 * underlines come from dimension resources.
 */
package org.cyvirix.lib.text.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.text.R;

public class UnderlineRenderer {
    private TextDrawer drawer;
    private int mDashW = 0;
    private int mSpaceW = 0;

    public UnderlineRenderer(TextDrawer drawer) {
        this.drawer = drawer;
        mDashW = (int)this.drawer.getContext().getResources().getDimension(R.dimen.underlines_dashed_w);
        mSpaceW = (int)this.drawer.getContext().getResources().getDimension(R.dimen.underlines_space_w);
    }

    public void drawText(Canvas canvas, int x, int y) {
        Rect[] bounds = drawer.getCharRects();
        Rect[] biggerBounds = drawer.getMeasuredCharRects();
        String text = drawer.getText();
        if (text.contains("\n")) {
            String[] lines = text.split("\n");
            // chars holds the characters in the same order as the drawer's rectangle arrays,
            // newlines left out; startLine holds a first-and-last index pair for each non-empty
            // line, so lines "ab", "" and "cde" give 0, 1, 2, 4.
            List<Character> chars = new ArrayList<Character>();
            List<Integer> startLine = new ArrayList<Integer>();
            int index = 0;
            for (String str : lines) {
                for (char c : str.toCharArray()) {
                    chars.add(c);
                }
                if (str.length() != 0) {
                    startLine.add(index);
                    index += str.length();
                    startLine.add(index - 1);
                }
            }
            int n = 0;
            for (int i = 0; i < chars.size(); i++) {
                // Adding the laid-out rectangle and subtracting the raw bounds turns the ink
                // position into the origin passed to Canvas.drawText.
                int xx = x + bounds[i].left - biggerBounds[i].left;
                int yy = y + bounds[i].top - biggerBounds[i].top;
                char ch = chars.get(i);
                String t = "" + ch;

                // An underline starts when i reaches the first index of the next pair, and the
                // size check keeps n + 1 in range; it runs from the first character's ink left to
                // the last character's ink right, a tenth of the text size below the first
                // character's baseline.
                if (drawer.getUnderlineStyle() != TextDrawer.UNDERLINES_STYLE.NONE
                        && (n) < startLine.size() - 1
                        && i == startLine.get(n)) {
                    drawUnderline(
                            canvas,
                            xx + biggerBounds[i].left,
                            yy
                                    + (int) drawer.getPaint().getTextSize()
                                    / 10,
                            bounds[startLine.get(n + 1)].right
                                    - bounds[startLine.get(n)].left);
                    n += 2;
                }
                // The stroke goes first so the fill covers its inner half.
                if (drawer.isOutlined()) {
                    drawStrokeText(canvas, t, xx, yy);
                }
                canvas.drawText(t, xx, yy, drawer.getPaint());

            }
        } else {
            char[]  letters = text.toCharArray();
            // Checking bounds.length skips empty text, where bounds[letters.length - 1] would be
            // out of range; the line runs from x to the last character's ink right edge.
            if (bounds.length != 0 && drawer.getUnderlineStyle() != TextDrawer.UNDERLINES_STYLE.NONE) {
                drawUnderline(
                        canvas,
                        x,
                        y + bounds[0].top - biggerBounds[0].top + (int) drawer.getPaint().getTextSize()
                                / 10, bounds[letters.length - 1].right);
            }
            for (int i = 0; i < letters.length; i++) {
                int xx = x + bounds[i].left - biggerBounds[i].left;
                int yy = y + bounds[i].top - biggerBounds[i].top;
                String t = "" + letters[i];
                if (drawer.isOutlined()) {
                    drawStrokeText(canvas, t, xx, yy);
                }
                canvas.drawText(t, xx, yy, drawer.getPaint());
            }
        }
    }

    private void drawStrokeText(Canvas canvas, String text, int x, int y) {
        canvas.drawText(text, x, y, drawer.getStrokePaint());
    }

    /**
     * A fresh Paint copies the text paint's color, shader and alpha, so the underline shares any
     * texture; alpha is set after color because setColor also replaces alpha.
     */
    private void drawUnderline(Canvas canvas, int x, int y, int width) {
        Paint paint = new Paint();
        switch (drawer.getUnderlineStyle()) {
            case SINGLE:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(drawer.getTextSize() / 16);
                paint.setColor(drawer.getPaint().getColor());
                paint.setShader(drawer.getPaint().getShader());
                paint.setAlpha(drawer.getPaint().getAlpha());

                canvas.drawLine(x, y, x + width, y, paint);
                break;
            case DOUBLE:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(drawer.getTextSize() / 25);
                paint.setColor(drawer.getPaint().getColor());
                paint.setShader(drawer.getPaint().getShader());
                paint.setAlpha(drawer.getPaint().getAlpha());

                canvas.drawLine(x, y, x + width, y, paint);
                canvas.drawLine(x, y + paint.getStrokeWidth() * 2,
                        x + width, y + paint.getStrokeWidth() * 2, paint);
                break;
            case DASHED:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(drawer.getTextSize() / 16);
                paint.setColor(drawer.getPaint().getColor());
                paint.setShader(drawer.getPaint().getShader());
                paint.setAlpha(drawer.getPaint().getAlpha());
                // Dashes of mDashW start every mDashW + mSpaceW pixels and the last one is cut at
                // the end: width 25, dash 10 and gap 5 give dashes over 0 to 10 and 15 to 25.
                int v = mDashW;
                int i = x;
                while (i < x + width) {
                    if (i + v > x + width) {
                        v = x + width - i;
                    }
                    canvas.drawLine(i, y, i + v, y, paint);
                    i = i + mDashW + mSpaceW;
                }
                break;
            default:
                break;
        }
    }
}
