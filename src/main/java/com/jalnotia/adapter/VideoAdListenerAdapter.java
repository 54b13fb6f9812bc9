/*
 * Forwards each callback from the ZzVideoAd listener interface to a VideoAdListener. The end-of-ad
 * AdResult is wrapped in a VideoAdResult, and errors, playable, start and reward events pass
 * through unchanged.
 */
package com.jalnotia.adapter;

import com.jalnotia.ads.VideoAdListener;
import com.jalnotia.ads.VideoAdResult;
import com.obrivio.AdError;
import com.telvaria.sdk.AdResult;
import com.telvaria.sdk.ZzVideoAdListener;

final class VideoAdListenerAdapter implements ZzVideoAdListener {
    private VideoAdListener listener;

    /**
     * The wrapper argument is accepted but not kept.
     */
    VideoAdListenerAdapter(VideoAdWrapper video, VideoAdListener listener2) {
        listener = listener2;
    }

    @Override
    public final void onAdEnd(AdResult result) {
        listener.onAdEnd(new VideoAdResult(result));
    }

    @Override
    public final void onAdError(AdError err) {
        listener.onAdError(err);
    }

    @Override
    public final void onAdPlayable() {
        listener.onAdPlayable();
    }

    @Override
    public final void onAdStart() {
        listener.onAdStart();
    }

    @Override
    public final void onReward(String itemName, String itemValue, String adSource) {
        listener.onReward(itemName, itemValue, adSource);
    }
}
