/*
 * Measures a string with an Android Paint and lays out one rectangle per character, so the text
 * can be drawn glyph by glyph. Layout supports per-line alignment, letter and line spacing, a
 * texture, a drop shadow and a stroke outline. Every setter that changes geometry calls refresh(),
 * which rebuilds the line list, the laid-out character rectangles, the overall bounds and the raw
 * per-character bounds in that order, then updates the outline helper. drawText hands the canvas
 * first to OutlineDrawer and then to UnderlineRenderer. UnderlineRenderer holds this object and
 * reads its paints, rectangles and underline style on every draw.
 */
package org.cyvirix.lib.text.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cyvirix.lib.text.R;

public
class TextDrawer {

    /**
     * Directions for the drop shadow set by setShadowAlign; each one picks the signs of the shadow
     * offsets, and NONE removes the shadow layer.
     */
    public enum SHADOWALIGN {
        NONE, LEFT_TOP, LEFT_BOTTOM, BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, TOP
    }
    public enum TEXTALIGN {
        LEFT, RIGHT, CENTER
    }
    /**
     * Read by UnderlineRenderer, which draws no underline while the style is NONE.
     */
    public enum UNDERLINES_STYLE {
        NONE, SINGLE, DOUBLE, DASHED, POINT_DASHED
    }

    private TEXTALIGN align = TEXTALIGN.LEFT;
    private SHADOWALIGN shadowAlign = SHADOWALIGN.NONE;
    private UNDERLINES_STYLE underlineStyle = UNDERLINES_STYLE.NONE;

    private String text = "";
    private Paint paint = new Paint();

    private int color = Color.WHITE;
    private Bitmap texture = null;
    private Rect bounds = new Rect();
    /**
     * Laid-out ink rectangle of each character across all lines in text order, relative to the
     * top-left of the whole text; newline characters get no entry.
     */
    private Rect[] charRects;
    /**
     * Raw ink bounds of each character relative to its own drawing origin, in the same order as
     * charRects, so the difference between the two arrays gives the origin at which to draw that
     * character.
     */
    private Rect[] measuredCharRects;
    /**
     * Lines from splitLines, including an empty entry for each trailing newline; measureTextBounds
     * reads this field, so refresh rebuilds it first.
     */
    private String[] lines;
    /**
     * Cleared by the constructor when textWidth is zero or more; while true, text with newlines is
     * measured and laid out as a single line.
     */
    private boolean singleLine = true;
    /**
     * Set by measureTextBounds to whether the last measurement took the multi-line path.
     */
    private boolean multiLine = false;

    private boolean outlined = false;

    private boolean cached = false;
    private int lineCount = 0;

    /**
     * Stroke-only paint drawn under each glyph when outlined is true; setTextSize and setTypeface
     * keep its size and typeface equal to paint's.
     */
    private TextPaint strokePaint;

    private int offsetX = 0;
    private int offsetY = 0;

    private int lineSpacing = 0;
    private int letterSpacing = 0;

    private Typeface typeface;

    /**
     * Stroke width of strokePaint in pixels, read from a dimension resource and truncated to int.
     */
    private int sideTraceWidth;

    private int fixedWidth = 0;
    private int fixedHeight = 0;

    private int angle = 0;

    private boolean locked = false;

    private int minWidth = -1;
    private int minHeight = -1;

    private Context context;


    /**
     * Passes textWidth 2, so singleLine becomes false and text containing newlines is laid out
     * line by line.
     */
    public TextDrawer(Context context, String text){
        this(context,text,2);
    }

    public TextDrawer(Context context, String text,int textWidth) {

        this.context  = context;

        this.text = text;
        this.strokePaint = new TextPaint();

        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.typeface = Typeface.DEFAULT;
        this.paint.setColor(Color.WHITE);
        this.paint.setTypeface(typeface);

        // Any non-negative textWidth turns on multi-line layout; only a negative value keeps
        // singleLine true.
        if(textWidth>=0){
            singleLine = false;
        }

        sideTraceWidth = (int)context.getResources().getDimension(R.dimen.side_traces_width);
        this.strokePaint.setFakeBoldText(true);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.BLACK);
        this.strokePaint.setStrokeWidth((float)sideTraceWidth);

        // Both helpers must exist before the refresh() call below, because refresh ends with
        // mOutlineDrawer.update().
        mUnderlineDrawer = new UnderlineRenderer(this);
        mOutlineDrawer = new OutlineDrawer(this);


