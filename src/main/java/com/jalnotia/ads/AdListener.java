/*
 * Callbacks for an ad's load result, clicks and impressions, each naming the ad.
 */
package com.jalnotia.ads;

public interface AdListener {
    void onError(Ad ad, String message);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
