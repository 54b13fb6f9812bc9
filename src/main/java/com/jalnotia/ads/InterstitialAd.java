/*
 * Loads one full-screen interstitial from one of two ad SDKs and shows it on request. loadAd
 * fetches the placement's SdkPriority list, and loadNext picks a source. That source is a forced
 * fb_sdk entry, Bat by placement ID when Bat is forced or there is no list, or else the entry at
 * priorityIndex. The inner BatSDK and FbSDK adapters call onSDKSuccess, which keeps the returned
 * ad for its source, or onSDKFailed, which moves on to the next entry when that is allowed. show
 * later displays the kept ad once. Display, dismissal and click events pass through to the
 * InterstitialAdListener, and the ReportHelper reports are sent alongside them.
 */
package com.jalnotia.ads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.jalnotia.adapter.SdkPriorityCache.SdkPriority;
import com.jalnotia.adapter.SdkPriorityLoader;
import com.jalnotia.report.ReportHelper;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdType;
import com.obrivio.BatInterstitialAd;
import com.obrivio.ObrivioLib;
import com.obrivio.IListAdListener;
import com.facebook.ads.AdError;

import java.util.HashMap;
import java.util.List;

public class InterstitialAd extends LinearLayout implements Ad, ThirdPartySDKListener {
    Context context;
    String placementId;
    InterstitialAdListener listener;
    /**
     * Entries as returned by SdkPriorityLoader, read in index order. When this is null, loadNext
     * goes straight to Bat.
     */
    private List priorities;
    /**
     * Starts at zero with the object and only ever increases. loadAd leaves it as it is.
     */
    private int priorityIndex;
    /**
     * Holds the entry being tried. onSDKSuccess takes its SDK name as adSource, or bat_sdk when it
     * is null.
     */
    private SdkPriority currentPriority;
    private Object adObject;
    /**
     * Keys are the sdkName() strings that loadNext matches against entry names.
     */
    private HashMap sdkMap = new HashMap(); //存放sdk的实现类
    /**
     * Only ever appended to, so each error report carries every earlier failure text.
     */
    StringBuilder errorMessage = new StringBuilder();
    /**
     * Stays unknown until a success. show only plays an ad when this is bat_sdk or fb_sdk.
     */
    private String adSource = "unknown";

