/*
 * Renders a text drawer into an ARGB_4444 bitmap sized to the drawer's drawn bounds plus padding2
 * on every side, with the text centred. That bitmap is drawn over the base sticker image, scaled
 * uniformly to fit. rebuildBitmap must run before draw shows any text; until then, and after
 * recycle, the display size is 0.
 */
package org.cyvirix.lib.text.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import org.cyvirix.instatextview.R;
import org.cyvirix.lib.sticker.render.StickerImage;
import org.cyvirix.lib.text.TextDrawer;

/**
 * 文字贴纸
 *
 */
public class TextSticker extends StickerImage {


    private TextDrawer textDrawer;

    private int padding2 = 50;

    private Bitmap bitmap2;



    public TextSticker(TextDrawer textDrawer,int showWidth) {
        super(showWidth);
        this.textDrawer = textDrawer;
        padding2 = (int)this.textDrawer.getContext().getResources().getDimension(R.dimen.show_text_padding);

    }

    public void rebuildBitmap() {
        int textWidth = textDrawer.getDrawnBounds().width();
        int textHeight = textDrawer.getDrawnBounds().height();

        int w2 = textDrawer.getTextBounds2().width();
        int h2 = textDrawer.getTextBounds2().height();

        //上下左右各留出边距
        int  newTextWidth = textWidth + padding2*2;
        int newTextHeight = textHeight + padding2*2;

        // Centres the text bounds in the padded area: drawn width 200 and padding 50 give 300, so
        // text 180 wide starts at 60.
        int newTextLeft = (newTextWidth - w2) / 2;
        int newTextTop = (newTextHeight - h2) / 2;

        // Non-positive sizes leave bitmap2 as it was, since Bitmap.createBitmap rejects them.
        if (newTextWidth <= 0||newTextHeight<=0) {
            return;
        }


        bitmap2 = Bitmap.createBitmap(newTextWidth, newTextHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap2);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        textDrawer.draw(canvas,newTextLeft,newTextTop);
    }

    @Override
    public int getDisplayWidth() {
        return bitmap2!=null?bitmap2.getWidth():0;
    }

    @Override
    public int getDisplayHeight() {
        return bitmap2!=null?bitmap2.getHeight():0;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(bitmap2!=null) {
            Matrix m = this.drawMatrix;

            // The base image from super sets the fit; the smaller of the two ratios scales both
            // axes so the text bitmap fits with its aspect kept.
            Bitmap mIconBitmapBg = super.getBitmap();

            if (mIconBitmapBg != null) {
                // The ratio is computed in floating point: 300 / 240 gives 1.25 and 200 / 240
                // gives about 0.83.
                float scalex = (float) mIconBitmapBg.getWidth() / bitmap2.getWidth();
                float scaley = (float) mIconBitmapBg.getHeight() / bitmap2.getHeight();
                if (scalex < scaley) {
                    m.postScale(scalex, scalex);
                } else {
                    m.postScale(scaley, scaley);
                }
            }

            Paint paint = new Paint();
            paint.setAlpha(alpha);
            paint.setAntiAlias(true);
            if(bitmap2!=null) {
                canvas.drawBitmap(bitmap2, m, paint);
            }
        }
    }

    /**
     * Frees the text bitmap; nothing happens when textDrawer is null.
     */
    public void recycle() {
        if(textDrawer!=null) {
            textDrawer.updateShadow();
            if(bitmap2!=null&&!bitmap2.isRecycled()) {
                bitmap2.recycle();
            }
            bitmap2 = null;
        }
    }


    public TextDrawer getTextDrawer() {
        return textDrawer;
    }
}
