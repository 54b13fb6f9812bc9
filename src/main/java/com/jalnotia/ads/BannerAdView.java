/*
 * Shows one banner ad inside this LinearLayout and decides which ad SDK fills it. loadAd fetches
 * the placement's SdkPriority list, and loadNext then takes one of two paths. It either loads the
 * entry for a source forced through setAdSource, or it walks the list by index and hands each
 * entry's pid to the adapter registered under that entry's SDK name. The inner BatSDK and FbSDK
 * adapters report back through onSDKSuccess or onSDKFailed, and a failure moves on to the next
 * entry unless a source was forced or there is no list. A success puts the returned ad view into
 * the layout, notifies the listener and waits for a layout pass to report one impression.
 */
package com.jalnotia.ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.jalnotia.adapter.SdkPriorityCache.SdkPriority;
import com.jalnotia.adapter.SdkPriorityLoader;
import com.jalnotia.report.ReportHelper;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdType;
import com.obrivio.BatBannerAd;
import com.obrivio.BatRectangleBanner;
import com.obrivio.ObrivioLib;
import com.obrivio.IListAdListener;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.HashMap;
import java.util.List;

public class BannerAdView extends LinearLayout implements Ad, ThirdPartySDKListener {
    Context context;
    String placementId;
    AdListener listener;

    /**
     * Holds STYLE_320_50 or STYLE_300_250. Any other value gets 320x50 treatment, because
     * onSDKSuccess and both adapters only test for STYLE_300_250.
     */
    private int style;
    public static final int STYLE_320_50 = 1;
    public static final int STYLE_300_250 = 2;
    /**
     * Entries as returned by SdkPriorityLoader, read in index order. When this is null, loadNext
     * goes straight to the Bat SDK.
     */
    private List priorities;
    /**
     * Reset by loadAd, so each load walks the list from its first entry.
     */
    private int priorityIndex;
    /**
     * Holds the entry being tried. onSDKSuccess reads its SDK name to decide how to handle the
     * returned object, and treats null as bat_sdk.
     */
    private SdkPriority currentPriority;
    /**
     * Raw ad object from the last success, returned by getAdObject.
     */
    private Object adObject;
    /**
     * Keys are the sdkName() strings, and loadNext matches them against SdkPriority.getSdkName().
     */
    private HashMap sdkMap = new HashMap(); //存放sdk的实现类
    /**
     * Only ever appended to. Each failure text and notifyError suffix is added after those of
     * earlier attempts, including attempts from earlier loads.
     */
    StringBuilder errorMessage = new StringBuilder();
    /**
     * Set by onSDKSuccess and read by the impression listener, which reports a Bat impression only
     * when this is bat_sdk.
     */
    String adSource = "unknown";
    /**
     * Guards against repeated layout passes reporting more than one impression; reset by loadAd.
     */
    boolean impressionLogged;

