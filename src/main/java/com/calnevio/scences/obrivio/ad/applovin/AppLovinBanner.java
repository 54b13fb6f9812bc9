/*
 * Loads an AppLovin banner view through the SDK from AppLovinManager and passes its events to
 * AdBase. load fails at once when there is no SDK. Otherwise it posts view creation, listener
 * setup and loadNextAd to TaskExecutor, then calls notifyAdPrepared. A received ad is rendered
 * into the view, which then goes to onLoaded. The first display counts as the impression and
 * clicks are passed on. resume closes the ad, and destroy detaches and destroys the view it holds.
 */
package com.calnevio.scences.obrivio.ad.applovin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.calnevio.scences.facade.ad.AdBase;
import com.calnevio.scences.obrivio.task.TaskExecutor;

public class AppLovinBanner extends AdBase {
    private Context context;
    /**
     * Set on the first adDisplayed and never cleared, so each instance reports at most one
     * impression however often its view is displayed.
     */
    private boolean shown = false;

    public AppLovinBanner(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public boolean isValid() {
        return super.isValid();
    }

    @Override
    public void load(String placementId) {
        super.load(placementId);
        // With no SDK the load fails with a fixed message and notifyAdPrepared is skipped.
        if (AppLovinManager.getSdk() == null) {
            onLoadFailed("applovin not init...");
        }  else {

            TaskExecutor.post(new Runnable() {
                public void run() {

                    final AppLovinAdView adView = new AppLovinAdView(AppLovinManager.getSdk(), AppLovinAdSize.BANNER, AppLovinBanner.this.context);
                    //设置广告加载监听器
                    adView.setAdLoadListener(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {
                            // Renders with the placementId field, read when the ad arrives, not
                            // with the load argument; the view goes to onLoaded after rendering.
                            adView.renderAd(appLovinAd, AppLovinBanner.this.placementId);
                            onLoaded(adView);
                        }

                        @Override
                        public void failedToReceiveAd(int i) {
                            // The view is destroyed and the raw code is appended to the message,
                            // so code 5 gives "errorCode5".
                            adView.destroy();
                            AppLovinBanner.this.onLoadFailed("errorCode" + i);
                        }
                    });

                    //设置广告显示监听
                    adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {
                            if (!shown) {
                                onImpression2();
                                shown = true;
                            }
                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {

                        }
                    });

                    //设置广告点击监听
                    adView.setAdClickListener(new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd appLovinAd) {
                            onClicked();
                        }
                    });

                    // A no-op video listener: playback events are not reported.
                    adView.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
                        @Override
                        public void videoPlaybackBegan(AppLovinAd appLovinAd) {

                        }

                        @Override
                        public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

                        }
                    });
                    //发出广告请求
                    adView.loadNextAd();
                }
            });
            // Called as soon as the work is posted, before any ad arrives.
            notifyAdPrepared();
        }
    }


    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    @Override
    public void resume() {
        super.resume();
        // Each resume ends with close, after the base class's resume.
        close();
    }

    @Override
    public void destroy() {
        // Unlike the AdMob wrappers, this teardown runs on the calling thread, so destroy has to
        // be called on the main thread for the view removal.
        if (adObject != null && adObject instanceof AppLovinAdView) {
            AppLovinAdView adView = (AppLovinAdView) adObject;

            ViewParent parent = null;
              parent = adView.getParent();

            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(adView);
            }

            // Listeners are cleared before destroy so no more callbacks reach this instance.
            adView.setAdLoadListener(null);

            adView.setAdDisplayListener(null);

            adView.setAdClickListener(null);

            adView.destroy();
        }
        super.destroy();
    }

    @Override
    public String sdkName() {
        return "alv_ban";
    }
}
