/*
 * Draws a TextDrawer's text one character at a time from its per-character bounds, adds an
 * underline to each line in the drawer's style, and swaps every "人" for an emoji bitmap. For
 * multi-line text, draw first collects the first and last character index of each non-empty line,
 * then walks the characters: it draws a line's underline on reaching its first character, draws
 * the stroke outline when the drawer is visible, and then draws the fill. The emoji is picked from
 * EmojiUsageTracker's position map by character index, and emoji 0 is used when no emoji is found.
 * Dash and gap widths are read from dimension resources once, in the constructor.
 */
package org.cyvirix.lib.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyvirix.instatextview.R;
import org.cyvirix.instatextview.emoji.Emoji;
import org.cyvirix.instatextview.emoji.store.EmojiStore;
import org.cyvirix.instatextview.emoji.store.EmojiUsageTracker;

public class TextUnderlineRenderer {
    private int dashedWidth;// 下划线虚线段的宽度
    private int spaceWidth;// 下划线虚线之间的空格宽度

    private TextDrawer drawer;

    public TextUnderlineRenderer(TextDrawer drawer) {
        this.drawer = drawer;
        // Resource dimensions are truncated to whole pixels.
        dashedWidth = (int) drawer.getContext().getResources().getDimension(R.dimen.underlines_dashed_w);
        spaceWidth = (int) drawer.getContext().getResources().getDimension(R.dimen.underlines_space_w);
    }

    /**
     * 实际绘制逻辑，绘制下划线和字符，字符"人"以表情图片代替
     */
    public void draw(Canvas canvas, int px, int py) {
        // Both arrays are indexed by character position with newlines excluded, so they need at
        // least one entry per non-newline character.
        Rect[] charBounds = drawer.getCharBounds();
        Rect[] rawCharBounds = drawer.getRawCharBounds();
        String text = drawer.getText();

        if (text.contains("\n")) {
            String[] lineText = text.split("\n");
            List<Character> charList = new ArrayList<Character>();
            // Holds a pair of indices for each non-empty line, the first and last character of
            // that line; for "ab\n\ncde" it holds [0, 1, 2, 4], and the empty line adds nothing.
            List<Integer> underlineIntervals = new ArrayList<Integer>();
            int index = 0;
            for (String line : lineText) {
                char[] temp = line.toCharArray();
                for (char t : temp) {
                    charList.add(t);
                }
                if (line.length() != 0) {
                    underlineIntervals.add(index);
                    index = index + line.length();
                    underlineIntervals.add(index - 1);
                }
            }
            int offsetIndex = 0;
            for (int i = 0; i < charList.size(); i++) {
                // Subtracting the raw glyph offset turns the laid-out box into a drawText origin,
                // so the glyph's ink lands inside charBounds[i].
                int charX = px + charBounds[i].left - rawCharBounds[i].left;
                int charY = py + charBounds[i].top - rawCharBounds[i].top;
                String chr = charList.get(i) + "";

                // 每行首字符处绘制该行的下划线
                if (drawer.getUnderlineStyle() != TextDrawer.UNDERLINES_STYLE.NONE && offsetIndex < underlineIntervals.size() - 1 && i == underlineIntervals.get(offsetIndex)) {
                    // This equals px + charBounds[i].left, the left edge of the line's first
                    // character.
                    int startX = rawCharBounds[i].left + charX;
                    // The underline sits one tenth of the text size below the character's drawing
                    // origin.
                    int startY = py + charBounds[i].top - rawCharBounds[i].top + (int) (drawer.getPaint().getTextSize() / 10);
                    int end = underlineIntervals.get(offsetIndex + 1);
                    // Spans from the first character's left edge to the last character's right
                    // edge on the same line.
                    int width = charBounds[end].right - charBounds[i].left;
                    drawUnderline(canvas, startX, startY, width);
                    offsetIndex = offsetIndex + 2;
                }

                // 绘制字符
                if (drawer.isVisible() && chr.compareTo("人") != 0)
                    drawCharacter(canvas, chr, charX, charY);
                if (chr.compareTo("人") == 0) {
                    Map<Integer, Integer> map = EmojiUsageTracker.getInstance().getPositionMap();
                    int id = 0;
                    // Map keys are indices into the character list with newlines removed, the same
                    // i used here.
                    if (map.containsKey(i))
                        id = map.get(i);
                    Emoji emoji = EmojiStore.getInstance(drawer.getContext()).getEmoji(id);
                    if (emoji == null) {
                        emoji = EmojiStore.getInstance(drawer.getContext()).getEmoji(0);
                    }
                    int w = charBounds[i].width();
                    Bitmap b = emoji.getBitmap(w, w);
                    float x = px + charBounds[i].left;
                    float y = py + charBounds[i].top;
                    // A cell taller than it is wide gets a square bitmap as wide as the cell,
                    // centred vertically; a 30x40 cell moves it down by 5.
                    if (charBounds[i].height() > w) {
                        x = px + charBounds[i].left;
                        y = py + charBounds[i].top + (charBounds[i].height() - w) / 2.0F;
                    }

                    canvas.drawBitmap(b, null, new RectF(x, y, w + x, w + y), drawer.getPaint());
                } else
                    canvas.drawText(chr, charX, charY, drawer.getPaint());// 绘制字符

            }
        } else {
            char[] temp = text.toCharArray();

            // 绘制下划线
            if (charBounds.length != 0 && drawer.getUnderlineStyle() != TextDrawer.UNDERLINES_STYLE.NONE) {
                // A single line is underlined from px out to the last character's right edge,
                // measured from zero rather than from the first character.
                int startX = px;
                int startY = py + charBounds[0].top - rawCharBounds[0].top + (int) (drawer.getPaint().getTextSize() / 10);
                int width = charBounds[temp.length - 1].right;
                drawUnderline(canvas, startX, startY, width);
            }

            for (int i = 0; i < temp.length; i++) {
                int x = px + charBounds[i].left - rawCharBounds[i].left;
                int y = py + charBounds[i].top - rawCharBounds[i].top;
                String ch = temp[i] + "";

                // 绘制字符
                if (drawer.isVisible() && ch.compareTo("人") != 0)
                    drawCharacter(canvas, ch, x, y);
                if (ch.compareTo("人") == 0) {

                    Map<Integer, Integer> map = EmojiUsageTracker.getInstance().getPositionMap();
                    int id = 0;
                    if (map.containsKey(i))
                        id = map.get(i);
                    Emoji emoji = EmojiStore.getInstance(drawer.getContext()).getEmoji(id);
                    if (emoji == null) {
                        emoji = EmojiStore.getInstance(drawer.getContext()).getEmoji(0);
                    }
                    int w = charBounds[i].width();
                    Bitmap b = emoji.getBitmap(w, w);
                    float mx = px + charBounds[i].left;
                    // The emoji's top is anchored at py itself, not at the character's top, before
                    // the same vertical centring.
                    float my = py;
                    if (charBounds[i].height() > w) {
                        mx = px + charBounds[i].left;
                        my = py + (charBounds[i].height() - w) / 2.0F;
                    }

                    canvas.drawBitmap(b, null, new RectF(mx, my, w + mx, w + my), drawer.getPaint());
                } else
                    canvas.drawText(ch, x, y, drawer.getPaint());// 绘制字符
            }
        }
    }

