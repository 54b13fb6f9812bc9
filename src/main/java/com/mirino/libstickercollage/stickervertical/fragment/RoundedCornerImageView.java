/*
 * Shows a bitmap with rounded corners. The radius comes from the cornerRadius XML attribute, which
 * defaults to 0, or from setCornerRadius. setImageBitmap wraps each bitmap in a
 * RoundedBitmapDrawable that uses that radius.
 */
package com.mirino.libstickercollage.stickervertical.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.mirino.libstickercollage.R;

public class RoundedCornerImageView extends AppCompatImageView {

    private float cornerRadius;

    public RoundedCornerImageView(Context context) {
        this(context, null);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView, defStyleAttr, 0);

        // getDimension returns pixels, so a radius written in dp in XML is already scaled to the
        // screen density here.
        cornerRadius = attributes.getDimension(R.styleable.RoundedCornerImageView_cornerRadius, 0);

        attributes.recycle();

    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        postInvalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The current cornerRadius is copied into each new drawable at this point. Images passed
        // through setImageDrawable or other setters are not rounded by this class.
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bm);
        roundedBitmapDrawable.setCornerRadius(cornerRadius);
        setImageDrawable(roundedBitmapDrawable);
    }

}
