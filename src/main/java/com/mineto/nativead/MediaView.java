/*
 * Frame holding one ImageView that shows a native ad's cover image. Every constructor path creates
 * the image view, and setNativeCreative later fills it from the creative's normalized cover URL
 * through ImageLoader.
 */
package com.mineto.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mineto.core.image.ImageLoader;
import com.mineto.core.net.UrlUtil;
import com.mineto.core.util.SdkLog;
import com.mineto.nativead.bean.NativeCreative;

public class MediaView extends FrameLayout {

    private ImageView imageView;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImageView();
    }

    /**
     * This four-argument FrameLayout constructor exists only from API 21, so it must not be called
     * on older devices; the lint check is suppressed.
     */
    @SuppressLint("NewApi")
    public MediaView(Context context, AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initImageView();
    }

    private void initImageView() {
        imageView = new ImageView(getContext());
        // FIT_CENTER keeps the cover's aspect ratio, leaving empty bands when the view's shape
        // differs.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(imageView, layoutParams);
    }

    protected final void setNativeCreative(final NativeCreative creative) {
        // A null creative is ignored, and any image already loaded stays in place.
        if (creative != null) {
            SdkLog.d("cover url:" + creative.getCoverUrl());
            ImageLoader.with(getContext()).load(UrlUtil.normalize(creative.getCoverUrl())).into(imageView);
        }
    }
}
