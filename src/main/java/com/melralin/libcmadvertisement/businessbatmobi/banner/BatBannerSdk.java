/*
 * Wraps the BannerAdView of the jalnotia ads library behind IThirdPartySDK. load creates a new
 * view for the placement and adSize and starts loading. The listener forwards the error string,
 * the loaded view, clicks and impressions to the NativeAd given at construction.
 */
package com.melralin.libcmadvertisement.businessbatmobi.banner;

import android.content.Context;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;
import com.jalnotia.ads.BannerAdView;
import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.NativeAd;

public class BatBannerSdk implements IThirdPartySDK {
    private NativeAd nativeAd;
    private Context context;
    /**
     * Passed unchanged to the BannerAdView constructor on every load; nothing in this class
     * changes it.
     */
    private int adSize = 1;

    public BatBannerSdk(Context context, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.context = context;
    }

    @Override
    public void load(String placementId) {
        final BannerAdView bannerAdView = new BannerAdView(context, placementId, adSize);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, String s) {
                nativeAd.onSDKFailed(s);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The receiver gets the view object itself and is responsible for placing it in a
                // layout.
                nativeAd.onSDKSuccess(bannerAdView);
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

        bannerAdView.loadAd();
    }

    @Override
    public String sdkName() {
        return "bat_banss";
    }
}
