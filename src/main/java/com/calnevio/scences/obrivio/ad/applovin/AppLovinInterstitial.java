/*
 * Loads an AppLovin interstitial as ad data through the SDK ad service and shows it in a dialog
 * when asked. load fails at once when there is no SDK. Otherwise it requests one interstitial,
 * passes the received AppLovinAd to onLoaded and calls notifyAdPrepared. show builds a dialog that
 * reports display as the impression, hiding as close and clicks as clicks, then renders the stored
 * ad.
 */
package com.calnevio.scences.obrivio.ad.applovin;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.calnevio.scences.facade.ad.AdBase;
import com.calnevio.scences.obrivio.ad.AdCallbacks;

public class AppLovinInterstitial extends AdBase implements AdCallbacks {
    private Context context;

    public AppLovinInterstitial(Context context) {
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

                 // The request goes through the SDK's ad service, so no view exists until show.
                 // The listener passes on either the ad object or "errorCode" with the code
                 // appended.
                 AppLovinManager.getSdk().getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                     @Override
                     public void adReceived(AppLovinAd appLovinAd) {
                         AppLovinInterstitial.this.onLoaded(appLovinAd);
                     }

                     @Override
                     public void failedToReceiveAd(int i) {
                         AppLovinInterstitial.this.onLoadFailed("errorCode" + i);
                     }
                 });

            // Runs right after the request is issued, ahead of the SDK's answer.
            notifyAdPrepared();
        }
    }

    @Override
    public void destroy() {
        if (adObject != null && adObject instanceof AppLovinAd) {
            AppLovinAd appLovinAd = (AppLovinAd) adObject;
        }
        super.destroy();
    }

    @Override
    public String sdkName() {
        return "alv_ins";
    }

    @Override
    public void show() {

        AppLovinAd appLovinAd;

        // Nothing is shown unless adObject holds an AppLovinAd and isValid passes.
        if(adObject != null && adObject instanceof AppLovinAd && isValid()) {
            appLovinAd = (AppLovinAd)adObject;
        } else {
            appLovinAd = null;
        }

        if (appLovinAd != null) {
            // A new dialog, built with this.context, is created on every call, so each show gets
            // its own fresh listeners.
            AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinManager.getSdk(), this.context);
            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(final AppLovinAd appLovinAd) {
                    onImpression2();
                }

                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    close();
                }
            });

            interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    onClicked();
                }
            });

            interstitialAdDialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd appLovinAd) {

                }

                @Override
                public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

                }
            });

            // Shows the stored ad under the placementId field; show itself takes no placement
            // argument.
            interstitialAdDialog.showAndRender(appLovinAd,placementId);

        }
    }

}
