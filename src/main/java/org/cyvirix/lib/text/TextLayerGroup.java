/*
 * Collects decorative drawable layers placed around a text block, lays each one out against the
 * measurements of a shared TextDrawer, and paints them at a common offset. Layers are appended
 * with addLayers or addLayer; updateBounds then runs each layer's layout in list order and merges
 * the results into the group rectangle, and draw paints them in that same order, so earlier layers
 * end up beneath later ones. clearLayers releases every layer's drawable before emptying the list.
 * setAlpha passes one alpha value to the group paint and to each current layer.
 */
package org.cyvirix.lib.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.stats.DisplayUtil;

/**
 * 文字layer的管理及绘制类<br>
 */
public class TextLayerGroup {

    private TextDrawer textDrawer;
    private Paint paint;
    private Rect bounds;

    /**
     * List order is both layout order and paint order.
     */
    private List<Layer> layers;

    public TextLayerGroup(TextDrawer textDrawer) {
        super();
        this.textDrawer = textDrawer;
        this.paint = new Paint();
        this.bounds = new Rect();
        layers = new ArrayList<Layer>();
    }

    /**
     * Calls layout on each layer, then keeps the smallest left and top and the largest right and
     * bottom it has seen; with no layers the group bounds become (0, 0, 0, 0).
     */
    public void updateBounds() {
        if (layers != null) {
            float left = 0;
            float right = 0;
            float top = 0;
            float bottom = 0;
            // An exception from one layer's layout or bounds ends the loop, and the group bounds
            // are set from the layers handled before it.
            try {
                for (Layer layer : layers) {
                    layer.layout();
                    if (left == 0)
                        left = layer.getBounds().left;
                    if (right == 0)
                        right = layer.getBounds().right;
                    if (top == 0)
                        top = layer.getBounds().top;
                    if (bottom == 0)
                        bottom = layer.getBounds().bottom;
                    if (left > layer.getBounds().left)
                        left = layer.getBounds().left;
                    if (right < layer.getBounds().right)
                        right = layer.getBounds().right;
                    if (top > layer.getBounds().top)
                        top = layer.getBounds().top;
                    if (bottom < layer.getBounds().bottom)
                        bottom = layer.getBounds().bottom;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Float edges are truncated toward zero, so 10.9 becomes 10.
            bounds.set((int) left, (int) top, (int) right, (int) bottom);
        }
    }

    /**
     * Each layer is shifted by (px, py); if one layer throws, the layers after it are not painted.
     */
    public void draw(Canvas canvas, int px, int py) {
        if (layers != null) {
            try {
                for (Layer layer : layers) {
                    layer.drawLayer(canvas, px, py);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public Rect getBounds() {
        return bounds;
    }

    /**
     * Appends in a fixed order (icon, left shadow, bottom, shadow, top) after any existing layers
     * and skips nulls, so calling it twice adds the same layers twice.
     */
    public void addLayers(IconLayer iconLayer, LeftShadowLayer leftShadowLayer, BottomLayer bottomLayer,
                          ShadowLayer shadowLayer, TopLayer topLayer) {

        if (iconLayer != null)
            layers.add(iconLayer);

        if (leftShadowLayer != null)
            layers.add(leftShadowLayer);
        if (bottomLayer != null)
            layers.add(bottomLayer);
        if (shadowLayer != null)
            layers.add(shadowLayer);
        if (topLayer != null)
            layers.add(topLayer);
    }


    public void addLayer(ScaledLayer layer) {
        if (layer != null)
            layers.add(layer);
    }

    /**
     * Recycles bitmaps before clearing, so the drawables passed in must not be drawn again
     * elsewhere; the updateBounds call then resets the bounds to an empty rectangle.
     */
    public void clearLayers() {
        if (layers != null) {
            for (Layer layer : layers) {
                layer.release();
            }
        }
        layers.clear();

        updateBounds();
    }

    public int getAlpha() {
        return paint.getAlpha();
    }

    /**
     * Layers added after this call keep their own drawable alpha; only the layers in the list now
     * are updated.
     */
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        for (Layer layer : layers) {
            layer.setAlpha(alpha);
        }
    }

    /**
     * Subclasses fill in textDrawer, drawable, margin and bounds; bounds are relative to the text
     * origin and are shifted only when drawn.
     */
    public static abstract class Layer {
        protected TextDrawer textDrawer;
        protected RectF bounds;
        protected Drawable drawable;

        /**
         * 布局，设置bounds
         */
        public abstract void layout();

        public void drawLayer(Canvas canvas, int px, int py) {
            // Nothing is drawn for empty text, even though IconLayer lays out a placeholder
            // rectangle in that case.
            if (canvas != null && drawable != null && bounds != null && textDrawer.getText().length() != 0) {
                drawable.setBounds((int) bounds.left + px, (int) bounds.top + py, (int) bounds.right + px, (int) bounds.bottom + py);
                drawable.draw(canvas);
            }
        }

        protected RectF margin;

        public RectF getBounds() {
            return bounds;
        }

        protected int leftOffset;
        protected int topOffset;
        protected int rightOffset;
        protected int bottomOffset;
        protected int sourceWidth;
        protected int sourceHeight;

        /**
         * drawable is null after this runs, so releasing a layer again does nothing.
         */
        public void release() {
            if (drawable == null)
                return;
            drawable.setCallback(null);
            // Recycling frees the bitmap's pixels, so a bitmap shared with another drawable
            // becomes unusable there too.
            if (drawable instanceof BitmapDrawable) {
                ((BitmapDrawable) drawable).getBitmap().recycle();
            }
            drawable = null;
        }

        public void setAlpha(int alpha) {
            if (drawable != null)
                drawable.setAlpha(alpha);
        }

    }

    public static class IconLayer extends Layer {

        public IconLayer(TextDrawer textDrawer, Drawable drawable, Rect margin) {
            super();
            this.textDrawer = textDrawer;
            this.drawable = drawable;
            // All four margin edges are converted from dip to pixels.
            this.margin = new RectF(DisplayUtil.dip2px(textDrawer.getContext(), margin.left),
                    DisplayUtil.dip2px(textDrawer.getContext(), margin.top), DisplayUtil.dip2px(textDrawer.getContext(), margin.right),
                    DisplayUtil.dip2px(textDrawer.getContext(), margin.bottom));
            this.bounds = new RectF();
        }

        @Override
        public void layout() {
            if (textDrawer.getText().length() != 0) {
                // With pixel margins (-10, -5, 10, 5) and a 100x40 text, w = 120 and h = 50,
                // giving bounds (-10, -5, 110, 45), which extend past the text by each margin.
                float w = -margin.left + textDrawer.getTextBounds2().width() + margin.right;
                float h = -margin.top + textDrawer.getTextBounds2().height() + margin.bottom;
                bounds.set(margin.left, margin.top, w + margin.left, h + margin.top);
            } else {

                // Without text, the bounds become a fixed box at the origin, 15 dip wide and 30
                // dip tall.
                int width = DisplayUtil.dip2px(textDrawer.getContext(), 30);
                int hegiht = width;
                bounds.set(0, 0, width / 2, hegiht);
            }
        }
    }

    public static class ShadowLayer extends Layer {

        public ShadowLayer(TextDrawer textDrawer, Drawable drawable, RectF margin) {
            super();
            this.textDrawer = textDrawer;
            this.drawable = drawable;
            // Only the left edge is converted to pixels; top, right and bottom stay as factors
            // applied during layout.
            this.margin = new RectF(DisplayUtil.dip2px(textDrawer.getContext(), margin.left),
                    margin.top, margin.right,
                    margin.bottom);
            this.bounds = new RectF();
        }

        @Override
        public void layout() {

            Rect rect = new Rect();
            String text = textDrawer.getText();
            textDrawer.getPaint().getTextBounds(text, 0, text.length(), rect);
            // rect.top is negative above the baseline, so roffset is the ascent of the current
            // text in pixels.
            int roffset = -rect.top;
            // Here "width" is the vertical extent (margin.right times the text size), and "height"
            // is the horizontal extent (margin.bottom times that value).
            float width = margin.right * textDrawer.getPaint().getTextSize();
            float height = margin.bottom * width;

            float x = margin.top * textDrawer.getPaint().getTextSize();

            int w = (textDrawer.getTextBounds2().width());
            // With text size 40, margin (8, 0.1, 0.5, 0.2) and text width 100: width 20, height 4,
            // x 4, so the bounds run from 108 to 112 horizontally and from roffset + 4 to roffset
            // + 24 vertically.
            bounds.set((int) (w + margin.left), (int) x + roffset, (int) (height + (w + margin.left)), roffset + (int) (width + x));
        }

    }

    public static class LeftShadowLayer extends Layer {

        public LeftShadowLayer(TextDrawer textDrawer, Drawable drawable, RectF margin) {
            super();
            this.textDrawer = textDrawer;
            this.drawable = drawable;
            // As in ShadowLayer, only the left margin is converted from dip.
            this.margin = new RectF(DisplayUtil.dip2px(textDrawer.getContext(), margin.left),
                    margin.top, margin.right,
                    margin.bottom);
            this.bounds = new RectF();
        }

        @Override
        public void layout() {
            Rect rect = new Rect();
            String text = textDrawer.getText();
            textDrawer.getPaint().getTextBounds(text, 0, text.length(), rect);
            int roffset = -rect.top;
            float top = margin.top * textDrawer.getPaint().getTextSize();
            float right = margin.right * textDrawer.getPaint().getTextSize();
            float bottom = margin.bottom * right;

            int w = (int) (margin.left);
            // The right edge is fixed at margin.left pixels, and the layer extends leftward by
            // margin.bottom times its vertical extent.
            bounds.set((int) (margin.left - bottom), (int) top + roffset, w, roffset + (int) (top + right));
        }

    }

    public static class BottomLayer extends Layer {

        @Override
        public void layout() {
            float left = margin.left;
            // Placed above the text origin: the bottom edge is at -margin.top and the height is
            // margin.bottom; the width is the text width minus both side margins.
            float top = -(margin.top + margin.bottom);
            float w = -margin.left + textDrawer.getTextBounds2().width() - margin.right;
            float h = margin.bottom;
            bounds.set(left, top, w + left, h + top);
        }

    }

    public static class TopLayer extends Layer {

        @Override
        public void layout() {
            float left = margin.left;
            // Starts margin.top below the bottom of the measured text and spans the text width
            // minus both side margins.
            float top = textDrawer.getTextBounds2().height() + margin.top;
            float w = textDrawer.getTextBounds2().width() - margin.left - margin.right;
            float h = margin.bottom;
            bounds.set(left, top, w + left, h + top);
        }
    }

    public static class ScaledLayer extends Layer {
        @Override
        public void layout() {
            // Scales the source size to the text while keeping the source aspect ratio, matching
            // the text height when the text is taller than wide and the text width otherwise;
            // empty text leaves the bounds unchanged.
            if (textDrawer.getText().length() != 0) {
                int myw = textDrawer.getTextBounds2().width();
                int myh = textDrawer.getTextBounds2().height();
                float src = myw * 1.0f / myh * 1.0f;
                float dest = sourceWidth * 1.0f / sourceHeight * 1.0f;
                float descw = myw;
                float desch = myh;
                if (myw < myh) {
                    desch = myh * 1.0f;
                    descw = desch * dest;
                } else {
                    descw = myw * 1.0f;
                    desch = descw / dest * 1.0f;
                }

                // For text 200x50, source 100x100 and every offset 10: desc is 200x200, the margin
                // becomes (20, 20, 200, 200), w = h = 380, and the bounds are (20, 20, 400, 400).
                float left = leftOffset * descw * 1.0f / sourceWidth * 1.0f;
                float top = topOffset * desch * 1.0f / sourceHeight * 1.0f;
                float right = (sourceWidth - rightOffset + leftOffset) * descw * 1.0f / sourceWidth * 1.0f;
                float bottom = (sourceHeight - bottomOffset + topOffset) * desch * 1.0f / sourceHeight * 1.0f;
                // The margin is rebuilt on every layout from the offsets, so it is never taken
                // from a constructor.
                margin = new RectF(left, top, right, bottom);
                float w = -margin.left + descw + margin.right;
                float h = -margin.top + desch + margin.bottom;
                bounds.set(margin.left, margin.top, w + margin.left, h + margin.top);

            }

        }

    }
}
