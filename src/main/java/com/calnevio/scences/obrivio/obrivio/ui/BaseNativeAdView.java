package com.calnevio.scences.obrivio.obrivio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevio.scences.R;
import com.calnevio.scences.obrivio.ad.AdDisplay;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obrivio.Ad;
import com.obrivio.BatNativeAd;

/**
 * The ad card of an interstitial screen: binds the first ad of the native ad that AdDisplay holds
 * for the intent's ad id. Its call to action is the ad's click.
 */
public class BaseNativeAdView extends RelativeLayout {
    private BatNativeAd nativeAd;
    private int touchType;
    private boolean autoClose;

    public BaseNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * False when no native ad with an entry waits under the intent's ad id.
     */
    public boolean showAd(Intent intent) {
        Object ad = AdDisplay.takeAd(intent.getStringExtra("ad_id"));
        if (!(ad instanceof BatNativeAd) || ((BatNativeAd) ad).getAds().isEmpty()) {
            return false;
        }
        nativeAd = (BatNativeAd) ad;
        touchType = intent.getIntExtra("touch_type", 1);
        autoClose = intent.getBooleanExtra("auto_close", false);
        Ad item = (Ad) nativeAd.getAds().get(0);
        ((TextView) findViewById(R.id.card_name)).setText(item.getName());
        ((TextView) findViewById(R.id.card__des)).setText(item.getDescription());
        ((TextView) findViewById(R.id.card_btn)).setText(item.getAdCallToAction());
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));
        imageLoader.displayImage(item.getIcon(), (ImageView) findViewById(R.id.card_icon));
        nativeAd.registerView(findViewById(R.id.card_btn), item);
        return true;
    }

    public int getTouchType() {
        return touchType;
    }

    /**
     * Clicks the ad, and with auto close then closes the screen.
     */
    public void clickDownload() {
        findViewById(R.id.card_btn).performClick();
        if (autoClose) {
            ((Activity) getContext()).finish();
        }
    }

    public void unbindAd() {
        if (nativeAd != null) {
            nativeAd.clean();
            nativeAd = null;
        }
    }
}