    /**
     * 开发者指定的广告源
     */
    private String sourceOverride;
    /**
     * Lets only the first Facebook onError of a load reach onSDKFailed. FbSDK.load resets it.
     */
    boolean fbFailed;

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /**
     * @param context     上下文
     * @param placementId 广告位ID
     * @param style       STYLE_320_50或STYLE_300_250
     */
    public BannerAdView(Context context, String placementId, int style) {
        // With a null context or an empty placementId the constructor returns early. That leaves
        // placementId, style and the adapter map unset.
        super(context);
        if (context == null) {
            if (listener != null) {
                listener.onError(this, "context can not be null");
            }
            return;
        }

        // Keeps the application context. The adapters and ReportHelper receive this one, not the
        // one passed in.
        this.context = context.getApplicationContext();
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) {
                listener.onError(this, "placementId can not be null");
            }
            return;
        }

        this.placementId = placementId;

        this.style = style;
        // Registers one adapter per SDK under its sdkName(). These are the same strings that
        // loadNext compares with the priority entries.
        BatSDK batSDK = new BatSDK();
        FbSDK fbSDK = new FbSDK();
        sdkMap.put(batSDK.sdkName(), batSDK);
        sdkMap.put(fbSDK.sdkName(), fbSDK);
    }

    @Override
    public void loadAd() {
        priorities = SdkPriorityLoader.getSdkPriorities(context, placementId);
        priorityIndex = 0;
        impressionLogged = false;
        // The list is fetched again on every call, so a new load sees the current configuration.
        loadNext();
    }

    /**
     * A forced fb_sdk takes the first fb_sdk entry and ignores priorityIndex. A forced bat_sdk, or
     * a null list, loads Bat by placement ID. In every other case the entry at priorityIndex is
     * tried and the index moves forward.
     */
    private void loadNext() {
        if ("fb_sdk".equals(sourceOverride)) {
            ReportHelper.logDebug("BannerAdView", "specify load:fb");
            currentPriority = null;
            if (null != priorities) {
                for (int i = 0; i < priorities.size(); i++) {
                    currentPriority = (SdkPriority) priorities.get(i);
                    if ("fb_sdk".equals(currentPriority.getSdkName())) {
                        break;
                    }
                    // Cleared on a miss. If no entry is named fb_sdk, currentPriority ends as null
                    // and the error branch runs.
                    currentPriority = null;
                }
            }

            if (null != currentPriority) {
                IThirdPartySDK sdk = (IThirdPartySDK) sdkMap.get("fb_sdk");
                // Loads with the entry's own third-party pid, not with placementId.
                sdk.load(currentPriority.getPid());
            } else {
                notifyError("no fb config");
            }
        } else if (!"bat_sdk".equals(sourceOverride) && priorities != null) {
            currentPriority = null;

            if (priorities != null && priorities.size() > priorityIndex) {
                currentPriority = (SdkPriority) priorities.get(priorityIndex);
            }
            // Advances even past the end. With two entries, calls try index 0, then index 1, and
            // at index 2 the size check fails and no ads is reported.
            priorityIndex++;
            if (null != currentPriority) {
                IThirdPartySDK sdk = (IThirdPartySDK) sdkMap.get(currentPriority.getSdkName());
                //理论上这里如果为空只能是SDK没创建
                if (null != sdk) {
                    ReportHelper.logDebug("BannerAdView", "load source:" + currentPriority.getSdkName());
                    sdk.load(currentPriority.getPid());
                } else {
                    ReportHelper.logDebug("BannerAdView", "source:" + currentPriority.getSdkName() + " not implement，next one");
                    // An entry whose name has no adapter is skipped by recursing straight to the
                    // next index.
                    loadNext();
                }
            } else {
                // The leading space separates this text from failure text already held in
                // errorMessage.
                notifyError(" no ads");
            }
        } else {
            ReportHelper.logDebug("BannerAdView", "specify load:bat or priorities config is null?" + (priorities == null));
            // Set to the first bat_sdk entry, or to null when there is none. onSDKSuccess treats
            // both cases as bat_sdk.
            currentPriority = getBatPriority();
            IThirdPartySDK sdk = (IThirdPartySDK) sdkMap.get("bat_sdk");
            // BatSDK.load builds its request from placementId whatever it is passed.
            sdk.load(placementId);
        }
    }

    /**
     * Appends msg and reports the whole accumulated text. With no listener set, nothing is
     * appended.
     */
    private void notifyError(String msg) {
        if (listener != null) {
            errorMessage.append(msg);
            listener.onError(this, errorMessage.toString());
        }
    }

    /**
     * Returns the first bat_sdk entry in list order. Returns null when there is no such entry or
     * the list is null.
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

        // currentPriority is only null here after the Bat branch of loadNext found no bat_sdk
        // entry.
        if (null != currentPriority) {
            adSource = currentPriority.getSdkName();
        } else {
            adSource = "bat_sdk";
        }
        // Size in dp: 320x50 by default, or 300x250 for STYLE_300_250, which dpToPx converts to
        // pixels for the layout params.
        int width = 320;
        int height = 50;
        if (style == STYLE_300_250) {
            width = 300;
            height = 250;
        }
        LayoutParams l = new LayoutParams(
                ReportHelper.dpToPx(context, width),
                ReportHelper.dpToPx(context, height));
        // The new ad replaces the one shown.
        removeAllViews();
        // Bat can return either a BatBannerAd or a BatRectangleBanner. Each supplies its own view,
        // which is added with the same size.
        if ("bat_sdk".equals(adSource)) {
            if (data instanceof BatBannerAd) {
                BatBannerAd _batAd = (BatBannerAd) data;
                addView(_batAd.getView(), l);
            } else if (data instanceof BatRectangleBanner) {
                BatRectangleBanner _batAd = (BatRectangleBanner) data;
                addView(_batAd.getView(), l);
            }

        } else if ("fb_sdk".equals(adSource)) {
            if (data instanceof AdView) {
                AdView _fbAd = (AdView) data;
                addView(_fbAd, l);
            }
        }
        // Stored whatever its type, so getAdObject returns exactly what the SDK returned.
        adObject = data;

        // On layout the listener calls onLoggingImpression and sets impressionLogged. It also
        // reports a Bat impression when the source is bat_sdk, then removes itself. Facebook
        // impressions are reported by FbSDK instead.
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ReportHelper.logDebug("BannerAdView", "onGlobalLayout: ");
                // impressionLogged stops repeats. With no listener set nothing is reported, and
                // the observer stays registered.
                if (null != listener && !impressionLogged) {
                    try {
                        listener.onLoggingImpression(BannerAdView.this);
                        impressionLogged = true;
                        if ("bat_sdk".equals(adSource)) {
                            //上报impression事件
                            ReportHelper.reportBmImpressionData(context, placementId, "1", "3");
                        }

                        // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN). Older
                        // releases only have removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // Fires after the view is added and adSource and adObject are set, so the listener can
        // read them through the getters.
        if (listener != null) {
            listener.onAdLoaded(this);
        }

    }

    @Override
    public void onSDKFailed(String msg) {
        ReportHelper.logDebug("BannerAdView", "onSDKFaied: " + msg);
        // Any non-null override stops at the first failure. For example, setAdSource("other")
        // walks the list from its first entry but gives up after one failed entry. The empty
        // suffix reports errorMessage as it already stands.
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

    public BannerAdView setAdListener(AdListener adListener) {
        this.listener = adListener;
        return this;
    }

    /**
     * Takes fb_sdk or bat_sdk to force one source. loadNext reads it on every call, so it applies
     * from the next load.
     */
    public BannerAdView setAdSource(String adSource) {
        this.sourceOverride = adSource;
        return this;
    }

    /**
     * banner的自定义sdk实现
     */
    class BatSDK implements IThirdPartySDK {
        /**
         * Gives the anonymous listener below a handle on the enclosing view.
         */
        private BannerAdView adView = BannerAdView.this;

        @Override
        public void load(String pid) {
            // Picks the Bat ad type from style the same way the layout size is picked:
            // MEDIUM_300X250 or BANNER_320X50.
            int adType = BatAdType.Banner.BANNER_320X50.getType();
            if (style == STYLE_300_250) {
                adType = BatAdType.Banner.MEDIUM_300X250.getType();
            }
            // The request uses placementId. The pid argument is not read.
            BatAdBuild.Builder builder = new BatAdBuild.Builder(context, placementId,
                    adType,
                    new IListAdListener() {
                        @Override
                        public void onAdLoadFinish(Object ads) {
                            if (null != ads) {
                                ReportHelper.logDebug("BannerAdView", "load bat success");
                                adView.onSDKSuccess(ads);
                                // Sent after onSDKSuccess has added the view and called
                                // onAdLoaded.
                                ReportHelper.reportBmLoaded(context, placementId, "1", "3");
                            } else {
                                // A null result counts as a failure, and its text is appended to
                                // errorMessage before being passed on.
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

                        @Override
                        public void onAdShowed(com.obrivio.Ad ad) {

                        }

                        @Override
                        public void onAdClicked(com.obrivio.Ad ad) {
                            ReportHelper.logDebug("BannerAdView", " bat onAdClicked: ");
                            if (listener != null) {
                                listener.onAdClicked(adView);
                            }
                            // Clicks are reported whether or not a listener is set.
                            ReportHelper.reportBmClickData(context, placementId, "1", "3");

                        }

                        @Override
                        public void onAdClosed() {

                        }
                    });

            ReportHelper.logDebug("BannerAdView", "loading bat banner......");

            ObrivioLib.load(builder.build());

        }

        @Override
        public String sdkName() {
            return "bat_sdk";
        }
    }

    /**
     * fb banner的三方SDK实现
     */
    class FbSDK implements IThirdPartySDK {
        private BannerAdView adView = BannerAdView.this;

        @Override
        public void load(final String pid) {
            // Reset on every load so that the new request can pass on its own first error.
            fbFailed = false;
            // RECTANGLE_HEIGHT_250 is used for STYLE_300_250, and BANNER_320_50 otherwise.
            AdSize adSize = AdSize.BANNER_320_50;
            if (style == STYLE_300_250) {
                adSize = AdSize.RECTANGLE_HEIGHT_250;
            }
            // A new AdView is created for each load with the entry's pid. This same object goes to
            // onSDKSuccess and is added to the layout.
            final AdView fbAd = new AdView(adView.context, pid, adSize);
            fbAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    // Lets one Facebook load advance the priority list by at most one entry,
                    // however many errors it reports.
                    if (!fbFailed) {
                        adView.onSDKFailed(errorMessage.append(adError.getErrorMessage()).toString());
                        fbFailed = true;
                    }
                    ReportHelper.logDebug("BannerAdView", "fb onError " + adError.getErrorMessage());

                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    ReportHelper.logDebug("BannerAdView", "fb onAdLoaded");
                    adView.onSDKSuccess(fbAd);
                    ReportHelper.reportBmLoaded(context, pid, "2", "3");

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    ReportHelper.logDebug("BannerAdView", "fb onAdClicked");
                    if (listener != null) {
                        listener.onAdClicked(adView);
                    }

                    ReportHelper.reportBmClickData(context, pid, "2", "3");
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    ReportHelper.logDebug("BannerAdView", "fb onLoggingImpression");
                    // Facebook impressions are reported here rather than by the global layout
                    // listener in onSDKSuccess.
                    ReportHelper.reportBmImpressionData(context, pid, "2", "3");

                }
            });
            ReportHelper.logDebug("BannerAdView", "loading fb banner......");

            fbAd.loadAd();


        }

        @Override
        public String sdkName() {
            return "fb_sdk";
        }
    }

}
