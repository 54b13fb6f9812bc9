/*
 * Holds one ad object of any supported SDK type and frees it on demand. destroyAd first unwraps a
 * NativeAd wrapper to its inner ad object and destroys the wrapper. It then frees the inner object
 * with the cleanup call its concrete type needs and clears the reference, so a second call does
 * nothing.
 */
package com.calnevio.scences.business.ad;

import com.jalnotia.ads.NativeAd;
import com.obrivio.BatNativeAd;
import com.calnevio.scences.facade.ad.AdBase;
import com.calnevio.scences.facade.ad.mopub.MopubNativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mopub.mobileads.MoPubView;

/**
 * Ad holder
 */

public class AdHolder {
    /**
     * Untyped so that any SDK's ad object fits; null means there is nothing to release.
     */
    private Object ad;

    public AdHolder() {
    }

    public AdHolder(Object ad) {
        this.ad = ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    /**
     * Destroy ad
     */
    public void destroyAd() {
        if (ad != null) {
            Object temp = ad;
            if (ad instanceof NativeAd) {
                // The wrapper is destroyed before its inner object is matched below. An inner
                // object that matches none of the branches is not freed; only the reference is
                // cleared.
                temp = ((NativeAd) ad).getAdObject();
                ((NativeAd) ad).destroy();
            }

            if (temp instanceof AdBase) {
                ((AdBase) temp).destroy();
            } else if (temp instanceof BatNativeAd) {
                ((BatNativeAd) temp).clean();
            } else if (temp instanceof com.facebook.ads.NativeAd) {
                com.facebook.ads.NativeAd facebookAd = (com.facebook.ads.NativeAd) temp;

                // The view is unregistered before destroy, so the ad drops its link to the view.
                facebookAd.unregisterView();
                facebookAd.destroy();
            } else if (temp instanceof MoPubView) {
                ((MoPubView) temp).destroy();
            } else if (temp instanceof MopubNativeAd.NativeAdHolder) {
                ((MopubNativeAd.NativeAdHolder) temp).release();
            } else if (temp instanceof NativeExpressAdView) {
                ((NativeExpressAdView) temp).destroy();
            }
            ad = null;
        }
    }
}