    /**
     * 开发者指定的广告源
     */
    private String sourceOverride;
    /**
     * Loaded ad for each source. show uses the one that matches adSource.
     */
    private com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Set by the first show that plays an ad and never cleared, so every later show reports
     * Internal Error.
     */
    private boolean shown;
    BatInterstitialAd batInterstitial;

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /**
     * @param context     上下文
     * @param placementId 广告位ID
     */
    public InterstitialAd(Context context, String placementId) {
        // With a null context or an empty placementId the constructor returns early, leaving
        // placementId and the adapter map unset.
        super(context);
        if (context == null) {
            if (listener != null) {
                listener.onError(this, "context can not be null");
            }
            return;
        }

        // Keeps the application context, which is what the adapters and ReportHelper receive.
        this.context = context.getApplicationContext();
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.onError(this, "placementId can not be null");
            }
            return;
        }

        this.placementId = placementId;

        BatSDK batSDK = new BatSDK();
        FbSDK fbSDK = new FbSDK();
        sdkMap.put(batSDK.sdkName(), batSDK);
        sdkMap.put(fbSDK.sdkName(), fbSDK);
    }

    @Override
    public void loadAd() {
        // Checked again here because the constructor can return early and leave placementId null.
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.onError(this, "placementId can not be null");
            }
            return;
        }
        priorities = SdkPriorityLoader.getSdkPriorities(context, placementId);
        loadNext();
    }

    /**
     * A forced fb_sdk uses the first fb_sdk entry. A forced bat_sdk, or a null list, loads Bat by
     * placement ID. Otherwise the entry at priorityIndex is tried.
     */
    private void loadNext() {
        if ("fb_sdk".equals(sourceOverride)) {
            ReportHelper.logDebug("InterstitialAd", "specify load:fb");
            currentPriority = null;
            if (null != priorities) {
                for (int i = 0; i < priorities.size(); i++) {
                    currentPriority = (SdkPriority) priorities.get(i);
                    if ("fb_sdk".equals(currentPriority.getSdkName())) {
                        break;
                    }
                    // Cleared on a miss, so with no fb_sdk entry currentPriority ends as null and
                    // no fb config is reported.
                    currentPriority = null;
                }
            }

            if (null != currentPriority) {
                IThirdPartySDK sdk = (IThirdPartySDK) sdkMap.get("fb_sdk");
                // Loads with the entry's own third-party pid.
                sdk.load(currentPriority.getPid());
            } else {
                notifyError("no fb config");
            }
        } else if (!"bat_sdk".equals(sourceOverride) && priorities != null) {
            currentPriority = null;

            if (priorities != null && priorities.size() > priorityIndex) {
                currentPriority = (SdkPriority) priorities.get(priorityIndex);
            }
            // Advances even past the end. With one entry, the first call tries index 0 and the
            // next call finds index 1 out of range and reports no ads.
            priorityIndex++;
            if (null != currentPriority) {
                IThirdPartySDK sdk = (IThirdPartySDK) sdkMap.get(currentPriority.getSdkName());
                //理论上这里如果为空只能是SDK没创建
                if (null != sdk) {
                    ReportHelper.logDebug("InterstitialAd", "load source:" + currentPriority.getSdkName());
                    sdk.load(currentPriority.getPid());
                } else {
                    ReportHelper.logDebug("InterstitialAd", "source:" + currentPriority.getSdkName() + " not implement，next one");
                    // An entry with no registered adapter is skipped by recursing to the next
                    // index.
                    loadNext();
                }
            } else {
                // The leading space separates this text from failure text already held in
                // errorMessage.
                notifyError(" no ads");
            }
        } else {
            ReportHelper.logDebug("InterstitialAd", "specify load:bat or priorities config is null?" + (priorities == null));
            // Set to the first bat_sdk entry or to null. Either way onSDKSuccess records the
            // source as bat_sdk.
            currentPriority = getBatPriority();
            IThirdPartySDK sdk = (IThirdPartySDK) sdkMap.get("bat_sdk");
            // BatSDK.load builds from placementId whatever it is passed.
            sdk.load(placementId);
        }
    }

    /**
     * Appends msg and reports the accumulated text. With no listener, nothing is appended.
     */
    private void notifyError(String msg) {
        if (listener != null) {
            errorMessage.append(msg);
            listener.onError(this, errorMessage.toString());
        }
    }

    /**
     * Returns the first bat_sdk entry in list order, or null when there is none or the list is
     * null.
     */
    private SdkPriority getBatPriority() {
        if (null != priorities) {
            for (int i = 0; i < priorities.size(); i++) {
                SdkPriority sdkPriority = (SdkPriority) priorities.get(i);
                if ("bat_sdk".equals(sdkPriority.getSdkName())) {
                    return sdkPriority;
                }
            }
        }
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onSDKSuccess(Object data) {

        if (null != currentPriority) {
            adSource = currentPriority.getSdkName();
        } else {
            adSource = "bat_sdk";
        }

        // A result of an unexpected type is still stored as adObject, but neither typed field is
        // updated from it.
        if ("bat_sdk".equals(adSource)) {
            if (data instanceof BatInterstitialAd) {
                batInterstitial = (BatInterstitialAd) data;
            }
        } else if ("fb_sdk".equals(adSource)) {
            if (data instanceof com.facebook.ads.InterstitialAd) {
                fbInterstitial = (com.facebook.ads.InterstitialAd) data;
            }
        }

        adObject = data;

        // Fired once the typed ad is stored, so show can be called from this callback.
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onSDKFailed(String msg) {
        ReportHelper.logDebug("InterstitialAd", "onSDKFaied: " + msg);
        // Any non-null override, or a null list, stops at the first failure and reports
        // errorMessage with an empty suffix. Otherwise the next entry is tried.
        if (sourceOverride != null || priorities == null) {
            notifyError("");
            return;
        }

        loadNext();
    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdClicked() {

    }

    public String getAdSource() {
        return adSource;
    }

    public Object getAdObject() {
        return adObject;
    }

    /**
     * 插屏的自定义sdk实现
     */
    class BatSDK implements IThirdPartySDK {
        private InterstitialAd adView = InterstitialAd.this;

        @Override
        public void load(String pid) {
            // Always requests INTERSTITIAL_320X480 with placementId. The pid argument is not read.
            BatAdBuild.Builder builder = new BatAdBuild.Builder(context, placementId, BatAdType.INTERSTITIAL_320X480.getType(), new IListAdListener() {
                @Override
                public void onAdLoadFinish(Object ads) {
                    // Anything other than a non-null BatInterstitialAd counts as a failure.
                    if (null != ads && (ads instanceof BatInterstitialAd)) {
                        batInterstitial = (BatInterstitialAd) ads;
                        ReportHelper.logDebug("InterstitialAd", "load bat success");
                        adView.onSDKSuccess(batInterstitial);
                        ReportHelper.reportBmLoaded(context, placementId, "1", "4");
                    } else {
                        adView.onSDKFailed(errorMessage.append("bat return no ads").toString());
                    }

                }

                @Override
                public void onAdError(com.obrivio.AdError error) {
                    adView.onSDKFailed(errorMessage.append(error.getMsg()).toString());
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShowed() {

                }

                // Of the two onAdShowed overloads, only this one forwards the display and reports
                // an impression.
                @Override
                public void onAdShowed(com.obrivio.Ad ad) {
                    if (listener != null) {
                        listener.onInterstitialDisplayed(adView);
                    }
                    //上报impression
                    ReportHelper.reportBmImpressionData(context, placementId, "1", "4");
                }

                @Override
                public void onAdClicked(com.obrivio.Ad ad) {
                    ReportHelper.logDebug("InterstitialAd", " bat onAdClicked: ");
                    if (listener != null) {
                        listener.onAdClicked(adView);
                    }
                    // Clicks are reported whether or not a listener is set.
                    ReportHelper.reportBmClickData(context, placementId, "1", "4");
                }

                @Override
                public void onAdClosed() {
                    if (listener != null) {
                        listener.onInterstitialDismissed(adView);
                    }
                }
            });

            ReportHelper.logDebug("InterstitialAd", "loading bat interstitial......");

            ObrivioLib.load(builder.build());

        }

        @Override
        public String sdkName() {
            return "bat_sdk";
        }
    }

    /**
     * fb 插屏的三方SDK实现
     */
    class FbSDK implements IThirdPartySDK {
        private InterstitialAd adView = InterstitialAd.this;

        @Override
        public void load(final String pid) {

            // A new Facebook interstitial is created for each load with the entry's pid. This
            // local object, not the callback's ad argument, is what reaches onSDKSuccess.
            final com.facebook.ads.InterstitialAd fbInterstitialAd = new com.facebook.ads.InterstitialAd(adView.context, pid);
            fbInterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    if (listener != null) {
                        listener.onInterstitialDisplayed(adView);
                    }
                    // Facebook impressions are reported on display. onLoggingImpression below only
                    // logs.
                    ReportHelper.reportBmImpressionData(context, pid, "2", "4");

                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    if (listener != null) {
                        listener.onInterstitialDismissed(adView);
                    }
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    ReportHelper.logDebug("InterstitialAd", "onError: Facebook 插屏" + adError.getErrorMessage());
                    // Every error is passed on, so each one can start the next source.
                    adView.onSDKFailed(errorMessage.append(adError.getErrorMessage()).toString());
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    ReportHelper.logDebug("InterstitialAd", "fb onAdLoaded");
                    adView.onSDKSuccess(fbInterstitialAd);
                    ReportHelper.reportBmLoaded(context, pid, "2", "4");

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    ReportHelper.logDebug("InterstitialAd", "fb onAdClicked");
                    if (listener != null) {
                        listener.onAdClicked(adView);
                    }
                    ReportHelper.reportBmClickData(context, pid, "2", "4");

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    ReportHelper.logDebug("InterstitialAd", "fb onLoggingImpression");

                }
            });


            ReportHelper.logDebug("InterstitialAd", "loading fb interstitial......");
            fbInterstitialAd.loadAd();

        }

        @Override
        public String sdkName() {
            return "fb_sdk";
        }
    }

    /**
     * Plays the stored ad at most once per object. Both a failed second call and a call with
     * nothing loaded go to onError.
     */
    public void show() {
        if (shown) {
            if (listener != null) {
                listener.onError(this, "Internal Error");
            }

            return;
        }

        // Needs both a matching adSource and a stored ad for that source. After a Facebook
        // success, for example, only fbInterstitial can be shown.
        if ("bat_sdk".equals(adSource) && batInterstitial != null) {
            batInterstitial.show();
        } else if ("fb_sdk".equals(adSource) && fbInterstitial != null) {
            fbInterstitial.show();
        } else {
            // No Fill leaves shown false, so show can be tried again after a later successful
            // load.
            if (listener != null) {
                listener.onError(this, "No Fill");
            }

            return;
        }
        shown = true;
    }

    public InterstitialAd setAdListener(InterstitialAdListener interstitialAdListener) {
        this.listener = interstitialAdListener;
        return this;
    }

    public InterstitialAd setAdSource(String adSource) {
        // Takes fb_sdk or bat_sdk to force one source. loadNext reads it on every call.
        this.sourceOverride = adSource;
        return this;
    }
}
