/*
 * Loads a Google Mobile Ads interstitial for the given unit id behind IThirdPartySDK. A listener
 * reports the load result and clicks and impressions to the NativeAd given at construction. On
 * success the receiver gets the loaded interstitial object, and showing it is left to the
 * receiver. sdkName returns a fixed tag.
 */
package com.melralin.libcmadvertisement.businessbatmobi.interstitial;

import android.content.Context;

import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialSdk implements IThirdPartySDK {
    private NativeAd nativeAd;
    private Context context;

    public AdMobInterstitialSdk(Context context, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.context = context;
    }

    @Override
    public void load(String placementId) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(placementId);
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                nativeAd.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The integer error code is sent as text, e.g. 0 becomes "0".
                nativeAd.onSDKFailed(errorCode + "");
            }

            @Override
            public void onAdLoaded() {
                // The interstitial is loaded but not shown; whoever receives it must call show on
                // it.
                nativeAd.onSDKSuccess(interstitialAd);
            }

            @Override
            public void onAdImpression() {
                nativeAd.onAdImpression();
            }
        });
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public String sdkName() {
        return "am_ins";
    }
}
