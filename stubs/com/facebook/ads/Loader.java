// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service not rebuilt here: its answers. A load answers on the main thread: no placement id is an error, else an ad.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class Loader {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static void load(final Ad ad, final String placementId, final AdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(ad, new AdError(1001, "No fill"));
                } else {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
