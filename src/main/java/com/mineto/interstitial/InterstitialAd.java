/*
 * Creates its InterstitialDelegate at construction and forwards loading, showing, listener
 * registration and teardown to it. The null checks give defaults of null and false if the delegate
 * is ever absent.
 */
package com.mineto.interstitial;

import android.content.Context;

public class InterstitialAd {

    private InterstitialDelegate adDelegate;

    public InterstitialAd(Context context, String placementId) {
        adDelegate = new InterstitialDelegate(context, placementId);
    }

    public void destroy() {
        if (adDelegate != null) adDelegate.destroy();
    }

    public String getPlacementId() {
        return adDelegate != null ? adDelegate.getPlacementId() : null;
    }

    public boolean isLoaded() {
        return adDelegate != null && adDelegate.isLoaded();
    }

    public void loadAd() {
        if (adDelegate != null) adDelegate.loadAd();
    }

    public void setInterstitialAdListener(InterstitialAdListener adListener) {
        if (adDelegate != null) adDelegate.setListener(adListener);
    }

    public void showAd() {
        if (adDelegate != null) adDelegate.showAd();
    }
}
