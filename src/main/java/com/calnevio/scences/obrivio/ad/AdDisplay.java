/*
 * Builds an intent for an interstitial screen, carrying touch type, auto close, layout id and ad
 * id as extras, and starts it. Before starting, show parks the ad object in a static map under the
 * intent's ad id; takeAd removes it as it returns it, so each parked ad is handed out at most
 * once.
 */
package com.calnevio.scences.obrivio.ad;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens an interstitial screen for a loaded ad. The ad waits here under its id until the screen's
 * ad view takes it.
 */
public class AdDisplay {
    private static final Map<String, Object> ads = new HashMap<>();

    public static synchronized Object takeAd(String adId) {
        return ads.remove(adId);
    }

    public static class Builder {
        private final Context context;
        private final Intent intent;

        public Builder(Context context, Class<?> activity) {
            this.context = context;
            // NEW_TASK lets a context that is not an activity start the screen.
            intent = new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        public Builder setTouchType(int touchType) {
            intent.putExtra("touch_type", touchType);
            return this;
        }

        public Builder setAutoClose(boolean autoClose) {
            intent.putExtra("auto_close", autoClose);
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            intent.putExtra("layout_id", layoutId);
            return this;
        }

        public Builder setAdId(String adId) {
            intent.putExtra("ad_id", adId);
            return this;
        }

        public void show(Object ad) {
            synchronized (AdDisplay.class) {
                // Without setAdId the ad is kept under a null key.
                ads.put(intent.getStringExtra("ad_id"), ad);
            }
            context.startActivity(intent);
        }
    }
}
