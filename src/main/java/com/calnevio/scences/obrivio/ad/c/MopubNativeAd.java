/*
 * Loads a MoPub native ad through AdBase and exposes its title, text, images, call to action and
 * star rating. load creates a NativeAdHolder and starts a MoPubNative request with a renderer,
 * either the given one or a fallback that accepts only StaticNativeAd. On success it fills the
 * holder and passes it to onLoaded. The getters, attachView and destroy find that holder through
 * the inherited adObject and act only when it is there. The holder owns the request, the native ad
 * and its static ad, and releases all three in clear.
 */
package com.calnevio.scences.obrivio.ad.c;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnevio.scences.facade.ad.AdBase;
import com.calnevio.scences.obrivio.ad.NativeAd2;
import com.calnevio.scences.obrivio.obrivio.ObriVioSdk;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;

public class MopubNativeAd extends AdBase implements NativeAd2 {

    private static final String TAG = MopubNativeAd.class.getName();

    /**
     * Optional renderer registered on each request; null selects the fallback built in load.
     */
    private MoPubAdRenderer<StaticNativeAd> renderer;
    /**
     * Only the application context is kept; it is what MoPubNative receives in load.
     */
    private Context appContext;

    public MopubNativeAd(Context context) {
        // With no renderer, load registers its fallback renderer.
        this(context, (MoPubAdRenderer) null);
    }

    public MopubNativeAd(Context context, MoPubAdRenderer<StaticNativeAd> renderer) {
        // The enabled state is read once from ObriVioSdk.isStarted().
        super(ObriVioSdk.isStarted());
        this.appContext = context.getApplicationContext();
        this.renderer = renderer;
    }

