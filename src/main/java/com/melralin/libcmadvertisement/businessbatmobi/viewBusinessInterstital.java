/*
 * Runs a full-screen interstitial from whichever of three ad networks fills a request, using this
 * view as a cover layer over the activity's window. Construction inflates the layout, hides it and
 * attaches it to the activity's decor view. setPlacementId must come before loadAd, which marks
 * the ad as loaded when the library reports success. show acts only while that flag is set: it
 * reveals the cover, waits delay milliseconds, clears the flag and calls the network-specific
 * show. Callbacks on that network's ad hide the cover once the ad is displayed and notify the
 * status listener when it is dismissed.
 */
package com.melralin.libcmadvertisement.businessbatmobi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;
import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.InterstitialAdListener;
import com.jalnotia.ads.NativeAd;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.InterstitialAd;
import com.melralin.libcmadvertisement.R;
import com.melralin.libcmadvertisement.businessbatmobi.interstitial.AdMobInterstitialSdk;
import com.melralin.libcmadvertisement.businessbatmobi.interstitial.BatInterstitialSdk;
import com.melralin.libcmadvertisement.businessbatmobi.interstitial.FacebookInterstitialSdk;

public class viewBusinessInterstital extends FrameLayout {
    private String placementId; // ad placement id;
    private NativeAd nativeAd;
    private Context context;
    private View progressView;

    /**
     * Set by the library's load callback and cleared inside show, so show acts once per load
     * unless setLoaded is called from outside.
     */
    private boolean loaded = false; // ad loaded status;

    /**
     * When true, a click re-requests the current ad, and a dismissal starts a completely new
     * request through loadAd.
     */
    private boolean autoReload = false; // reload the ad after it is clicked or closed

    /**
     * Milliseconds between revealing the cover and handing off to the network's interstitial; 400
     * unless changed.
     */
    private long delay = 400l;


    public viewBusinessInterstital(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public viewBusinessInterstital setPlacementId(String id) {
        placementId = id;
        return this;
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_businessinterstital_dialog, this, true);
        setVisibility(View.GONE);
        // Attaching to the decor view puts the cover over the whole window. show later casts the
        // context to Activity, so only an Activity context works end to end.
        if (this.context instanceof Activity) {
            View decorView = ((Activity) this.context).getWindow().getDecorView();
            if (decorView instanceof ViewGroup) {
                ((ViewGroup) decorView).addView(this);
            }
        }
    }

    public void loadAd() {
        // Destroys the previous request before replacing it, so a reload triggered from a
        // dismissal callback does not leave the old request alive.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(this.context, placementId);
        // Uses the same 1200x627 creative size and three interstitial adapters, each bound to this
        // NativeAd. Whichever adapter fills produces the ad object that show later inspects by
        // type.
        nativeAd.setCreatives(com.obrivio.Ad.AD_CREATIVE_SIZE_1200x627)
                .setThirdPartySDKs(
                        new IThirdPartySDK[]{new FacebookInterstitialSdk(context, nativeAd),
                                new BatInterstitialSdk(context, nativeAd),
                                new AdMobInterstitialSdk(context, nativeAd)}
                )
                .setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad arg0, String arg1) {
                        // Load errors are only logged and the loaded flag is left as it was, so
                        // after a failed first load show keeps doing nothing.
                        Log.i("viewBusinessInterstital", "onError: " + arg1);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // This flag is all that show checks; the ad object itself is not looked at
                        // until show runs.
                        setLoaded(true);
                        if (progressView != null) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Re-requests with the same NativeAd object, rather than building a new
                        // one as the dismissal path does through loadAd.
                        if (autoReload) {
                            nativeAd.loadAd();
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

        nativeAd.loadAd();
    }

    /**
     * Does nothing unless loaded. new Handler() binds to the calling thread's looper, so show must
     * be called from a thread that has one, normally the main thread.
     */
    public void show() {
        if (isLoaded()) {
            setVisibility(View.VISIBLE);
            // After the delay, runOnUiThread runs the hand-off at once when the delay is already
            // posted on the main thread, and otherwise posts it there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressView != null) {
                                progressView.setVisibility(View.GONE);
                            }

                            Object object = nativeAd.getAdObject();
                            // Clearing the flag before any show call means this load cannot be
                            // shown twice, even when the ad object matches none of the branches
                            // below.
                            setLoaded(false);

                            // Branches on the concrete type the winning adapter produced: AdMob,
                            // the library's own interstitial, or Facebook. Each branch replaces
                            // that ad's listener so that opening hides the cover and closing
                            // optionally reloads, then informs the status listener.
                            if (object instanceof InterstitialAd) {
                                ((InterstitialAd) object).setAdListener(new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        if (autoReload) {
                                            loadAd();
                                        }
                                        if (statusListener != null) {
                                            statusListener.onAdClosed();
                                        }
                                    }

                                    @Override
                                    public void onAdOpened() {
                                        // Once the network's interstitial is on screen, the cover
                                        // underneath is no longer needed.
                                        setVisibility(View.GONE);
                                    }
                                });
                                ((InterstitialAd) object).show();

                            } else if (object instanceof com.jalnotia.ads.InterstitialAd) {
                                ((com.jalnotia.ads.InterstitialAd) object).setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onError(Ad ad, String s) {

                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {

                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Same cover-hiding step as the AdMob branch, reached
                                        // through the library's displayed callback.
                                        setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        if (autoReload) {
                                            loadAd();
                                        }
                                        if (statusListener != null) {
                                            statusListener.onAdClosed();
                                        }
                                    }
                                });
                                ((com.jalnotia.ads.InterstitialAd) object).show();

                            } else if (object instanceof com.facebook.ads.InterstitialAd) {
                                ((com.facebook.ads.InterstitialAd) object).setAdListener(new com.facebook.ads.InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                                        setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                        if (autoReload) {
                                            loadAd();
                                        }
                                        if (statusListener != null) {
                                            statusListener.onAdClosed();
                                        }
                                    }

                                    @Override
                                    public void onError(com.facebook.ads.Ad ad, AdError adError) {

                                    }

                                    @Override
                                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                                    }

                                    @Override
                                    public void onAdClicked(com.facebook.ads.Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                                    }
                                });
                                // Called just before the Facebook interstitial is shown.
                                com.calnevio.scences.obrivio.ad.facebook.a.a();
                                ((com.facebook.ads.InterstitialAd) object).show();
                            } else {
                                // Any other object, including a null ad object, just hides the
                                // cover, and no close event reaches the status listener.
                                setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }, delay);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(final boolean flag) {
        this.loaded = flag;
    }

    /**
     * Read from every dismissal callback. If it is null, no one is told when an ad closes.
     */
    public AdStatusListener statusListener;

    public void setAdStatusListener(AdStatusListener listener) {
        statusListener = listener;
    }

    public interface AdStatusListener {
        void onAdClosed();
    }

}
