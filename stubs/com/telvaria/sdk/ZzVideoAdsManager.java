// Stand-in for the maker's video ad SDK (com.telvaria.sdk's video part), whose code is absent: one video ad per placement.
package com.telvaria.sdk;

import android.content.Context;

import com.jalnotia.ads.VideoAdConfig;

import java.util.HashMap;
import java.util.Map;

public class ZzVideoAdsManager {
    private static final Map<String, ZzVideoAd> ads = new HashMap<>();

    public static void init(Context context, VideoAdConfig config) {
    }

    public static synchronized ZzVideoAd getInstance(Context context, String placementId) {
        ZzVideoAd ad = ads.get(placementId);
        if (ad == null) {
            ad = new ZzVideoAd();
            ads.put(placementId, ad);
        }
        return ad;
    }
}
