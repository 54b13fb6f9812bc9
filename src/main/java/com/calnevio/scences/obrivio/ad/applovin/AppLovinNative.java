/*
 * Loads one AppLovin native ad as data and exposes its fields through the NativeAd2 getters. load
 * asks the native ad service for a single ad and checks the first list entry before posting it to
 * onLoaded through TaskExecutor. Hosts then call bindView to fill an InlineCarouselCardMediaView,
 * or attachView on their own view. Both send clicks to openClickTarget. attachView reports an
 * impression only after the SDK confirms the tracking postback. resume always ends in close.
 */
package com.calnevio.scences.obrivio.ad.applovin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.calnevio.scences.facade.ad.AdBase;
import com.calnevio.scences.obrivio.ad.NativeAd2;
import com.calnevio.scences.obrivio.ad.applovin.ui.CardState;
import com.calnevio.scences.obrivio.ad.applovin.ui.InlineCarouselCardMediaView;
import com.calnevio.scences.obrivio.task.TaskExecutor;
import com.calnevio.scences.component.AppContext;

import java.util.List;

public class AppLovinNative extends AdBase implements NativeAd2 {
    private Context context;

    public AppLovinNative(Context context) {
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
             // With no SDK the load fails at once and notifyAdPrepared is not called.
             if (AppLovinManager.getSdk() == null) {
            onLoadFailed("applovin not init...");
        }  else {
                 // Requests exactly one ad, and only the first list element is ever used.
                 AppLovinManager.getSdk().getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener() {
                     @Override
                     public void onNativeAdsLoaded(List list) {
                         // A null list, an empty list and a null first entry all fail with "loaded
                         // size == 0".
                         if(list == null || list.size() == 0) {
                             AppLovinNative.this.onLoadFailed("loaded size == 0");
                             return;
                         }

                         Object object = list.get(0);
                         if(object != null) {
                             // A first entry of any other type fails with its class name in the
                             // message.
                             if(!(object instanceof AppLovinNativeAd)) {
                                 AppLovinNative.this.onLoadFailed("loaded ad not AppLovinNativeAd:"+object.getClass().getName());
                                 return;
                             }
                             final AppLovinNativeAd nativeAd = (AppLovinNativeAd)list.get(0);
                             // Success is posted through TaskExecutor, while each failure path
                             // calls onLoadFailed directly inside the SDK callback.
                             TaskExecutor.post(new Runnable() {
                                 public void run() {
                                     AppLovinNative.this.onLoaded(nativeAd);
                                 }
                             });
                             return;
                         }

                         AppLovinNative.this.onLoadFailed("loaded size == 0");
                     }

                     @Override
                     public void onNativeAdsFailedToLoad(int i) {
                         AppLovinNative.this.onLoadFailed("errorCode" + i);
                     }
                 });

            // Runs as soon as the request is issued, before either callback.
            notifyAdPrepared();
        }
    }

    @Override
    public void destroy() {

        super.destroy();
    }

    @Override
    public String sdkName() {
        return "alv_sdk";
    }

    @Nullable
    @Override
    public String getImageUrl2() {
        // This and the other getters return null, or 0.0F for the star rating, while no
        // AppLovinNativeAd is held.
        return adObject != null && adObject instanceof AppLovinNativeAd ? ((AppLovinNativeAd)this.adObject).getImageUrl():null;
    }

    @Nullable
    @Override
    public String getIconUrl2() {
        return adObject != null && adObject instanceof AppLovinNativeAd ? ((AppLovinNativeAd)this.adObject).getIconUrl():null;

    }

    public void bindView(InlineCarouselCardMediaView cardMediaView) {
        // Does nothing unless a view is given, an AppLovinNativeAd is held and isValid passes.
        if(cardMediaView != null && adObject != null && adObject instanceof AppLovinNativeAd && isValid()) {
                // The card view gets the ad, a fresh CardState, the SDK and a main-looper Handler
                // before setUpViews runs; updateViews runs last, after the learn-more listener is
                // set.
                cardMediaView.setAd((AppLovinNativeAd)AppLovinNative.this.adObject);
                cardMediaView.setCardState(new CardState());
                cardMediaView.setSdk(AppLovinManager.getSdk());
                cardMediaView.setUiHandler(new Handler(Looper.getMainLooper()));
                cardMediaView.setUpViews();
                cardMediaView.setLearnMoreClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        AppLovinNative.this.openClickTarget();
                    }
                });
                cardMediaView.updateViews();

        }
    }

    /**
     * The click path shared by bindView and attachView; it checks the ad and isValid again because
     * their listeners fire some time after binding.
     */
    private void openClickTarget(){
        if(adObject != null && adObject instanceof AppLovinNativeAd && isValid()) {
            Context context;
            // Falls back to the application context from AppContext when no context was given.
            if(this.context != null) {
                context = this.context;
            } else {
                context = AppContext.getContext();
            }
            ((AppLovinNativeAd)this.adObject).launchClickTarget(context);
            // The click is reported only after the click target has been launched.
            onClicked();
        }
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if(view != null ) {
            if(adObject != null && adObject instanceof AppLovinNativeAd && isValid()) {

                ((AppLovinNativeAd)this.adObject).trackImpression(new AppLovinPostbackListener(){
                    @Override
                    public void onPostbackSuccess(String s) {
                        onImpression2();
                    }

                    @Override
                    public void onPostbackFailure(String s, int i) {

                    }
                });

                // This replaces any click listener already set on the host view, so a click
                // anywhere on the view goes to the ad's target.
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        AppLovinNative.this.openClickTarget();

                    }
                });
            }
        }
    }

    @Override
    public void resume() {
        super.resume();
        if(adObject != null && adObject instanceof AppLovinNativeAd) {
        }
        // Each resume ends with close, after the base class's resume.
        close();
    }

    @Override
    public float getStarRating2() {
        return adObject != null && adObject instanceof AppLovinNativeAd ? ((AppLovinNativeAd)this.adObject).getStarRating():0.0F;
    }

    @Nullable
    @Override
    public String getCtaText2() {
        return adObject != null && adObject instanceof AppLovinNativeAd ? ((AppLovinNativeAd)this.adObject).getCtaText():null;
    }

    @Nullable
    @Override
    public String getDescriptionText2() {
        return adObject != null && adObject instanceof AppLovinNativeAd ? ((AppLovinNativeAd)this.adObject).getDescriptionText():null;
    }

    @Nullable
    @Override
    public String getTitle2() {
        return adObject != null && adObject instanceof AppLovinNativeAd ? ((AppLovinNativeAd)this.adObject).getTitle():null;
    }

}