    @Override
    public void load(String unitId) {
        super.load(unitId);
        // Readiness, then unit id; both failures return before any request or holder is made.
        if (!isReady()) {
            onLoadFailed(sdkName() + " no switch");
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            onLoadFailed("unit id is null");
            return;
        }
        // One holder per load; the callbacks fill it, and on failure clear releases what it
        // already holds, including the request stored below.
        final NativeAdHolder holder = new NativeAdHolder();
        MoPubNative mpn = new MoPubNative(appContext, unitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                BaseNativeAd baseNativeAd = nativeAd.getBaseNativeAd();
                // Only StaticNativeAd content is accepted; any other type clears the holder and is
                // reported as a failure, even though MoPub loaded it.
                if (baseNativeAd instanceof StaticNativeAd) {
                    // The event listener is attached before the holder is handed on, so MoPub
                    // impressions and clicks reach onImpression2 and onClicked.
                    nativeAd.setMoPubNativeEventListener(new com.mopub.nativeads.NativeAd.MoPubNativeEventListener() {
                        @Override
                        public void onImpression(View view) {
                            onImpression2();
                        }

                        @Override
                        public void onClick(View view) {
                            onClicked();
                        }
                    });
                    // The holder is filled and passed to onLoaded only while sdkListener is set.
                    if (sdkListener != null) {
                        holder.setNativeAd(nativeAd);
                        holder.setStaticAd((StaticNativeAd) baseNativeAd);
                        onLoaded(holder);
                    }
                } else {
                    holder.clear();
                    onLoadFailed("load success, but not StaticNativeAd");
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                holder.clear();
                onLoadFailed(nativeErrorCode.toString());
            }
        });
        if (renderer != null) {
            mpn.registerAdRenderer(renderer);
        } else {
            // The fallback renderer creates no view and renders nothing, and its supports accepts
            // only StaticNativeAd, matching the check in onNativeLoad.
            mpn.registerAdRenderer(new MoPubAdRenderer<StaticNativeAd>() {
                @NonNull
                @Override
                public View createAdView(@NonNull Context context, @Nullable ViewGroup viewGroup) {
                    return null;
                }

                @Override
                public void renderAdView(@NonNull View view, @NonNull StaticNativeAd staticNativeAd) {
                }

                @Override
                public boolean supports(@NonNull BaseNativeAd baseAd) {
                    return baseAd instanceof StaticNativeAd;
                }
            });
        }
        // The request is stored in the holder so that clear can later remove its renderer and
        // destroy it.
        holder.setNativeRequest(mpn);
        mpn.makeRequest();
        // Called once makeRequest has started the request, whatever the outcome.
        notifyAdPrepared();
    }

    @Override
    public String sdkName() {
        return "mop_ban";
    }

    @Override
    public void destroy() {
        // The holder is cleared only when adObject holds one; AdBase's destroy always runs
        // afterwards.
        if (adObject != null && adObject instanceof NativeAdHolder) {
            NativeAdHolder holder = (NativeAdHolder) adObject;
            holder.clear();
        }
        super.destroy();
    }

    @Nullable
    @Override
    public String getMainImageUrl() {
        // The outer getters return null when adObject is not a holder, while the holder returns ""
        // for a missing static ad. For example, getTitle gives null before any holder is stored
        // and "" for a stored holder whose static ad is gone.
        if (adObject != null && adObject instanceof NativeAdHolder) {
            NativeAdHolder holder = (NativeAdHolder) adObject;
            return holder.getMainImageUrl();
        }
        return null;
    }

    @Nullable
    @Override
    public String getIconImageUrl() {
        if (adObject != null && adObject instanceof NativeAdHolder) {
            NativeAdHolder holder = (NativeAdHolder) adObject;
            return holder.getIconImageUrl();
        }
        return null;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // MoPub's prepare runs only when both a view and a holder are present, but onImpression2
        // runs on every call.
        if (view != null && adObject != null && adObject instanceof NativeAdHolder) {
            NativeAdHolder holder = (NativeAdHolder) adObject;
            holder.prepareView(view);
        }
        onImpression2();
    }

    @Override
    public void resume() {
        super.resume();
        // close() runs on each resume, after AdBase's resume.
        close();
    }

    @Override
    public float getStarRating() {
        if (adObject != null && adObject instanceof NativeAdHolder) {
            NativeAdHolder holder = (NativeAdHolder) adObject;
            // With no static ad the holder gives 0.0, so 0.0f is returned. A static ad with a null
            // rating falls through to 0, and a rating of 4.5 returns 4.5f.
            if (holder.getStarRating() != null) {
                return holder.getStarRating().floatValue();
            }
        }
        return 0;
    }

    @Nullable
    @Override
    public String getCallToAction() {
        if (adObject != null && adObject instanceof NativeAdHolder) {
            NativeAdHolder holder = (NativeAdHolder) adObject;
            return holder.getCallToAction();
        }
        return null;
    }

    @Nullable
    @Override
    public String getText() {
        if (adObject != null && adObject instanceof NativeAdHolder) {
            NativeAdHolder holder = (NativeAdHolder) adObject;
            return holder.getText();
        }
        return null;
    }

    @Nullable
    @Override
    public String getTitle() {
        if (adObject != null && adObject instanceof NativeAdHolder) {
            NativeAdHolder holder = (NativeAdHolder) adObject;
            return holder.getTitle();
        }
        return null;
    }

    /**
     * Groups the request, the loaded NativeAd and its StaticNativeAd so one clear releases them
     * together; load fills it through the setters.
     */
    public class NativeAdHolder {
        public MoPubNative nativeRequest;
        public com.mopub.nativeads.NativeAd nativeAd;
        public StaticNativeAd staticAd;

        public void setNativeRequest(MoPubNative nativeRequest) {
            this.nativeRequest = nativeRequest;
        }

        public void setNativeAd(com.mopub.nativeads.NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        public void setStaticAd(StaticNativeAd staticAd) {
            this.staticAd = staticAd;
        }

        /**
         * Each part has its listener removed before it is destroyed, and all three fields are
         * nulled afterwards, so a second clear skips every branch.
         */
        public void clear() {
            if (nativeAd != null) {
                nativeAd.setMoPubNativeEventListener(null);
                nativeAd.destroy();
            }
            if (staticAd != null) {
                staticAd.setNativeEventListener(null);
                staticAd.destroy();
            }
            if (nativeRequest != null) {
                nativeRequest.registerAdRenderer(null);
                nativeRequest.destroy();
            }
            nativeAd = null;
            nativeRequest = null;
            staticAd = null;
        }

        @Nullable
        public final String getTitle() {
            // A missing static ad yields "" rather than null; otherwise the static ad's value,
            // null included, passes through.
            return staticAd == null ? "" : staticAd.getTitle();
        }

        @Nullable
        public final String getText() {
            return staticAd == null ? "" : staticAd.getText();
        }

        public final
        @Nullable
        String getMainImageUrl() {
            return staticAd == null ? "" : staticAd.getMainImageUrl();
        }

        public final
        @Nullable
        String getIconImageUrl() {
            return staticAd == null ? "" : staticAd.getIconImageUrl();
        }

        public final
        @Nullable
        String getCallToAction() {
            return staticAd == null ? "" : staticAd.getCallToAction();
        }

        public final
        @Nullable
        Double getStarRating() {
            // Returns 0.0 without a static ad; the static ad's own rating may be null, which
            // MopubNativeAd.getStarRating turns into 0.
            return staticAd == null ? Double.valueOf(0d) : staticAd.getStarRating();
        }

        public void prepareView(View view) {
            // Does nothing until a NativeAd has been stored by onNativeLoad, and again after
            // clear.
            if (nativeAd != null) {
                nativeAd.prepare(view);
            }
        }
    }
}
