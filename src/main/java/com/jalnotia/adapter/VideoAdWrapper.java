/*
 * Exposes a ZzVideoAd through the VideoAd interface by delegating each call to it; setListener is
 * the one call that adapts its argument first.
 */
package com.jalnotia.adapter;

import android.content.Context;

import com.jalnotia.ads.VideoAd;
import com.jalnotia.ads.VideoAdListener;
import com.telvaria.sdk.ZzVideoAd;

public final class VideoAdWrapper implements VideoAd {
    private ZzVideoAd ad2;

    public VideoAdWrapper(ZzVideoAd ad) {
        ad2 = ad;
    }

    @Override
    public final void clearListener() {
        ad2.clearListener();
    }

    @Override
    public final boolean isAdPlayable() {
        return ad2.isAdPlayable();
    }

    @Override
    public final void load() {
        ad2.load();
    }

    @Override
    public final void playAd(Context ctx) {
        ad2.playAd(ctx);
    }

    @Override
    public final void setListener(VideoAdListener listener) {
        // A null listener is ignored. Each non-null call passes a new adapter to addListener
        // instead of replacing an earlier one.
        if (listener != null) {
            ad2.addListener(new VideoAdListenerAdapter(this, listener));
        }
    }

    @Override
    public final void setSUD(String SUD) {
        ad2.setSUD(SUD);
    }
}
