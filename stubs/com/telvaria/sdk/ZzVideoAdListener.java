// Stand-in for the maker's video ad SDK (com.telvaria.sdk's video part), whose code is absent: the video ad callbacks.
package com.telvaria.sdk;

import com.obrivio.AdError;

public interface ZzVideoAdListener {
    void onAdEnd(AdResult result);

    void onAdError(AdError err);

    void onAdPlayable();

    void onAdStart();

    void onReward(String itemName, String itemValue, String adSource);
}
