/*
 * Frame that shows an ad-choice icon for a native ad. The NativeAd constructor, setNativeAd and
 * setAdChoiceCallBack each hand an AdChoiceCallback to bindAdChoice, which supplies the icon size,
 * URL and click handling. Views built from XML or the context-only constructor stay empty until
 * one of the setters is called.
 */
package com.mineto.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mineto.core.ad.AdChoiceCallback;
import com.mineto.core.image.ImageLoader;
import com.mineto.core.net.UrlUtil;
import com.mineto.core.util.AndroidUtil;

public class AdChoiceView extends FrameLayout {

    public AdChoiceView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AdChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public AdChoiceView(Context context, NativeAd nativeAd) {
        super(context);
        if (nativeAd != null && nativeAd.getAdChoice() != null) {
            bindAdChoice(nativeAd.getAdChoice());
        }
    }

    /**
     * Width and height come from the callback in dp and are converted to pixels; the click
     * listener sits on the whole frame, not only the image, and forwards to onAdChoiceClick.
     */
    private void bindAdChoice(final AdChoiceCallback callback) {
        ImageView imageView = new ImageView(getContext());
        addView(imageView, AndroidUtil.dpToPixels(getContext(), callback.getAdChoiceWidth()),
                AndroidUtil.dpToPixels(getContext(), callback.getAdChoiceHeight()));
        ImageLoader.with(getContext()).load(UrlUtil.normalize(callback.getAdChoiceIconUrl())).into(imageView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAdChoiceClick();
            }
        });
    }

    protected void setAdChoiceCallBack(AdChoiceCallback adChoiceCallBack) {
        if (adChoiceCallBack != null) {
            bindAdChoice(adChoiceCallBack);
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        if (nativeAd != null && nativeAd.getAdChoice() != null) {
            bindAdChoice(nativeAd.getAdChoice());
        }
    }
}
