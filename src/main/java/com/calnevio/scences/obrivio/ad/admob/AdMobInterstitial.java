/*
 * Wraps an AdMob InterstitialAd in the AdBase lifecycle. load checks the switch and unit id,
 * creates the ad and request on the calling thread, and posts listener setup and loadAd to the
 * main thread. On success the InterstitialAd object itself goes to onLoaded. show later displays
 * that stored object, and destroy only clears its listener.
 */
package com.calnevio.scences.obrivio.ad.admob;

import android.content.Context;
import android.text.TextUtils;

import com.calnevio.scences.facade.ad.AdBase;
import com.calnevio.scences.obrivio.ad.AdCallbacks;
import com.dorbetor.core.thread.ThreadManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitial extends AdBase implements AdCallbacks {
    private Context context;

    public AdMobInterstitial(Context context, boolean enabled) {
        super(enabled);
        this.context = context;
    }

    @Override
    public void load(String placementId) {
        super.load(placementId);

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

            final InterstitialAd interstitialAd = new InterstitialAd(this.context);
            interstitialAd.setAdUnitId(placementId);
            ThreadManager.runOnMainThread(new Runnable() {
                public void run() {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // Clearing the listener stops this failed object from forwarding more
                            // callbacks; AdMobUtils supplies the message, so code 3 becomes "no
                            // fill".
                            if (interstitialAd != null) {
                                interstitialAd.setAdListener(null);
                            }
                            AdMobInterstitial.this.onLoadFailed(AdMobUtils.getErrorMessage(errorCode));
                        }

                        @Override
                        public void onAdLoaded() {
                            AdMobInterstitial.this.onLoaded(interstitialAd);
                        }

                        @Override
                        public void onAdClosed() {
                            AdMobInterstitial.this.close();
                        }

                        @Override
                        public void onAdLeftApplication() {
                            AdMobInterstitial.this.onClicked();
                        }

                        @Override
                        public void onAdOpened() {
                            onImpression2();
                        }
                    });
                    interstitialAd.loadAd(request);
                }
            });

            // Runs as soon as the load is posted, ahead of any SDK result.
            notifyAdPrepared();
        }
    }

    @Override
    public String sdkName() {
        return "am_ins";
    }


    @Override
    public void show() {
        try {
            // Shows nothing unless adObject is an InterstitialAd and isValid holds.
            if (adObject != null && adObject instanceof InterstitialAd && isValid()) {
                final InterstitialAd interstitialAd = (InterstitialAd) adObject;
                ThreadManager.runOnMainThread(new Runnable() {
                    public void run() {
                        // isLoaded is checked again on the main thread just before show, so an ad
                        // that is not loaded at that moment is not shown.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions raised while checking or posting are printed and swallowed, so show does
            // not throw them to its caller.
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        if (adObject != null) {
            if (adObject instanceof InterstitialAd) {
                final InterstitialAd interstitialAd = (InterstitialAd) adObject;
                // Only the listener is cleared, on the main thread; super.destroy runs without
                // waiting for it.
                ThreadManager.runOnMainThread(new Runnable() {
                    public void run() {
                        interstitialAd.setAdListener(null);
                    }
                });
            }
        }
        super.destroy();
    }
}
