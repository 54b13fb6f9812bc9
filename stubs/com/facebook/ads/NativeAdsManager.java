// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service not rebuilt here: a loader of several native ads. A load answers on the main thread: no placement id is an error, else the asked number of placeholder ads.
package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int count;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        Loader.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onAdError(new AdError(1001, "No fill"));
                } else {
                    listener.onAdsLoaded();
                }
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return count;
    }

    public NativeAd nextNativeAd() {
        return new NativeAd(context, placementId);
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
