// Stand-in for Google AdMob (com.google.android.gms.ads), an ad service not rebuilt here: an interstitial. show() reports it opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Loader.load(adUnitId, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * In this stub the ad closes itself on the next main-looper turn, while a real interstitial
     * stays until the user closes it.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener shownTo = listener;
        shownTo.onAdOpened();
        shownTo.onAdImpression();
        Loader.post(new Runnable() {
            @Override
            public void run() {
                shownTo.onAdClosed();
            }
        });
    }
}
