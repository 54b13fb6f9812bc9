/*
 * Wraps an AdMob banner AdView in the AdBase lifecycle. load checks the switch and unit id, builds
 * the request and view on the calling thread, then attaches the listener and starts loading on the
 * main thread. SDK callbacks go to the base class: a loaded view goes to onLoaded, a failure
 * becomes a readable message, open counts as the impression, leaving the app as a click and
 * closing as close. destroy tears down adObject when it is an AdView.
 */
package com.calnevio.scences.obrivio.ad.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calnevio.scences.facade.ad.AdBase;
import com.dorbetor.core.thread.ThreadManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBanner extends AdBase {
    /**
     * The constructor overwrites this, so every banner uses the width and height given there.
     */
    private AdSize adSize = AdSize.SMART_BANNER;
    private Context context;

    public AdMobBanner(Context context, final int width, int height, boolean enabled) {
        super(enabled);
        this.context = context;
        adSize = new AdSize(width, height);
    }

    @Override
    public void load(String placementId) {
        super.load(placementId);

        // Either failure path reports through onLoadFailed and skips the request, the view and
        // notifyAdPrepared.
        if (!isReady()) {
            onLoadFailed(sdkName() + " no switch");
        } else if (TextUtils.isEmpty(placementId)) {
            onLoadFailed("unit id is null");
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            // When the enabled flag is set, the request marks this device as a test device, using
            // the id from AdMobUtils.getDeviceIdHash.
            if (enabled) {
                builder.addTestDevice(AdMobUtils.getDeviceIdHash());
            }
            final AdRequest request = builder.build();
            final AdView adView = new AdView(this.context);
            adView.setAdSize(adSize);
            adView.setAdUnitId(placementId);
            // Listener setup and loadAd are posted to the main thread, and the view and request
            // are captured as finals for that posted work.
            ThreadManager.runOnMainThread(new Runnable() {
                public void run() {
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdOpened() {
                            onImpression2();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if (adView != null) {
                                adView.setAdListener(null);
                                adView.destroy();
                            }
                            AdMobBanner.this.onLoadFailed(AdMobUtils.getErrorMessage(errorCode));
                        }

                        @Override
                        public void onAdLoaded() {
                            // The view is detached from any parent before onLoaded gets it,
                            // because an Android view that has a parent cannot be added to another
                            // container.
                            ViewParent parent = adView.getParent();
                            if (parent != null && parent instanceof ViewGroup) {
                                ViewGroup group = (ViewGroup) parent;
                                group.removeView(adView);
                            }
                            AdMobBanner.this.onLoaded(adView);
                        }

                        @Override
                        public void onAdClosed() {
                            AdMobBanner.this.close();
                        }

                        @Override
                        public void onAdLeftApplication() {
                            AdMobBanner.this.onClicked();
                        }
                    });
                    adView.loadAd(request);
                }
            });

            // Runs right after the post and before the SDK answers, so it means a request was
            // issued, not that an ad is ready.
            notifyAdPrepared();
        }
    }

    @Override
    public String sdkName() {
        return "am_ban";
    }

    @Override
    public void destroy() {
        if (adObject != null) {
            if (adObject instanceof AdView) {

                final AdView adView = (AdView) adObject;
                // Cleanup is posted to the main thread while super.destroy below runs at once; the
                // view was copied into a local, so the posted work does not read adObject.
                ThreadManager.runOnMainThread(new Runnable() {
                    public void run() {
                        ViewParent parent = adView.getParent();
                        if (parent != null && parent instanceof ViewGroup) {
                            ViewGroup group = (ViewGroup) parent;
                            group.removeView(adView);
                        }
                        adView.setAdListener(null);
                        adView.destroy();
                    }
                });
            }
        }
        super.destroy();
    }
}
