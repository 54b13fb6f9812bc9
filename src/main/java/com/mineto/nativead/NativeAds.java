/*
 * Fetches a batch of native ads for one placement and hands them out one at a time as NativeAd
 * objects. loadAds checks connectivity, the app key and the request allowance, then requests up to
 * adCount ads. The response listener keeps only usable items and reports onAdsLoaded or an error
 * through NativeAdsListener. nextNativeAd then wraps the next kept item, sharing the batch's
 * request info, response info and load time, and remembers each wrapper so destroys can release
 * them together.
 */
package com.mineto.nativead;

import android.content.Context;

import com.mineto.MinetoAdError;
import com.mineto.core.ad.SdkConfig;
import com.mineto.core.ad.model.AdItem;
import com.mineto.core.ad.model.AdPrivacy;
import com.mineto.core.ad.model.AdResponse;
import com.mineto.core.ad.model.AdResponseInfo;
import com.mineto.core.ad.request.AdRequestParams;
import com.mineto.core.ad.request.AdRequester;
import com.mineto.core.util.AndroidUtil;
import com.mineto.core.util.UrlValidator;
import com.mineto.nativead.bean.NativeAdBean;
import com.mineto.nativead.bean.NativeCreative;

import java.util.ArrayList;
import java.util.List;

/**
 * 多原生广告
 */
public class NativeAds {

    private final Context context;
    private final String placementId;
    private final int adCount;
    private NativeAdsListener listener;
    /**
     * Usable items from the latest non-empty response; nextIndex is the position of the next one
     * to hand out.
     */
    private List<AdItem> ads;
    private List<NativeAd> returnedAds;
    private int nextIndex;
    private AdPrivacy requestInfo;
    private AdResponseInfo responseInfo;
    private long loadTime;

    public NativeAds(Context context, String placementId, int adCount) {
        this.context = context;
        this.placementId = placementId;
        this.adCount = adCount;
    }

    /**
     * Accepts an item only if it carries a NativeCreative whose link URL UrlValidator does not
     * report as blocked for this context.
     */
    private boolean isUsableAd(AdItem adItem) {
        if (adItem == null || adItem.getCreative() == null
                || !(adItem.getCreative() instanceof NativeCreative)) {
            return false;
        }
        NativeCreative creative = (NativeCreative) adItem.getCreative();
        String linkUrl = creative.getLinkUrl();
        return !UrlValidator.isBlocked(context, linkUrl);
    }

    public void destroys() {
        if (returnedAds == null) return;
        for (NativeAd ad : returnedAds) {
            ad.destroy();
        }
    }

    public int getNativeAdsCount() {
        return ads != null ? ads.size() : 0;
    }

    /**
     * True while some kept item has not yet been handed out; e.g. 3 kept with nextIndex 1 gives
     * true.
     */
    public boolean isLoaded() {
        return ads != null && ads.size() > nextIndex;
    }

    public void loadAds() {
        // Each pre-check reports through the listener and returns without requesting: no network
        // gives code 2006, no app key 2001, and a refused allowance 2003.
        if (!AndroidUtil.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onError(new MinetoAdError(2006, "Connection Error"));
            }
            return;
        }
        if (!SdkConfig.getInstance().hasAppKey()) {
            if (listener != null) {
                listener.onError(new MinetoAdError(2001, "App key is null"));
            }
            return;
        }
        if (SdkConfig.getInstance().isRequestAllowed(context)) {
            new AdRequester<>(
                    NativeCreative.class,
                    NativeAdBean.class,
                    new AdRequester.Listener() {
                        @Override
                        public void onError(int error, String message) {
                            if (listener != null) {
                                listener.onError(new MinetoAdError(error, message));
                            }
                        }

                        @Override
                        public void onResponse(AdResponse response) {
                            if (response != null) {
                                // Request and response info are stored even when no ads follow,
                                // and are later passed to every NativeAd built from this batch.
                                requestInfo = response.getRequestInfo();
                                responseInfo = response.getResponseInfo();
                                // The ads list is replaced only when the response is non-empty, so
                                // an empty response keeps the earlier list and its nextIndex.
                                if (response.getAds() != null && response.getAds().size() > 0) {
                                    ads = new ArrayList<AdItem>();
                                    nextIndex = 0;
                                    for (AdItem ad : response.getAds()) {
                                        if (isUsableAd(ad)) ads.add(ad);
                                    }
                                    // A non-empty response whose items are all rejected leaves ads
                                    // empty, so isLoaded turns false and code 2002 is reported.
                                    if (ads.size() > 0) {
                                        loadTime = System.currentTimeMillis();
                                        if (listener != null) listener.onAdsLoaded();
                                        return;
                                    }
                                }
                            }
                            if (listener != null) {
                                listener.onError(new MinetoAdError(2002, "No Ads"));
                            }
                        }
                    },
                    new AdRequestParams(placementId, adCount)
            );
        } else {
            if (listener != null) {
                listener.onError(new MinetoAdError(2003, "Request frequently"));
            }
        }
    }

    public NativeAd nextNativeAd() {
        if (!isLoaded()) return null;
        // Caps hand-outs at adCount even if more items were kept; e.g. adCount 2 with 3 usable ads
        // returns two NativeAds, then null.
        if (nextIndex >= ads.size() || nextIndex >= adCount) return null;
        NativeAd ad = new NativeAd(context, placementId);
        ad.bindAdData(requestInfo, responseInfo, ads.get(nextIndex), loadTime);
        nextIndex++;
        if (returnedAds == null) {
            returnedAds = new ArrayList<>();
        }
        // Tracked so destroys can call destroy on every ad handed out.
        returnedAds.add(ad);
        return ad;
    }

    public void setNativeAdsListener(NativeAdsListener listener) {
        this.listener = listener;
    }
}