        // Shadow blur radius and offsets come from dimension resources; setShadowAlign only
        // chooses the signs applied to mDx and mDy.
        mRadius = (int)context.getResources().getDimension(R.dimen.shadow_radius);

        mDx = (int)context.getResources().getDimension(R.dimen.shadow_dx);
        mDy = (int)context.getResources().getDimension(R.dimen.shadow_dy);


        // Builds every cached measurement for the initial text, so the getters return arrays
        // rather than null before any setter has run.
        refresh();

    }
    private int mRadius ;
    private int mDx ;

    private int mDy ;

    private UnderlineRenderer mUnderlineDrawer;


    private OutlineDrawer mOutlineDrawer;

    /**
     * Calls the outline helper before the character renderer, so anything the outline paints lies
     * beneath the characters; x and y are added to every laid-out rectangle.
     */
    public void drawText(Canvas canvas, int x, int y) {
        mOutlineDrawer.draw(canvas, x, y);
        mUnderlineDrawer.drawText(canvas, x, y);
    }

    public Rect[] getCharRects() {
        return charRects;
    }
    /**
     * Positions every character's ink rectangle relative to the whole text. With newlines and
     * singleLine false, each line is measured by measureLine, moved down one pitch (font spacing
     * plus lineSpacing) per preceding line and moved right by its alignment offset. Otherwise the
     * whole text is measured as one line. The rectangles returned by measureLine are shifted in
     * place before being collected.
     */
    private Rect[] layoutCharRects() {
        List<Rect> ret = new ArrayList<Rect>();

        String[] lines;

        if (text.contains("\n")&&!singleLine) {
            // String.split drops trailing empty strings, so this array can be shorter than the
            // lines field; empty lines in the middle stay, add no rectangles and still advance
            // preHH.
            lines = text.split("\n");

            switch (align) {
                case CENTER:
                    // 计算每行大小
                    Rect bounds = new Rect();
                    Rect[][] rects = new Rect[lines.length][];
                    int[] lineWidths = new int[lines.length];
                    int index = 0;
                    int maxLineWidth = 0;
                    for (String str : lines) {
                        bounds = new Rect();
                        paint.getTextBounds(str, 0, str.length(), bounds);
                        // Line width is its ink width plus the letter-spacing term; only its
                        // difference from the widest line matters below.
                        int width = (bounds.right - bounds.left)
                                + (str.length() * getLetterSpacing() - 1);
                        lineWidths[index] = width;
                        if (maxLineWidth < width) {
                            maxLineWidth = width;
                        }
                        index++;
                    }

                    // 计算每行左上角坐标（相对于所有文字）
                    for (int i = 0; i < lines.length; i++) {
                        rects[i] = measureLine(lines[i]);
                    }
                    index = 0;
                    int preHH = 0;
                    for (Rect[] rs : rects) {
                        // Half of the gap to the widest line centres this line: with widths 100
                        // and 60 the shorter line shifts right by 20.
                        int left2 = (maxLineWidth - lineWidths[index]) / 2;
                        for (Rect r : rs) {
                            r.left += left2;
                            r.right += left2;
                            r.top += preHH;
                            r.bottom += preHH;
                            ret.add(r);
                        }
                        index++;

                        preHH += (int) (this.paint.getFontSpacing() + getLineSpacing());
                    }
                    break;
                case RIGHT:
                    bounds = new Rect();
                    rects = new Rect[lines.length][];
                    lineWidths = new int[lines.length];
                    index = 0;
                    maxLineWidth = 0;
                    for (String str : lines) {
                        bounds = new Rect();
                        paint.getTextBounds(str, 0, str.length(), bounds);
                        int width = (bounds.right - bounds.left)
                                + (str.length() * getLetterSpacing() - 1);
                        lineWidths[index] = width;
                        if (maxLineWidth < width) {
                            maxLineWidth = width;
                        }
                        index++;
                    }
                    for (int i = 0; i < lines.length; i++) {
                        rects[i] = measureLine(lines[i]);
                    }
                    index = 0;
                    preHH = 0;
                    for (Rect[] rs : rects) {
                        // The full gap right-aligns the line: with widths 100 and 60 the shorter
                        // line shifts right by 40.
                        int left2 = maxLineWidth - lineWidths[index];
                        for (Rect r : rs) {
                            r.left += left2;
                            r.right += left2;
                            r.top += preHH;
                            r.bottom += preHH;
                            ret.add(r);
                        }
                        index++;

                        preHH += (int) (this.paint.getFontSpacing() + getLineSpacing());
                    }
                    break;
                // Lines keep their measured x positions and only move down.
                case LEFT:
                    rects = new Rect[lines.length][];
                    for (int i = 0; i < lines.length; i++) {
                        rects[i] = measureLine(lines[i]);
                    }
                    preHH = 0;
                    for (Rect[] rs : rects) {
                        for (Rect r : rs) {
                            r.top += preHH;
                            r.bottom += preHH;
                            ret.add(r);
                        }
                        preHH += (int) (this.paint.getFontSpacing() + getLineSpacing());
                    }
                    break;
            }

        } else {
            // Single-line path, also taken when singleLine is true, so newline characters are
            // measured like any other character.
            Rect[] rs = measureLine(text);
            for (Rect r : rs) {
                ret.add(r);
            }

        }
        return ret.toArray(new Rect[ret.size()]);
    }

    /**
     * Builds the ink rectangle of each character of one line. It finds where each character starts
     * with Paint.measureText on growing prefixes, so kerning within the line is kept, then spreads
     * the rectangles by letterSpacing.
     */
    private Rect[] measureLine(String text) {
        Rect bounds = new Rect();
        Rect bounds2 = new Rect();
        // The origin shift comes from the ink bounds of the drawer's whole text, not of the line
        // passed in, so every line measured gets the same hh and wh.
        this.getPaint().getTextBounds(this.getText(), 0,
                this.getText().length(), bounds2);

        // Negating the ink left and top moves the top-left of the text's ink to 0,0; wh is the
        // distance from the top of the ink down to the baseline.
        float hh = -bounds2.left;
        float wh = -bounds2.top;

        char[] source = text.toCharArray();
        Rect[] rs = new Rect[source.length];
        int left = (int) hh;
        for (int i = 0; i < source.length; i++) {
            char ch = source[i];
            paint.getTextBounds("" + ch, 0, 1, bounds);
            // The character's own ink box, moved to the current pen position and down by wh.
            rs[i] = new Rect(bounds.left + left, (int) wh + bounds.top,
                    bounds.left + left + bounds.width(), (int) wh
                    + bounds.bottom);
            if(i+1<source.length){
                // Start of the next character is the width of the prefix through it minus its own
                // width: if "AB" measures 30 and "B" measures 14, the second character starts at
                // 16 plus hh.
                left = ((int)paint.measureText(text, 0, i + 2)+(int)hh)
                        - (int)paint.measureText(text, i + 1, i + 2);
            }
        }

        // Each character moves right by its index times letterSpacing: with spacing 5 the third
        // character shifts by 10.
        int spacing = 0;
        for (Rect b : rs) {
            b.left += spacing;
            b.right += spacing;
            spacing += this.getLetterSpacing();
        }

        return rs;
    }

    public Rect getBounds() {
        return bounds;
    }
    /**
     * Returns a rectangle at 0,0 the size of bounds, grown on both sides when the outline bounds
     * reach past them; l takes the smaller of the left and right overhang measures and t of top
     * and bottom, and a negative value means overhang.
     */
    public Rect getClippedBounds() {
        int l = mOutlineDrawer.getOutlineBounds().left;
        int t = mOutlineDrawer.getOutlineBounds().top;
        int r = bounds.right - mOutlineDrawer.getOutlineBounds().right;
        int b = bounds.bottom - mOutlineDrawer.getOutlineBounds().bottom;
        l = l < r ? l : r;
        t = t < b ? t : b;
        int w = bounds.width();
        int h = bounds.height();
        // A negative overhang is added on both sides: bounds 200 wide with outline left -6 and
        // right 206 give l = -6 and a width of 212.
        w = l < 0 ? w - l * 2 : w;
        h = t < 0 ? h - t * 2 : h;
        return new Rect(0, 0, w, h);
    }
    public String[] getLines() {
        return lines;
    }
    /**
     * String.split drops trailing empty strings, so trailing newlines are counted and the array is
     * padded: "ab" followed by two newlines splits to ["ab"], n is 2, and the result is ["ab", "",
     * ""].
     */
    private String[] splitLines() {
        String[] lines = this.getText().split("\n");

        char[] source = this.getText().toCharArray();
        int i = source.length - 1;
        int n = 0;
        // 统计末尾连续换行符的个数
        while (i >= 0) {
            if (source[i] == '\n') {
                n++;
            } else {
                break;
            }
            i--;
        }

        // Arrays.copyOf pads the new slots with null, which the loop below replaces with empty
        // strings.
        lines = Arrays.copyOf(lines, lines.length + n);
        for (int j = 0; j < lines.length; j++) {
            if (lines[j] == null) {
                lines[j] = "";
            }
        }
        return lines;
    }

    /**
     * Computes the text size with its top-left at 0,0 and records in multiLine which path was
     * taken.
     */
    private Rect measureTextBounds() {
        Rect ret = new Rect();
        if (text.contains("\n")&&!singleLine) {
            multiLine = true;
            String[] lines = this.getLines();
            int hh = 0;
            int ww = 0;
            for (String str : lines) {
                Rect tmp = new Rect();
                paint.getTextBounds(str, 0, str.length(), tmp);
                // Width is the widest line's ink width plus the gaps between its characters.
                int tWidth = (tmp.right - tmp.left)
                        + (str.length() - 1) * getLetterSpacing();
                if (ww < tWidth) {
                    ww = tWidth;
                }
                // Height is one pitch per entry of lines, so trailing newlines add height: three
                // lines at font spacing 40 and lineSpacing 5 give 135.
                hh += (int) (paint.getFontSpacing() + getLineSpacing());
            }
            ret.set(0, 0, ww, hh);
        } else {
            multiLine = false;
            Rect tmp = new Rect();
            paint.getTextBounds(text, 0, text.length(), tmp);
            // The one-line height is the ink height of the whole text, not the font spacing.
            ret.set(0, 0, tmp.right - tmp.left
                    + (text.length() - 1) * getLetterSpacing(), tmp.height());
        }
        return ret;
    }

    public Rect[] getMeasuredCharRects() {
        return measuredCharRects;
    }

    /**
     * Collects each character's raw ink bounds, splitting on newlines under the same condition as
     * layoutCharRects, so index i names the same character in both arrays.
     */
    private Rect[] measureCharRects() {

        List<Rect> ret = new ArrayList<Rect>();

        if (text.contains("\n")&&!singleLine) {
            String[] lines = text.split("\n");
            for (String line : lines) {
                Rect[] rs = measureCharBounds(line);
                for (Rect r : rs) {
                    ret.add(r);
                }
            }
        } else {
            Rect[] rs = measureCharBounds(text);
            for (Rect r : rs) {
                ret.add(r);
            }
        }
        return ret.toArray(new Rect[ret.size()]);
    }

    /**
     * Each char is measured on its own, relative to its own drawing origin, with no position or
     * spacing applied.
     */
    private Rect[] measureCharBounds(String text) {
        List<Rect> ret = new ArrayList<Rect>();
        char[] source = text.toCharArray();
        for (char c : source) {
            Rect tmp = new Rect();
            paint.getTextBounds("" + c, 0, 1, tmp);
            ret.add(tmp);
        }
        return ret.toArray(new Rect[ret.size()]);
    }

    /**
     * Order matters: lines is rebuilt before measureTextBounds reads it through getLines, and the
     * outline helper is updated last, after every cached measurement is current.
     */
    public void refresh(){
        lines = splitLines();
        charRects = layoutCharRects();
        bounds = measureTextBounds();
        measuredCharRects = measureCharRects();

        mOutlineDrawer.update();

    }

    public TEXTALIGN getAlign() {
        return align;
    }

    public void setAlign(TEXTALIGN align) {
        this.align = align;

        refresh();
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    /**
     * Changes only the fill paint; color does not affect any measurement, so no refresh is run.
     */
    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(this.color);
    }

    /**
     * The previous texture is recycled, so callers must not use it again. Passing the texture that
     * is already set keeps it. A null texture clears the shader and skips refresh().
     */
    public void setTexture(Bitmap texture) {
        paint.setShader(null);
        if (this.texture != null && this.texture != texture) {
            this.texture.recycle();
            this.texture = null;
        }
        this.texture = texture;
        if (this.texture != null) {
            // MIRROR tiling on both axes reflects the bitmap wherever the text is larger than the
            // texture.
            BitmapShader bitmapShader = new BitmapShader(this.texture,
                    Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
            this.paint.setShader(bitmapShader);
            refresh();
        }
    }

    public void setTypeface(Typeface type) {
        this.typeface = type;
        this.paint.setTypeface(typeface);
        // The stroke paint gets the same typeface, so outlines trace the same glyph shapes.
        this.strokePaint.setTypeface(typeface);

        refresh();
    }

    public void setText(String text) {
        this.text = text;
        refresh();
    }

    public void setTextSize(float size) {
        this.paint.setTextSize(size);
        // Keeps the stroke paint in step, so outline strokes match the glyph size.
        this.strokePaint.setTextSize(size);
        refresh();
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return paint != null ? this.color : Color.WHITE;
    }

    public float getTextSize() {
        return paint.getTextSize();
    }
    public Paint getPaint() {
        return paint;
    }

    public void setOutlineStyle(OutlineDrawer.ShadowListener shadowListener,
                                OutlineDrawer.ColorListener colodListener, OutlineDrawer.SizeListener sizeListener,
                                OutlineDrawer.AlphaListener alphaListener, OutlineDrawer.PositionListener positionListener) {
        mOutlineDrawer.setStyle(shadowListener, colodListener, sizeListener,
                alphaListener, positionListener);
        refresh();
    }




    /**
     * Maps the direction to the signs of the shadow offsets; canvas y grows downward, so
     * LEFT_BOTTOM uses -mDx and +mDy. Only the fill paint gets the shadow layer, and refresh is
     * not run.
     */
    public void setShadowAlign(SHADOWALIGN shadow) {


        this.shadowAlign = shadow;


            switch (shadow) {
                case LEFT_TOP:
                    paint.setShadowLayer(mRadius, (float) -mDx, (float) -mDy,
                            Color.BLACK);
                    break;
                case LEFT_BOTTOM:
                    paint.setShadowLayer(mRadius, (float) -mDx, (float) mDy,
                            Color.BLACK);
                    break;
                case BOTTOM:
                    paint.setShadowLayer(mRadius, 0, (float) mDy,
                            Color.BLACK);
                    break;
                case RIGHT_TOP:
                    paint.setShadowLayer(mRadius, (float) mDx, (float) -mDy,
                            Color.BLACK);
                    break;
                case RIGHT_BOTTOM:
                    paint.setShadowLayer(mRadius, (float) mDx, (float) mDy,
                            Color.BLACK);
                    break;
                case TOP:
                    paint.setShadowLayer(mRadius, 0, (float) -mDy,
                            Color.BLACK);
                    break;
                case NONE:
                    // A zero radius with a transparent color removes the shadow layer.
                    paint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                    break;
                default:
                    break;
            }

    }


    public SHADOWALIGN getShadowAlign() {
        return this.shadowAlign;
    }

    public SHADOWALIGN getShadowAlignValue() {
        return this.shadowAlign;
    }

    public boolean isOutlined() {
        return outlined;
    }

    /**
     * Read by UnderlineRenderer, which then draws each character with strokePaint before the fill.
     */
    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }
    /**
     * Sets only the outline stroke color; the fill color is set with setColor.
     */
    public void setStrokeColor(int color) {
        this.strokePaint.setColor(color);
    }
    public Paint getStrokePaint() {
        return strokePaint;
    }


    public UNDERLINES_STYLE getUnderlineStyle() {
        return underlineStyle;
    }
    public void setUnderlineStyle(UNDERLINES_STYLE style) {
        underlineStyle = style;
    }


    /**
     * UnderlineRenderer also copies this alpha onto underlines; a later setColor replaces it with
     * the color's own alpha byte.
     */
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }
    public int getAlpha() {
        return paint.getAlpha();
    }

    public int getLineSpacing() {
        return lineSpacing;
    }
    /**
     * Spacing changes the layout, so refresh rebuilds every cached measurement.
     */
    public void setLineSpacing(int sp) {
        lineSpacing = sp;
        refresh();
    }
    public int getLetterSpacing() {
        return letterSpacing;
    }
    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
        refresh();
    }

    public void clearOutline() {
        mOutlineDrawer.clear();
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }
    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getOutlineWidth() {
        return mOutlineDrawer.getWidth();
    }
    public void setOutlineWidth(int width) {
        mOutlineDrawer.setWidth(width);
    }



    public void setUserIndex(int index) {
        this.userIndex = index;
    }

    private int userIndex;


    public Context getContext() {
        return context;
    }


    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Takes effect at the next refresh, which setters such as setText trigger.
     */
    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;


    }
}
