/*
 * Shows a gift animation cover while an interstitial is requested on demand, then shows whichever
 * network's interstitial fills as soon as it loads. A click on the trigger view, or a direct call,
 * runs load: it reveals the cover, takes focus so the back key can dismiss it, and starts a fresh
 * request. Success hides the cover and immediately calls showInterstitial, while an error only
 * hides the cover. Each stage passes a status label to reportEvent together with the placement.
 */
package com.melralin.libcmadvertisement.businessbatmobi;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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

public class viewBusinessInterstitalTrigger extends FrameLayout{
    private String placementId; // ad placement id;
    private NativeAd nativeAd;
    private Context context;
    private boolean triggerShown=false;
    private long delay=400l;

    public viewBusinessInterstitalTrigger(@NonNull Context context) {
        super(context);
        this.context=context;
        setupView();
    }

    public viewBusinessInterstitalTrigger setPlacementId(String id){
        placementId=id;
        return this;
    }

    /**
     * A null view is ignored. Every click on the given view starts a new load, which destroys any
     * request still in flight.
     */
    public viewBusinessInterstitalTrigger setTriggerView(View view){
        if(view!=null){
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    load();
                }
            });
        }
        return this;
    }

    private void setupView(){
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_businessinterstital_trigger_dialog, this, true);
        setVisibility(View.GONE);
        // The gift image's background is an animation drawable, started once here at construction
        // rather than on each load.
        ImageView imgGift = (ImageView) findViewById(R.id.image_gift_anim);
        imgGift.setBackgroundResource(R.drawable.ani_trigger_giftad_btn);
        ((AnimationDrawable)imgGift.getBackground()).start();
        // The cover is attached over the activity's window only for an Activity context; otherwise
        // load's visibility changes are never seen on screen.
        if( this.context instanceof Activity) {
            View decorView = ((Activity) this.context).getWindow().getDecorView();
            if (decorView instanceof ViewGroup) {
                ((ViewGroup) decorView).addView(this);
            }
        }
    }

    public void load(){
        setVisibility(View.VISIBLE);
        // Focus in touch mode lets onKeyDown receive the back key while the cover is showing.
        setFocusableInTouchMode(true);
        requestFocusFromTouch();
        // A second load before the first finishes destroys the earlier request, so only the latest
        // one can reach showInterstitial.
        if(nativeAd!=null){
            nativeAd.destroy();
        }
        nativeAd=new NativeAd(this.context, placementId);
        nativeAd.setCreatives(com.obrivio.Ad.AD_CREATIVE_SIZE_1200x627)
                .setThirdPartySDKs(
                        new IThirdPartySDK[]{new FacebookInterstitialSdk(context, nativeAd),
                                new BatInterstitialSdk(context, nativeAd),
                                new AdMobInterstitialSdk(context, nativeAd)}
                )
                .setAdListener(new AdListener() {

                    @Override
                    public void onError(Ad ad, String s) {
                        Log.i("viewBusinessInterstital", "onError: "+s);
                        reportEvent(context, placementId, "loaderror");
                        // Apart from success and the back key, this error path is the only thing
                        // that hides the cover.
                        setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        reportEvent(context, placementId, "loaded");
                        // The cover is hidden and the ad shown in the same callback, with no
                        // delay, unlike show in the plain interstitial view.
                        setVisibility(View.GONE);
                        showInterstitial();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        reportEvent(context, placementId, "adclick");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
        // Reported before the request starts, so every later loaded or loaderror label pairs with
        // one load label.
        reportEvent(context, placementId, "load");
        nativeAd.loadAd();
    }

    /**
     * Reads the ad object that the filling adapter produced and calls that network's show. The
     * listeners set here have empty bodies, so closing the ad does not affect this view. An object
     * of any other type is neither shown nor reported.
     */
    private void showInterstitial(){
        Object object = nativeAd.getAdObject();

        if(object instanceof InterstitialAd){
            ((InterstitialAd) object).setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdOpened() {
                }
            });
            ((InterstitialAd) object).show();
            reportEvent(context, placementId, "admobshow");
        }else if(object instanceof com.jalnotia.ads.InterstitialAd){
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

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }
            });
            ((com.jalnotia.ads.InterstitialAd) object).show();
            reportEvent(context, placementId, "batmobishow");
        }else if(object instanceof com.facebook.ads.InterstitialAd){
            ((com.facebook.ads.InterstitialAd) object).setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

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
            ((com.facebook.ads.InterstitialAd) object).show();
            reportEvent(context, placementId, "facebookshow");
        }
    }

    /**
     * Consumes every key while this view has focus, not just back. Back also hides the cover, but
     * the request keeps running and can still show its ad.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setVisibility(View.GONE);
        }
        return true;
    }

    private static void reportEvent(Context context, String adid, String status){
    }
}
