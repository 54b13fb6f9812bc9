/*
 * Loads an AdMob NativeExpressAdView at a size the caller chooses. load checks the switch and unit
 * id, builds the view and request on the calling thread, and posts listener setup and loadAd to
 * the main thread. A loaded view is detached and handed to onLoaded. A failed view is destroyed
 * and reported as a message, and leaving the app counts as a click. The SDK's open callback is
 * ignored; the impression is reported when the host calls attachView instead.
 */
package com.calnevio.scences.obrivio.ad.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calnevio.scences.facade.ad.AdBase;
import com.dorbetor.core.thread.ThreadManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdMobNativeExpress extends AdBase {
    /**
     * The constructor replaces this, so the 320x320 default never reaches a request.
     */
    private AdSize adSize = new AdSize(320, 320);
    private Context context;

    public AdMobNativeExpress(Context context,int width, int height, boolean enabled) {
        super(enabled);
        this.context = context;
        adSize = new AdSize(width,height);
    }

    @Override
    public void load(String placementId) {
        super.load(placementId);

        // A closed switch or an empty unit id fails at once; no view is built and notifyAdPrepared
        // is not called.
        if (!isReady()) {
            onLoadFailed(sdkName() + " no switch");
        } else if (TextUtils.isEmpty(placementId)) {
            onLoadFailed("unit id is null");
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            if (enabled) {
                builder.addTestDevice(AdMobUtils.getDeviceIdHash());
            }

            final AdRequest request = builder.build();
            final NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(this.context);
            nativeExpressAdView.setAdSize(adSize);
            nativeExpressAdView.setAdUnitId(placementId);
            ThreadManager.runOnMainThread(new Runnable() {
                public void run() {
                    nativeExpressAdView.setAdListener(new AdListener() {
                        // Empty: impressions for this format come from attachView, not from this
                        // callback.
                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // The failed view is released right away because it never reaches
                            // onLoaded; error code 2, for example, is reported as "network error".
                            if (nativeExpressAdView != null) {
                                nativeExpressAdView.setAdListener(null);
                                nativeExpressAdView.destroy();
                            }
                            AdMobNativeExpress.this.onLoadFailed(AdMobUtils.getErrorMessage(errorCode));
                        }

                        @Override
                        public void onAdLoaded() {
                            // The view is detached first so the host can add it to its own
                            // container; a view that still has a parent cannot be added elsewhere.
                            ViewParent parent = nativeExpressAdView.getParent();
                            if (parent != null && parent instanceof ViewGroup) {
                                ViewGroup group = (ViewGroup) parent;
                                group.removeView(nativeExpressAdView);
                            }
                            AdMobNativeExpress.this.onLoaded(nativeExpressAdView);
                        }

                        @Override
                        public void onAdClosed() {
                            AdMobNativeExpress.this.close();
                        }

                        @Override
                        public void onAdLeftApplication() {
                            AdMobNativeExpress.this.onClicked();
                        }

                    });
                    nativeExpressAdView.loadAd(request);
                }
            });

            // Runs right after the post, before the SDK reports success or failure.
            notifyAdPrepared();
        }
    }

    @Override
    public String sdkName() {
        return "am_sdk";
    }
    @Override
    public void destroy() {
        if (adObject != null) {
            if (adObject instanceof NativeExpressAdView) {
                final NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) adObject;
                // Parent removal, clearing the listener and destroy run together on the main
                // thread; super.destroy below does not wait for them.
                ThreadManager.runOnMainThread(new Runnable() {
                    public void run() {
                        ViewParent parent = nativeExpressAdView.getParent();
                        if (parent != null && parent instanceof ViewGroup) {
                            ViewGroup group = (ViewGroup) parent;
                            group.removeView(nativeExpressAdView);
                        }
                        nativeExpressAdView.setAdListener(null);
                        nativeExpressAdView.destroy();
                    }
                });
            }
        }
        super.destroy();
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Each attachView call reports an impression, so attaching the same ad twice reports two.
        onImpression2();
    }

    @Override
    public void resume() {
        super.resume();
    }
}
