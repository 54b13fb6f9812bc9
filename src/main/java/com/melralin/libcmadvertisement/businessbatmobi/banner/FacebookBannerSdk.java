/*
 * Wraps the Facebook Audience Network AdView as a banner source behind IThirdPartySDK. Each load
 * call creates a fixed-height view for the placement, attaches a listener and starts loading.
 * Success hands the view to the NativeAd, and clicks and impressions are forwarded to it. A
 * failure first tears the view down, then reports the error message.
 */
package com.melralin.libcmadvertisement.businessbatmobi.banner;

import android.content.Context;

import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.NativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class FacebookBannerSdk implements IThirdPartySDK {
    /**
     * Every load requests the 50-dp-high banner format; no setter exists.
     */
    private AdSize adSize = AdSize.BANNER_HEIGHT_50;
    private NativeAd nativeAd;
    private Context context;

    public FacebookBannerSdk(Context context, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.context = context;
    }

    @Override
    public void load(String placementId) {
        final AdView adView = new AdView(context, placementId, adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                if (adView != null) {
                    // Clearing the listener before destroy keeps further callbacks from this
                    // failed view from reaching nativeAd; the view is not used again.
                    adView.setAdListener(null);
                    adView.destroy();
                }
                // Only the message text is reported, not the error code.
                nativeAd.onSDKFailed(error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAd.onSDKSuccess(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                nativeAd.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                nativeAd.onAdImpression();
            }
        });
        adView.loadAd();
    }

    @Override
    public String sdkName() {
        return "fb_ban";
    }
}
