/*
 * Base for ad wrappers that keeps a numbered state and relays load, impression, click and close
 * events to two listeners: an SDK-level ThirdPartySDKListener and a per-ad AdListener. bind()
 * supplies the listeners and the Ad object reported to them. Subclasses call load() first, then
 * report results through onLoaded or onLoadFailed and user events through onImpression2, onClicked
 * and close. A loaded object counts as valid for 40 minutes; getAdObject destroys the wrapper and
 * returns null once it has expired, and destroy() clears every reference.
 */
package com.calnevio.scences.facade.ad;

import android.view.View;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;
import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.ThirdPartySDKListener;

public abstract class AdBase implements Ad, IThirdPartySDK {
    protected ThirdPartySDKListener sdkListener;
    protected AdListener listener;
    protected Ad ad;
    // 1 loading, 2 failed, 3 loaded, 4 impression logged, 5 clicked, 6 closed
    protected int state;
    protected boolean enabled;
    protected String placementId;
    protected Object adObject;
    /**
     * Zero makes isValid() false until onLoaded() records a real load time, because the elapsed
     * time from zero is far over 40 minutes.
     */
    protected long loadTime = 0;

    public AdBase(boolean enabled) {
        this.enabled = enabled;
    }

    @Deprecated
    @Override
    public void loadAd() {
        // no impl
    }

    @Override
    public void load(String placementId) {
        state = 1;
        this.placementId = placementId;
        // A default sdkListener is created only when bind() has not supplied one. It relays load
        // results to listener, with ad as the subject.
        if (sdkListener == null) {
            sdkListener = new ThirdPartySDKListener() {
                @Override
                public void onSDKSuccess(Object o) {
                    if (listener != null) {
                        listener.onAdLoaded(ad);
                    }
                }

                @Override
                public void onSDKFailed(String s) {
                    if (listener != null) {
                        listener.onError(ad, s);
                    }

                }

                // onImpression2 and onClicked tell listener themselves.
                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdClicked() {
                }
            };
        }
        // When bind() gave no Ad, the wrapper itself is the subject passed to listener callbacks.
        if (ad == null) {
            ad = this;
        }
    }

    protected boolean isReady() {
        return true;
    }

    /**
     * 40 * 60 * 1000 = 2,400,000 ms; an object loaded at time T is valid at T + 39 minutes and
     * invalid from T + 40 minutes.
     */
    public boolean isValid() {
        return (System.currentTimeMillis() - loadTime) < 40 * 60 * 1000;
    }

    public void bind(Ad ad, AdListener listener, ThirdPartySDKListener sdkListener) {
        this.ad = ad;
        this.sdkListener = sdkListener;
        this.listener = listener;
    }

    /**
     * loadTime is set before the listener is told, so a listener that calls getAdObject() inside
     * onSDKSuccess sees a valid object; the listener receives this wrapper, not the raw object.
     */
    protected void onLoaded(Object object) {
        loadTime = System.currentTimeMillis();
        state = 3;
        adObject = object;
        if (sdkListener != null) {
            sdkListener.onSDKSuccess(this);
        }
    }

    protected void onLoadFailed(String error) {
        state = 2;
        if (sdkListener != null) {
            sdkListener.onSDKFailed(error);
        }
    }

    protected void notifyAdPrepared() {
        if (listener != null && listener instanceof AdLifecycleListener) {
            ((AdLifecycleListener) listener).onAdPrepared(ad);
        }
    }

    protected void onClicked() {
        state = 5;
        if (sdkListener != null) {
            sdkListener.onAdClicked();
        }
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    protected void onImpression2() {
        state = 4;
        if (sdkListener != null) {
            sdkListener.onAdImpression();
        }
        if (listener != null) {
            listener.onLoggingImpression(ad);
        }
    }

    /**
     * The lifecycle listener is told before destroy(), because destroy() clears listener and ad.
     */
    protected void close() {
        state = 6;
        if (listener != null && listener instanceof AdLifecycleListener) {
            ((AdLifecycleListener) listener).onAdDestroyed(ad);
        }
        destroy();
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void attachView(View view) {
        // no impl
    }

    /**
     * An expired object is never returned; destroy() also clears the listeners, so later calls
     * return null as well.
     */
    public Object getAdObject() {
        if (!isValid()) {
            destroy();
            return null;
        }
        return adObject;
    }

    @Override
    public void destroy() {
        ad = null;
        sdkListener = null;
        listener = null;
        placementId = null;
        adObject = null;
        state = 6;
    }

    public void resume() {
        // no impl
    }
}
