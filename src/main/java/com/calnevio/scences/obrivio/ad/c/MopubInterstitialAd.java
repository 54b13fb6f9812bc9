/*
 * Wraps a MoPub interstitial, built from an Activity, in AdBase. load validates, then creates and
 * starts a MoPubInterstitial whose callbacks map to onLoaded, onLoadFailed, onImpression2 when
 * shown, onClicked, and close when dismissed. show2 displays the loaded ad, and destroy unhooks
 * and releases it.
 */
package com.calnevio.scences.obrivio.ad.c;

import android.app.Activity;
import android.text.TextUtils;

import com.calnevio.scences.facade.ad.AdBase;
import com.calnevio.scences.obrivio.ad.AdCallbacks;
import com.calnevio.scences.obrivio.obrivio.ObriVioSdk;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MopubInterstitialAd extends AdBase implements AdCallbacks {
    private Activity activity;

    public MopubInterstitialAd(Activity activity) {
        // The enabled state is read once from ObriVioSdk.isStarted() at construction.
        super(ObriVioSdk.isStarted());
        this.activity = activity;
    }

    @Override
    public void load(String unitId) {
        super.load(unitId);
        // Readiness, then unit id; either failure ends load before an interstitial is created.
        if (!isReady()) {
            onLoadFailed(sdkName() + " no switch");
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            onLoadFailed("unit id is null");
            return;
        }
        final MoPubInterstitial mopubInterstitial = new MoPubInterstitial(activity, unitId);
        if (enabled) {
            mopubInterstitial.setTesting(true);
        }
        mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                onLoaded(moPubInterstitial);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                // This releases the locally created interstitial, not the callback argument, by
                // clearing its listener and then destroying it; after that, the MoPub error code's
                // text is reported.
                if (mopubInterstitial != null) {
                    mopubInterstitial.setInterstitialAdListener(null);
                    mopubInterstitial.destroy();
                }
                onLoadFailed(moPubErrorCode.toString());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                onImpression2();
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                onClicked();
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                close();
            }
        });
        mopubInterstitial.load();
        // Called right after load() starts the request, whatever the request later reports.
        notifyAdPrepared();
    }

    @Override
    public void destroy() {
        if (adObject != null && adObject instanceof MoPubInterstitial) {
            MoPubInterstitial mopubInterstitial = (MoPubInterstitial) adObject;
            // The listener is cleared before destroy, and AdBase's destroy follows.
            mopubInterstitial.setInterstitialAdListener(null);
            mopubInterstitial.destroy();
        }
        super.destroy();
    }

    @Override
    public String sdkName() {
        return "mop_ins";
    }

    @Override
    public void show2() {
        // Shows the interstitial stored in adObject; when adObject holds anything else the call
        // does nothing.
        if (adObject != null && adObject instanceof MoPubInterstitial) {
            MoPubInterstitial mopubInterstitial = (MoPubInterstitial) adObject;
            mopubInterstitial.show();
        }
    }
}
