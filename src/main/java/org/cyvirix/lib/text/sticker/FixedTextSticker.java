/*
 * Renders a text drawer into its own ARGB_4444 bitmap and draws that bitmap over the base sticker
 * image, scaled uniformly to fit inside it. rebuildBitmap sizes the bitmap to the drawer's
 * background, adding padding on every side when there is no background drawable. It then frees any
 * previous bitmap and draws the text into the new one. Until rebuildBitmap succeeds, and again
 * after recycle, the display width and height are 0 and getBitmap falls back to the base image.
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
public class FixedTextSticker extends StickerImage {


    private TextDrawer textDrawer;

    /**
     * Margin added on each side when there is no background drawable; the constructor replaces it
     * with a dimension resource.
     */
    private int padding3 = 50;

    private Bitmap bitmap3;

    public FixedTextSticker(TextDrawer textDrawer,int fixWidth) {

        super(fixWidth);
        this.textDrawer = textDrawer;
        padding3 = (int)this.textDrawer.getContext().getResources().getDimension(R.dimen.show_text_padding);

    }

    public void rebuildBitmap() {


        int backgroundWidth2 = textDrawer.getBackgroundWidth();
        int backgroundHeight2 = textDrawer.getBackgroundHeight();

        int w2 =textDrawer.getTextBounds2().width();
        int h2 = textDrawer.getTextBounds2().height();

        int  newTextWidth;
        int newTextHeight;

        int newTextLeft;
        int newTextTop;
        //关于背景
        if(textDrawer.hasBackgroundDrawable()){
            newTextWidth = backgroundWidth2;
            newTextHeight = backgroundHeight2;
            // The text is offset inside the background by the padding values: paddingLeft 10,
            // paddingRight 100 and text width 60 give a left of 30.
            newTextLeft = (int)(((float)textDrawer.paddingRight - (float)w2) / 2.0F + (float)textDrawer.paddingLeft);
            newTextTop = (int)(((float)textDrawer.paddingBottom - (float)h2) / 2.0F + (float)textDrawer.paddingTop);
        }else{
            //上下左右各留出边距
            newTextWidth = backgroundWidth2 + padding3*2;
            newTextHeight =backgroundHeight2 + padding3*2;
            // Centres the text in the padded area: background width 200 and padding 50 give 300,
            // so text 180 wide starts at 60.
            newTextLeft = (newTextWidth - w2) / 2;
            newTextTop = (newTextHeight - h2) / 2;
        }



        // Returning here keeps any earlier bitmap, because it is freed only after this size check.
        if(newTextWidth<=0||newTextHeight<=0){
            return;
        }

        if(bitmap3!=null){
            if(!bitmap3.isRecycled())
            bitmap3.recycle();
            bitmap3 = null;
        }

        // ARGB_4444 keeps an alpha channel, so the area around the text stays transparent.
        bitmap3 = Bitmap.createBitmap(newTextWidth, newTextHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap3);
        // The draw filter turns on anti-aliasing and bitmap filtering for every paint used on this
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        textDrawer.draw(canvas,newTextLeft,newTextTop);
    }

    @Override
    public int getDisplayWidth() {
        return bitmap3!=null?bitmap3.getWidth():0;
    }

    @Override
    public int getDisplayHeight() {
        return bitmap3!=null?bitmap3.getHeight():0;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap3!=null?bitmap3:super.getBitmap();
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(bitmap3!=null) {
            Matrix m = this.drawMatrix;

            // super.getBitmap is called explicitly because this class's getBitmap returns the text
            // bitmap.
            Bitmap mIconBitmapBg = super.getBitmap();

            if (mIconBitmapBg != null) {
                // The sizes are divided as floats, so the ratio keeps its fractional part: 300 /
                // 240 gives 1.25 and 200 / 240 gives about 0.83.
                float scalex = (float) mIconBitmapBg.getWidth() / bitmap3.getWidth();
                float scaley = (float) mIconBitmapBg.getHeight() / bitmap3.getHeight();
                // The smaller ratio scales both axes, so the text bitmap fits inside the base
                // image with its aspect kept.
                if (scalex < scaley) {
                    m.postScale(scalex, scalex);
                } else {
                    m.postScale(scaley, scaley);
                }
            }

            Paint paint = new Paint();
            paint.setAlpha(alpha);
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap3, m, paint);
        }
    }

    /**
     * After recycle the sticker reports a size of 0 until rebuildBitmap runs again; nothing is
     * freed when textDrawer is null.
     */
    public void recycle() {
        if(textDrawer!=null) {
            textDrawer.updateShadow();
            if(bitmap3!=null&&!bitmap3.isRecycled()) {
                bitmap3.recycle();
            }
            bitmap3 = null;

        }
    }


    public TextDrawer getTextDrawer() {
        return textDrawer;
    }
}
