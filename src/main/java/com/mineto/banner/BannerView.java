/*
 * Wraps a BannerDelegate inside a view. setPlacementId builds the delegate from the view's
 * context, the view itself and the id, and every other public method forwards to it. Until
 * setPlacementId runs, loads, listeners and destroy do nothing, isLoaded is false and
 * getPlacementId is null.
 */
package com.mineto.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public final class BannerView extends BannerBase {

    private BannerDelegate bannerDelegate;

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void destroy() {
        if (bannerDelegate != null) bannerDelegate.destroy();
    }

    public String getPlacementId() {
        return bannerDelegate == null ? null : bannerDelegate.getPlacementId();
    }

    public boolean isLoaded() {
        return bannerDelegate != null && bannerDelegate.isLoaded();
    }

    public void loadAd() {
        if (bannerDelegate != null) bannerDelegate.loadAd();
    }

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        if (bannerDelegate != null) bannerDelegate.setListener(bannerAdListener);
    }

    /**
     * Each call builds a new delegate, and a listener set earlier went to the old one, so set the
     * listener again after this.
     */
    public void setPlacementId(String placementId) {
        bannerDelegate = new BannerDelegate(getContext(), this, placementId);
    }
}
