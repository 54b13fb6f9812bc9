/*
 * Wraps a Google Mobile Ads banner behind IThirdPartySDK. Each load call builds a new smart-size
 * AdView for the given unit id, attaches a listener and starts the request. The listener reports
 * to the NativeAd given at construction: a failure as its numeric error code in text, a success as
 * the view itself, and clicks and impressions. sdkName returns a fixed tag.
 */
package com.melralin.libcmadvertisement.businessbatmobi.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerSdk implements IThirdPartySDK {
    private NativeAd nativeAd;
    private Context context;

    public AdMobBannerSdk(Context context, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.context = context;
    }

    @Override
    public void load(String placementId) {
        // The view lives only in this local and the listener that captures it, so each call
        // produces an independent request.
        final AdView  adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(placementId);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The numeric code becomes its decimal text, e.g. 3 becomes "3".
                nativeAd.onSDKFailed(errorCode + "");
            }

            @Override
            public void onAdLoaded() {
                // A view that already has a parent cannot be added to another ViewGroup, so it is
                // detached before being handed over to be placed.
                ViewParent parent = adView.getParent();
                if (parent != null && parent instanceof ViewGroup){
                    ((ViewGroup) parent).removeView(adView);
                }

                nativeAd.onSDKSuccess(adView);

            }

            @Override
            public void onAdClicked() {
                nativeAd.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                nativeAd.onAdImpression();
            }
        });
        adView.loadAd(adRequest);
    }

    @Override
    public String sdkName() {
        return "am_ban";
    }
}