    /**
     * 绘制字符边框
     */
    private void drawCharacter(Canvas canvas, String character, int x, int y) {
        // 绘制字符边框
        canvas.drawText(character, x, y, drawer.getStrokePaint());
    }

    /**
     * 绘制下划线
     *
     * @param length 下划线的长度
     */
    private void drawUnderline(Canvas canvas, int x, int y, int length) {
        // A fresh paint is built on each call, copying the fill color, shader and alpha so the
        // underline matches the text.
        Paint underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setStrokeWidth(drawer.getTextSize() / 16.0F);
        underlinePaint.setColor(drawer.getPaint().getColor());
        underlinePaint.setShader(drawer.getPaint().getShader());
        underlinePaint.setAlpha(drawer.getPaint().getAlpha());
        switch (drawer.getUnderlineStyle()) {
            case SINGLE:
                canvas.drawLine(x, y, x + length, y, underlinePaint);
                break;
            case DOUBLE:
                underlinePaint.setStrokeWidth(drawer.getTextSize() / 25.0F);
                // 首先绘制一条实线
                canvas.drawLine(x, y, x + length, y, underlinePaint);
                // 在下方绘制另一条平行实线
                canvas.drawLine(x, y + underlinePaint.getStrokeWidth() * 2, x + length, y + underlinePaint.getStrokeWidth() * 2, underlinePaint);
                break;
            case DASHED:
                int dashedWidth_tmp = dashedWidth;
                // Steps by one dash plus one gap and shortens only the final dash; with x 0,
                // length 22, dash 10 and gap 5 it draws 0–10 and 15–22.
                for (int i = x; i < x + length; i = i + dashedWidth + spaceWidth) {
                    if (i + dashedWidth_tmp > x + length) {
                        dashedWidth_tmp = x + length - i;// 剩余的尾部不足一段，调整宽度
                    }
                    canvas.drawLine(i, y, i + dashedWidth_tmp, y, underlinePaint);
                }
                break;
            // NONE, and any other style, draws no underline.
            default:
                break;
        }
    }

}
