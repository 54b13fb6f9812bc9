/*
 * Wraps a banner view from the com.jalnotia.ads library in the shared AdBase lifecycle: load
 * checks readiness and the unit id, builds a BannerAdView, and forwards its error, load, click and
 * impression callbacks to the matching AdBase methods.
 */
package com.calnevio.scences.obrivio.ad.b;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;
import com.jalnotia.ads.BannerAdView;
import com.calnevio.scences.facade.ad.AdBase;
import com.calnevio.scences.obrivio.obrivio.ObriVioSdk;

public class BatBannerAd2 extends AdBase {
    private Context context;

    public BatBannerAd2(Context context) {
        // Reads ObriVioSdk.isInitialized() once, when the ad is built. Later initialization does
        // not change this instance.
        this(context, ObriVioSdk.isInitialized());
    }

    /**
     * Keeps the context for building the banner view in load; the enable flag goes straight to
     * AdBase.
     */
    public BatBannerAd2(Context context, boolean enable) {
        super(enable);
        this.context = context;
    }

    @Override
    public void load(String unitId) {
        super.load(unitId);
        // super.load runs first, then each guard reports through onLoadFailed and returns before
        // any view is built; for example, a null or empty unit id yields "unit id is null".
        if (!isReady()) {
            onLoadFailed(sdkName() + " no switch");
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            onLoadFailed("unit id is null");
            return;
        }

        final BannerAdView bannerAdView = new BannerAdView(context, unitId, 1);
        bannerAdView.setAdListener(new AdListener() {

            /**
             * Loading errors
             */
            public void onError(Ad ad, String error) {
                onLoadFailed(error);
            }

            /**
             * The AD has been loaded, can be placed in a View
             */
            public void onAdLoaded(Ad ad) {
                // The banner view itself, not the Ad argument, is what onLoaded receives.
                onLoaded(bannerAdView);
            }

            /**
             * The Ad was clicked
             */
            public void onAdClicked(Ad ad) {
                onClicked();
            }

            public void onLoggingImpression(Ad ad) {
                onImpression2();
            }

        });
        bannerAdView.loadAd();
    }

    @Override
    public String sdkName() {
        return "bat_ban";
    }
}
