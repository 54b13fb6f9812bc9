/*
 * Draws a white rounded card with a dark shadow behind its children: a header image centred at the
 * top and a rounded content image filling the space below it. The card is painted in dispatchDraw
 * before the children, starting at the header's bottom, so the header sits above the card and the
 * content on it.
 */
package com.telvaria.sdk.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvaria.sdk.core.util.DpConverter;
import com.telvaria.sdk.core.util.SizeUtil;

public final class ShadowCardLayout extends RelativeLayout {
    private Context context;
    private ImageView headerView;
    /**
     * A generated id lets the content's BELOW rule refer to the header.
     */
    private int headerId = SizeUtil.generateViewId();
    private RoundedImageView contentView;

    public ShadowCardLayout(Context context) {
        this(context, null);
    }

    private ShadowCardLayout(Context context, AttributeSet attrs) {
        this(context, null, -1);
    }

    private ShadowCardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, -1);
        this.context = context;
        // Paint shadow layers on shapes render only in software on many Android versions, so the
        // view draws on a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The 10dp padding on the sides and bottom matches the card rectangle's insets, leaving
        // room for the shadow outside the children.
        setPadding(DpConverter.dpToPx(this.context, 10.0F), 0,
                DpConverter.dpToPx(this.context, 10.0F), DpConverter.dpToPx(this.context, 10.0F));
        headerView = new ImageView(this.context);
        headerView.setId(headerId);
        headerView.setImageDrawable(DrawableAsset.video_top_background.toDrawable(this.context));
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, SizeUtil.dpToPx(this.context,
                25.0F));
        lp.leftMargin = SizeUtil.dpToPx(this.context, 8.0F);
        lp.rightMargin = SizeUtil.dpToPx(this.context, 8.0F);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(headerView, lp);
        contentView = new RoundedImageView(this.context);
        contentView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The 7dp radius sits just inside the card's 8dp corners.
        contentView.setCornerRadius(DpConverter.dpToPx(this.context, 7.0F));
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, headerId);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(contentView, lp);
    }

    public final ImageView getContentView() {
        return contentView;
    }

    public final void setContentDrawable(Drawable drawable) {
        contentView.setImageDrawable(drawable);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // The card top follows the header's measured height, so it moves if the header size
        // changes.
        RectF rectF = new RectF(DpConverter.dpToPx(context, 10.0F),
                headerView.getHeight(), getWidth() - DpConverter.dpToPx(context, 10.0F),
                getHeight() - DpConverter.dpToPx(context, 10.0F));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setShadowLayer(DpConverter.dpToPx(context, 7.0F), 0.0F,
                0.0F, Color.parseColor("#ff2c273a"));
        canvas.drawRoundRect(rectF, DpConverter.dpToPx(context, 8.0F),
                DpConverter.dpToPx(context, 8.0F), paint);
        // Drawing the children after the card keeps them on top of it.
        super.dispatchDraw(canvas);
    }

}
