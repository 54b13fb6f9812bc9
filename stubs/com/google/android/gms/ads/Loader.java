// Stand-in for Google AdMob (com.google.android.gms.ads), an ad service not rebuilt here: its answers. A load answers on the main thread: no ad unit id is "no fill", else an ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class Loader {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static void load(final String adUnitId, final AdListener listener, final Runnable onLoaded) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                } else {
                    onLoaded.run();
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            }
        });
    }

    static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
