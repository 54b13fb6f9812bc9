// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service not rebuilt here: an interstitial. show() reports it displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Loader.load(this, placementId, listener);
    }

    public void show() {
        final InterstitialAdListener shownTo = listener;
        shownTo.onInterstitialDisplayed(this);
        Loader.post(new Runnable() {
            @Override
            public void run() {
                // Dismissal comes on the next main-loop turn without any user action.
                shownTo.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
