/*
 * Loads a jalnotia-library interstitial for the placement behind IThirdPartySDK. The listener
 * forwards the error string, the loaded interstitial, clicks and impressions to the NativeAd given
 * at construction. The display and dismiss callbacks do nothing, so those two events are not
 * reported to NativeAd.
 */
package com.melralin.libcmadvertisement.businessbatmobi.interstitial;

import android.content.Context;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.InterstitialAd;
import com.jalnotia.ads.InterstitialAdListener;
import com.jalnotia.ads.NativeAd;

public class BatInterstitialSdk implements IThirdPartySDK {
    private NativeAd nativeAd;
    private Context context;

    public BatInterstitialSdk(Context context, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.context = context;
    }

    @Override
    public void load(String placementId) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            // Left empty, so NativeAd learns nothing about display or dismissal from this wrapper.
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, String s) {
                nativeAd.onSDKFailed(s);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad object is handed over unshown; the receiver decides when to display it.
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
        return "bat_ins";
    }
}
