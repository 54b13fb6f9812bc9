/*
 * Keeps one shared cache of loaded ads keyed by placement id, with a timestamp for each entry.
 * loadAd marks the request as loading and tries its formats in turn through the ad SDK: each error
 * moves to the next format, a load stores the ad and its time and reports onAdLoaded, and running
 * out of formats marks the request failed and reports no fill. The cache methods and the load
 * callback synchronize on the manager.
 */
package com.calnevio.scences.obrivio.ad;

import android.content.Context;

import com.calnevio.scences.facade.ad.AdLifecycleListener;
import com.jalnotia.ads.Ad;
import com.obrivio.AdError;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdType;
import com.obrivio.IListAdListener;
import com.obrivio.ObrivioLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the scenes' ads through the ad SDK and keeps each loaded one under its placement id for
 * 40 minutes after its last event.
 */
public class AdManager {
    /**
     * 40 × 60 × 1000 = 2,400,000 ms.
     */
    private static final long LIFETIME = 40 * 60 * 1000L;
    private static final AdManager instance = new AdManager();
    /**
     * ads and times share keys, and entries are only overwritten, never removed, so an expired ad
     * stays in memory until the same placement loads again.
     */
    private final Map<String, Object> ads = new HashMap<>();
    private final Map<String, Long> times = new HashMap<>();

    public static AdManager getInstance() {
        return instance;
    }

    public AdRequest2 createRequest() {
        return new AdRequest2();
    }

    public synchronized boolean isAdReady(String id) {
        Long time = times.get(id);
        // Example: an ad stamped at time t is ready at t + 39 min but not at t + 40 min, since the
        // comparison is strict.
        return time != null && System.currentTimeMillis() - time < LIFETIME;
    }

    public synchronized Object getAd(String id) {
        return isAdReady(id) ? ads.get(id) : null;
    }

    public synchronized void updateAd(String id) {
        // Only ids that were loaded get stamped, so an unknown id never becomes ready; a loaded
        // but expired one becomes ready for another 40 minutes.
        if (ads.containsKey(id)) {
            times.put(id, System.currentTimeMillis());
        }
    }

    /**
     * Tries the request's formats in the order they were added, each after the one before fails.
     * Returns the id the ad will be kept under.
     */
    public String loadAd(Context context, AdRequest2 request) {
        request.state = 1;
        loadNext(context, request, 0);
        // Returns at once; the ad arrives later through the listener, and until then getState
        // reads 1.
        return request.getPlacementId();
    }

    private void loadNext(final Context context, final AdRequest2 request, final int index) {
        // An empty format list also lands here, so the request fails with no fill during the
        // loadAd call itself.
        if (index >= request.types.size()) {
            request.state = 2;
            if (request.listener != null) {
                request.listener.onError(request, "no fill");
            }
            return;
        }
        ObrivioLib.load(new BatAdBuild.Builder(context, request.getPlacementId(), request.types.get(index), new IListAdListener() {
            @Override
            public void onAdLoadFinish(Object ad) {
                synchronized (AdManager.this) {
                    // Kept by placement id, so a second request for the same placement replaces
                    // the first one's ad.
                    ads.put(request.getPlacementId(), ad);
                    times.put(request.getPlacementId(), System.currentTimeMillis());
                }
                request.state = 3;
                if (request.listener != null) {
                    request.listener.onAdLoaded(request);
                }
            }

            @Override
            public void onAdError(AdError error) {
                // Example: formats [native, interstitial]; native fails, giving index 1,
                // interstitial fails, giving index 2, which is not below size 2, so the request
                // fails.
                loadNext(context, request, index + 1);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClicked(com.obrivio.Ad ad) {
                if (request.listener != null) {
                    request.listener.onAdClicked(request);
                }
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdShowed(com.obrivio.Ad ad) {
                if (request.listener != null) {
                    request.listener.onLoggingImpression(request);
                }
            }
        }).setCreatives(com.obrivio.Ad.AD_CREATIVE_SIZE_1200x627).build());
    }

    /**
     * One placement's request: the ad formats to try, its state (1 loading, 2 failed, 3 loaded)
     * and its listener. Video, app wall, offer wall and splash have no format in the ad SDK and
     * are not tried.
     */
    public static class AdRequest2 implements Ad {
        /**
         * Each add call appends one fixed format in call order; the context and size arguments are
         * ignored.
         */
        private final List<Integer> types = new ArrayList<>();
        private String placementId;
        private AdLifecycleListener listener;
        private int state;

        public void addNativeSource(Context context, int width, int height) {
            types.add(BatAdType.NATIVE.getType());
        }

        public void addInterstitialSource(Context context) {
            types.add(BatAdType.INTERSTITIAL_320X480.getType());
        }

        public void addBannerSource(Context context, int width, int height) {
            types.add(BatAdType.Banner.BANNER_320X50.getType());
        }

        public void addRectangleSource(Context context, int width, int height) {
            types.add(BatAdType.Banner.MEDIUM_300X250.getType());
        }

        public void addVideoSource(Context context) {
        }

        public void addAppWallSource(Context context) {
        }

        public void addOfferWallSource(Context context) {
        }

        public void addSplashSource(Context context) {
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public String getPlacementId() {
            return placementId;
        }

        public void setListener(AdLifecycleListener listener) {
            this.listener = listener;
        }

        public int getState() {
            return state;
        }

        @Override
        public void loadAd() {
        }

        @Override
        public void destroy() {
        }
    }
}
