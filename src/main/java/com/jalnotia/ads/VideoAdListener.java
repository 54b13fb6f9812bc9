/*
 * Video ad events: it becomes playable, it starts, it ends with a result, it fails, and it grants
 * rewards with their item and source.
 */
package com.jalnotia.ads;

import com.obrivio.AdError;

public interface VideoAdListener {
    void onAdEnd(VideoAdResult result);

    void onAdError(AdError error);

    void onAdPlayable();

    void onAdStart();

    void onReward(String itemName, String itemValue, String adSource);
}
