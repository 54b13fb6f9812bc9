package com.mineto.interstitial;

/**
 * What an interstitial screen reports of its ad: shown, a link tapped, closed.
 */
public interface InterstitialCallback {
    void onShown();

    /**
     * url is the link the user tapped in the ad.
     */
    void onUrlClick(String url);

    void onDestroyed();
}
