/*
 * Adapts an interstitial from the com.jalnotia.ads library to AdBase: load validates, creates an
 * InterstitialAd and maps its callbacks, show displays the loaded ad, and destroy detaches and
 * releases it. Impressions come from the displayed callback rather than onLoggingImpression, and
 * dismissal maps to close.
 */
package com.calnevio.scences.obrivio.ad.b;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.InterstitialAd;
import com.jalnotia.ads.InterstitialAdListener;
import com.calnevio.scences.facade.ad.AdBase;
import com.calnevio.scences.obrivio.ad.AdCallbacks;

public class BatInterstitialAd2 extends AdBase implements AdCallbacks {

    private Context context;

    public BatInterstitialAd2(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    @Override
    public void load(String unitId) {
        super.load(unitId);
        // The guard order is readiness, then unit id; each failure returns before the ad object is
        // created.
        if (!isReady()) {
            onLoadFailed(sdkName() + " no switch");
            return;
        }

        if (TextUtils.isEmpty(unitId)) {
            onLoadFailed("unit id is null");
            return;
        }

        final InterstitialAd interstitialAd = new InterstitialAd(context,unitId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                onImpression2();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                close();
            }

            @Override
            public void onError(Ad ad, String error) {
                onLoadFailed(error);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The InterstitialAd instance is what onLoaded receives; destroy and show later
                // find it again through adObject with a type check.
                onLoaded(interstitialAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
        // Runs right after the request is started, on every path that gets past the guards,
        // whatever the load later reports.
        notifyAdPrepared();
    }

    @Override
    public String sdkName() {
        return "bat_ins";
    }

    @Override
    public void destroy() {
        if (adObject != null && adObject instanceof InterstitialAd) {
            InterstitialAd interstitialAd = (InterstitialAd) adObject;
            // The listener is cleared before destroy so no callback reaches this wrapper after
            // release, and AdBase's own destroy runs last.
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void show() {
        // Showing needs an InterstitialAd in adObject and a true isValid(); otherwise the call
        // does nothing.
        if(adObject!=null && adObject instanceof InterstitialAd && isValid()){
            InterstitialAd interstitialAd = (InterstitialAd) adObject;
            interstitialAd.show();
        }
    }
}
