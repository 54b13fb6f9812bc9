/*
 * Public native-ad handle that delegates every call to a NativeAdImpl created in the constructor
 * with a back-reference to this object. Data arrives either through loadAd or through bindAdData,
 * which fills the ad from an already fetched response. After that the getters expose the text,
 * image and store fields, and registerView attaches the ad to the caller's layout. The null guards
 * give defaults of null, 0 or false.
 */
package com.mineto.nativead;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mineto.core.ad.AdChoiceCallback;
import com.mineto.core.ad.model.AdItem;
import com.mineto.core.ad.model.AdPrivacy;
import com.mineto.core.ad.model.AdResponseInfo;
import com.mineto.nativead.bean.Image;

import java.util.List;

public class NativeAd {

    private NativeAdImpl impl;

    public NativeAd(Context context, String placementId) {
        impl = new NativeAdImpl(context, placementId, this);
    }

    public void destroy() {
        if (impl != null) {
            impl.destroy();
        }
    }

    public void downloadAndDisplayImage(ImageView imageView, String imageUrl) {
        if (impl != null) {
            impl.loadImage(imageView, imageUrl);
        }
    }

    public Image getAdChoiceIcon() {
        return impl != null ? impl.getAdChoiceIcon() : null;
    }

    public String getAdDescription() {
        return impl != null ? impl.getAdDescription() : null;
    }

    public String getAdIconURL() {
        return impl != null ? impl.getAdIconUrl() : null;
    }

    public String getAdTitle() {
        return impl != null ? impl.getAdTitle() : null;
    }

    public String getAppPackageName() {
        return impl != null ? impl.getAppPackageName() : null;
    }

    public String getAppSize() {
        return impl != null ? impl.getAppSize() : null;
    }

    public String getCTAText() {
        return impl != null ? impl.getCtaText() : null;
    }

    public Image getMediaViewImage() {
        return impl != null ? impl.getMediaViewImage() : null;
    }

    public String getPlacementId() {
        return impl != null ? impl.getPlacementId() : null;
    }

    public String getRecommend() {
        return impl != null ? impl.getRecommend() : null;
    }

    public String getStoreInstallations() {
        return impl != null ? impl.getStoreInstallations() : null;
    }

    public float getStoreRating() {
        return impl != null ? impl.getStoreRating() : 0F;
    }

    public boolean isLoaded() {
        return impl != null && impl.isLoaded();
    }

    public void loadAd() {
        if (impl != null) {
            impl.loadAd();
        }
    }

    /**
     * All three arguments go to the impl unchanged; which views receive click handling is decided
     * there.
     */
    public void registerView(View container, MediaView mediaView, List<View> clickableViews) {
        if (impl != null) {
            impl.registerView(container, mediaView, clickableViews);
        }
    }

    public void setNativeAdListener(NativeAdListener listener) {
        if (impl != null) {
            impl.setNativeAdListener(listener);
        }
    }

    /**
     * Protected final so views in this package, such as AdChoiceView, can read the ad-choice
     * callback while subclasses cannot replace the method.
     */
    protected final AdChoiceCallback getAdChoice() {
        return impl != null ? impl.getAdChoice() : null;
    }

    /**
     * Used by NativeAds.nextNativeAd to fill this ad from one item of a batch response instead of
     * issuing its own request; loadTime is the millisecond timestamp at which that batch arrived.
     */
    protected final void bindAdData(AdPrivacy requestInfo, AdResponseInfo responseInfo, AdItem adItem, long loadTime) {
        if (impl != null) {
            impl.bindAdData(requestInfo, responseInfo, adItem, loadTime);
        }
    }
}
