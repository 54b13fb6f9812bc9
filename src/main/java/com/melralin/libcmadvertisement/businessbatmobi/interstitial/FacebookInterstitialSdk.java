/*
 * Loads a Facebook Audience Network interstitial for the placement behind IThirdPartySDK. The
 * listener sends failures, the loaded ad, clicks and impressions on to the NativeAd given at
 * construction. Display and dismiss callbacks are empty. On error, unlike the Facebook banner
 * wrapper, the ad is not destroyed here.
 */
package com.melralin.libcmadvertisement.businessbatmobi.interstitial;

import android.content.Context;

import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.NativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialSdk implements IThirdPartySDK {
    private NativeAd nativeAd;
    private Context context;

    public FacebookInterstitialSdk(Context context, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.context = context;
    }

    @Override
    public void load(String placementId) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // Dismissal is not reported, so any cleanup after closing must happen elsewhere.
            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The whole error object's toString is reported, not only its message as in the
                // banner wrapper.
                nativeAd.onSDKFailed(adError.toString());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The interstitial is loaded but not shown; the receiver must display it.
                nativeAd.onSDKSuccess(interstitialAd);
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

        interstitialAd.loadAd();
    }

    @Override
    public String sdkName() {
        return "fb_ins";
    }
}
