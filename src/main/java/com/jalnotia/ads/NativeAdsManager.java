/*
 * Loads native ads for one placement by trying ad SDKs in turn, then hands them out one at a time
 * as NativeAd wrappers. loadAds fetches a priority list of SDK configs, and loadNextSource starts
 * either the SDK forced by setAdSource or the next entry in that list. The BatSDK and FbSDK
 * adapters report back through onSDKSuccess or onSDKFailed; when no source is forced, a failure
 * moves on to the next list entry. onSDKSuccess records the winning SDK in currentSource, which
 * then steers getNativeAdCount and nextNativeAd. setAdSource and setCreatives should be called
 * before loadAds, since loading reads them right away.
 */
package com.jalnotia.ads;

import android.content.Context;

import com.jalnotia.adapter.BatNativeAdHolder;
import com.jalnotia.adapter.FbNativeAdHolder;
import com.jalnotia.adapter.SdkPriorityCache;
import com.jalnotia.adapter.SdkPriorityLoader;
import com.jalnotia.report.ReportHelper;
import com.obrivio.AdError;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdType;
import com.obrivio.BatNativeAd;
import com.obrivio.ObrivioLib;
import com.obrivio.IListAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdsManager implements ThirdPartySDKListener {

    /**
     * Receives the outcome of loadAds: onAdsLoaded once an SDK succeeds, or onAdError with the
     * error text gathered so far.
     */
    public static interface Listener {
        void onAdsLoaded();

        void onAdError(String errorMessage);
    }

    /**
     * Pid used by the last successful Facebook load; passed to FbNativeAdHolder and to the load
     * report in nextNativeAd.
     */
    String loadedPlacement;

    /**
     * Milliseconds from the start of the Facebook load until its onAdsLoaded callback.
     */
    long loadDuration;

    private NativeAdsManager.Listener listener;

    String placementId;
    Context context;
    private int adsNum;
    private String adSource;
    private String[] creatives;

    /**
     * Guards loadAds against a second call; volatile so the check sees a write made on another
     * thread.
     */
    volatile private boolean loaded;

    private com.facebook.ads.NativeAdsManager fbAdsManager;

    private BatNativeAd batNativeAd;
    /**
     * List from batNativeAd.getAds(), fetched on the first count or nextNativeAd call and then
     * reused.
     */
    private List batAds;

    /**
     * Name of the SDK whose load succeeded; while it stays "unknown", getNativeAdCount returns 0
     * and nextNativeAd returns null.
     */
    private String currentSource = "unknown";

    /**
     * Maps each adapter's sdkName() to the adapter so priority entries can be resolved by name; an
     * entry whose name is not here is skipped.
     */
    private HashMap sdksByName = new HashMap();

    /**
     * Shared by every failure during one load: each SDK error appends to it, so later messages
     * include the earlier text.
     */
    StringBuilder errorBuilder = new StringBuilder();

    /**
     * Priority entries from SdkPriorityLoader, filled in by loadAds; null when none could be
     * loaded.
     */
    private List adSourceConfigs;
    /**
     * Index of the next priority entry to try.
     */
    private int sourceIndex;

    /**
     * Config entry of the SDK currently loading; null on a bat load with no bat entry, in which
     * case onSDKSuccess falls back to "bat_sdk".
     */
    private SdkPriorityCache.SdkPriority currentConfig;

    /**
     * Position of the last bat ad returned; starts at -1 so the first nextNativeAd call reads
     * index 0.
     */
    private int adIndex = -1;

    /**
     * Wrappers handed out for bat ads, keyed by campaign id, so the bat impression and click
     * callbacks can reach each wrapper's listener.
     */
    Map nativeAdsById;


    /**
     * Registers both adapters under their own names. A null context is refused because every load
     * and every wrapper uses it.
     */
    public NativeAdsManager(Context context, String placementId, int adsNum) {
        if (null == context)
            throw new IllegalArgumentException("context can not be null");
        this.context = context;
        this.placementId = placementId;
        this.adsNum = adsNum;
        BatSDK bat = new BatSDK();
        FbSDK fb = new FbSDK();
        sdksByName.put(bat.sdkName(), bat);
        sdksByName.put(fb.sdkName(), fb);
    }

    /**
     * "fb_sdk" or "bat_sdk" forces that SDK. Any other non-null value still follows the priority
     * list, but it turns off failover in onSDKFailed.
     */
    public NativeAdsManager setAdSource(String adSource){

        this.adSource = adSource;

        return this;
    }

    // Loads the forced source, or else the next configured source in priority order.
    private void loadNextSource() {

        // Forced Facebook uses the pid of the first fb_sdk entry in the list. Without such an
        // entry, an error is reported and no other SDK is tried.
        if ("fb_sdk".equals(adSource)) {

            ReportHelper.logDebug("NativeAdsManager", "specify load:fb");

            currentConfig = null;
            if (adSourceConfigs != null)
                for (int i = 0; i < adSourceConfigs.size(); i++) {
                    SdkPriorityCache.SdkPriority sdkPriority = (SdkPriorityCache.SdkPriority) adSourceConfigs.get(i);
                    if ("fb_sdk".equals(sdkPriority.getSdkName())) {
                        currentConfig = sdkPriority;
                        break;
                    }
                }
            if (currentConfig != null) {
                IThirdPartySDK fb = (IThirdPartySDK) sdksByName.get("fb_sdk");
                fb.load(currentConfig.getPid());
            } else {
                reportError("no fb config");
            }

        } else if ("bat_sdk".equals(adSource) || adSourceConfigs == null) {
            // Reached when bat is forced or no priority list was loaded. The bat entry is looked
            // up only so onSDKSuccess can name the source, because BatSDK builds its request from
            // placementId.
            ReportHelper.logDebug("NativeAdsManager", "specify load:bat or priorities config is null?" + (adSourceConfigs == null));

            currentConfig = findBatSource();

            IThirdPartySDK bat = (IThirdPartySDK) sdksByName.get("bat_sdk");
            bat.load(placementId);

        } else {
            // Past the end of the list, currentConfig stays null, which ends the chain with "no
            // ads".
            if (adSourceConfigs != null && adSourceConfigs.size() > sourceIndex)
                currentConfig = (SdkPriorityCache.SdkPriority) adSourceConfigs.get(sourceIndex);
            else
                currentConfig = null;

            // Advanced before loading so that the retry from onSDKFailed, or the recursion below,
            // picks the following entry. Example: with [fb_sdk, other, bat_sdk], the first call
            // loads fb and sets the index to 1. When fb fails, "other" has no adapter, so the
            // recursion loads bat at index 2. If bat fails too, index 3 is past the end and "no
            // ads" is reported.
            sourceIndex++;

            if (currentConfig != null) {
                IThirdPartySDK sdk = (IThirdPartySDK) sdksByName.get(currentConfig.getSdkName());
                if (sdk != null) {
                    ReportHelper.logDebug("NativeAdsManager", "load source: " + currentConfig.getSdkName());
                    sdk.load(currentConfig.getPid());
                } else {
                    ReportHelper.logDebug("NativeAdsManager", "ad source: " + currentConfig.getSdkName() + " not implement，next one");
                    loadNextSource();
                }
            } else {
                reportError("no ads");
            }
        }

    }

    /**
     * Appends and delivers only when a listener is set; without one, the message is dropped.
     */
    private void reportError(String errorMsg) {
        if (listener != null) {
            errorBuilder.append(errorMsg);
            listener.onAdError(errorBuilder.toString());
        }
    }

    /**
     * Returns the first bat_sdk entry, or null when the list is null or has no such entry.
     */
    private SdkPriorityCache.SdkPriority findBatSource() {

        if (adSourceConfigs != null)
            for (int i = 0; i < adSourceConfigs.size(); i++) {
                SdkPriorityCache.SdkPriority sdkPriority = (SdkPriorityCache.SdkPriority) adSourceConfigs.get(i);
                if ("bat_sdk".equals(sdkPriority.getSdkName())) {
                    return sdkPriority;
                }
            }
        return null;
    }

    /**
     * The count follows currentSource: the size of the bat list fetched on demand, Facebook's
     * unique ad count, or 0 in every other case.
     */
    public int getNativeAdCount() {

        if ("bat_sdk".equals(currentSource)) {
            if (batAds == null)
                batAds = batNativeAd.getAds();
            if (batAds != null)
                return batAds.size();
        } else if ("fb_sdk".equals(currentSource)) {
            return fbAdsManager.getUniqueNativeAdCount();
        }

        return 0;
    }

    public NativeAdsManager setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Allowed once per instance. Results arrive later through the adapter callbacks, not through a
     * return value.
     */
    public void loadAds() {
        if (loaded)
            throw new IllegalStateException("loadAd cannot be called more than once");

        loaded = true;

        ReportHelper.logDebug("NativeAdsManager", "loadAds...");
        adSourceConfigs = SdkPriorityLoader.getSdkPriorities(context, placementId);

        loadNextSource();
    }

    public NativeAdsManager setCreatives(String... creatives) {
        this.creatives = creatives;

        return this;
    }

    /**
     * Returns the next ad from the winning SDK, or null when none is left or nothing has loaded.
     * On bat, each call advances adIndex even past the end, and it registers the wrapper under its
     * campaign id, where a repeated id replaces the earlier wrapper. On Facebook, each call first
     * reports a load event with the placement and duration.
     */
    public NativeAd nextNativeAd() {

        if (nativeAdsById == null)
            nativeAdsById = new HashMap();

        if ("bat_sdk".equals(currentSource)) {
            adIndex++;

            if (batAds == null)
                batAds = batNativeAd.getAds();
            if (batAds != null && batAds.size() > adIndex) {
                com.obrivio.Ad ad = (com.obrivio.Ad) batAds.get(adIndex);
                NativeAd nativeAd = new NativeAd(context, placementId, new BatNativeAdHolder(batNativeAd, ad));
                nativeAdsById.put(ad.getCampId(), nativeAd);
                return nativeAd;
            }
        } else if ("fb_sdk".equals(currentSource)) {

            com.facebook.ads.NativeAd ad = fbAdsManager.nextNativeAd();

            ReportHelper.reportFbLoaded(context, loadedPlacement,ad,loadDuration);

            return new NativeAd(context, placementId, new FbNativeAdHolder(ad,loadedPlacement));
        }
        return null;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdImpression() {

    }

    /**
     * Moves to the next source only when none is forced and a priority list exists; otherwise the
     * error goes straight to the listener.
     */
    @Override
    public void onSDKFailed(String errorMsg) {

        ReportHelper.logDebug("NativeAdsManager", "onSDKFaied: " + errorMsg);

        if (adSource == null && adSourceConfigs != null) {
            loadNextSource();
        } else {
            reportError(errorMsg);
        }

    }

    /**
     * Names the winning SDK from currentConfig and stores the result object by its type for later
     * counts and nextNativeAd, then notifies the listener.
     */
    @Override
    public void onSDKSuccess(Object data) {

        if (currentConfig != null)
            currentSource = currentConfig.getSdkName();
        else
            currentSource = "bat_sdk";
        if (data instanceof com.facebook.ads.NativeAdsManager) {
            fbAdsManager = (com.facebook.ads.NativeAdsManager) data;
        } else if (data instanceof BatNativeAd) {
            batNativeAd = (BatNativeAd) data;
        }


        if (listener != null)
            listener.onAdsLoaded();
    }

    /**
     * Adapter for the bat SDK. It builds a native request from the manager's placementId, adsNum
     * and creatives, and routes the result to onSDKSuccess or onSDKFailed.
     */
    class BatSDK implements IThirdPartySDK {


        @Override
        public void load(String pid) {

            ObrivioLib.load(new BatAdBuild.Builder(context, placementId, BatAdType.NATIVE.getType(),
                    new IListAdListener() {
                        @Override
                        public void onAdShowed(com.obrivio.Ad ad) {
                            ReportHelper.logDebug("NativeAdsManager", "bat onAdShowed:" + ad.getCampId());
                            ReportHelper.reportBmImpression(context, placementId);


                            if (nativeAdsById != null) {
                                NativeAd nativeAd = (NativeAd) nativeAdsById.get(ad.getCampId());
                                if (nativeAd != null && nativeAd.getAdListener() != null) {
                                    ReportHelper.logDebug("NativeAdsManager", "bat onAdShowed:callback onLoggingImpression" + ad.getCampId());

                                    nativeAd.getAdListener().onLoggingImpression(nativeAd);
                                }
                            }
                        }

                        @Override
                        public void onAdShowed() {

                        }

                        @Override
                        public void onAdLoadFinish(Object data) {

                            // Null data counts as a failure with its own message.
                            if (data != null) {
                                onSDKSuccess(data);
                            } else {
                                onSDKFailed(errorBuilder.append("bat server return no ads").toString());

                            }
                        }

                        @Override
                        public void onAdError(AdError adError) {
                            onSDKFailed(errorBuilder.append("bat errorMsg:").append(adError.getErrorCode()).append("-").append(adError.getMsg()).toString());
                        }

                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdClicked(com.obrivio.Ad ad) {
                            ReportHelper.logDebug("NativeAdsManager", "bat onAdClicked:" + ad.getCampId());

                            ReportHelper.reportBmClick(context, placementId);

                            if (nativeAdsById != null) {
                                NativeAd nativeAd = (NativeAd) nativeAdsById.get(ad.getCampId());
                                if (nativeAd != null && nativeAd.getAdListener() != null) {
                                    ReportHelper.logDebug("NativeAdsManager", "bat onAdClicked:callback onAdClicked" + ad.getCampId());
                                    nativeAd.getAdListener().onAdClicked(nativeAd);
                                }
                            }
                        }

                        @Override
                        public void onAdClicked() {

                        }
                    }

            ).setAdsNum(adsNum).setCreatives(creatives).build());
        }

        @Override
        public String sdkName() {
            return "bat_sdk";
        }
    }

    /**
     * Adapter for Facebook: creates an SDK manager for the given pid and times the load.
     */
    class FbSDK implements IThirdPartySDK {

        @Override
        public void load(String pid) {

            final long startTime = System.currentTimeMillis();

            final com.facebook.ads.NativeAdsManager fbManager = new com.facebook.ads.NativeAdsManager(context, pid, adsNum);



            // Kept in a final local so the listener records the pid of this particular load.
            final String loadedPlacement = pid;

            fbManager.setListener(new com.facebook.ads.NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {

                    // Set on the outer manager before onSDKSuccess so that nextNativeAd can report
                    // them.
                    NativeAdsManager.this.loadedPlacement = loadedPlacement;
                    loadDuration = System.currentTimeMillis() - startTime;

                    onSDKSuccess(fbManager);
                }

                @Override
                public void onAdError(com.facebook.ads.AdError adError) {
                    onSDKFailed(errorBuilder.append("fb errorMsg:").append(adError.getErrorCode()).append("-").append(adError.getErrorMessage()).toString());
                }
            });

            fbManager.loadAds();
        }

        @Override
        public String sdkName() {
            return "fb_sdk";
        }
    }
}
