/*
 * Loads a MoPub native ad and accepts only static native ads. load() runs the base load, builds a
 * MoPubNative request with a network listener, registers a renderer, stores the request in a
 * NativeAdHolder and sends it. On success the holder becomes the ad object through onLoaded,
 * giving callers text and image fields plus prepareView. Failures release the holder and go
 * through onLoadFailed. Impression and click events from the native ad are forwarded to the base
 * class so both listeners hear them.
 */
package com.calnevio.scences.facade.ad.mopub;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calnevio.scences.business.log.Logger;
import com.calnevio.scences.facade.ad.AdBase;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;

public class MopubNativeAd extends AdBase {

    private Context context;
    private MoPubAdRenderer<StaticNativeAd> renderer;

    public MopubNativeAd(Context context, boolean enabled) {
        this(context, enabled, null);
    }

    public MopubNativeAd(Context context, boolean enabled, MoPubAdRenderer<StaticNativeAd> renderer) {
        super(enabled);
        // Only the application context is kept, which outlives any Activity passed in.
        this.context = context.getApplicationContext();
        this.renderer = renderer;
    }

    @Override
    public void load(String placementId) {
        // The base load runs before the empty check so a failure is still reported through the
        // sdkListener it sets up.
        super.load(placementId);
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(placementId)) {
            onLoadFailed("unit id is null");
            return;
        }
        // One holder per request, shared by the callbacks below; it owns the MoPub objects until
        // release().
        final NativeAdHolder holder = new NativeAdHolder();

        MoPubNative mpn = new MoPubNative(context, placementId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd ad) {
                BaseNativeAd baseNativeAd = ad.getBaseNativeAd();
                // Any other native ad type is released and reported as a failure.
                if (baseNativeAd instanceof StaticNativeAd) {
                    ad.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                        @Override
                        public void onImpression(View view) {
                            onImpression2();
                        }

                        @Override
                        public void onClick(View view) {
                            onClicked();
                        }
                    });
                    // After load(), sdkListener is non-null unless destroy() has since cleared it;
                    // in that case the result is neither stored nor reported.
                    if (sdkListener != null) {
                        holder.setNativeAd(ad);
                        holder.setStaticNativeAd((StaticNativeAd) baseNativeAd);
                        // The holder, not the raw NativeAd, is what getAdObject() later returns.
                        onLoaded(holder);
                    }
                } else {
                    holder.release();
                    onLoadFailed("load success, but not StaticNativeAd");
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode error) {
                Logger.error("MopubNativeImpl", "onNativeFail:" + error.toString());
                // Release before reporting so the MoPubNative and its renderer are destroyed on
                // every failure.
                holder.release();
                onLoadFailed(error.toString());
            }
        });

        // A renderer supporting StaticNativeAd is registered either way; the fallback draws
        // nothing and its createAdView returns null.
        if (renderer != null) {
            mpn.registerAdRenderer(renderer);
        } else {
            mpn.registerAdRenderer(new MoPubAdRenderer() {
                @Override
                @NonNull
                public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
                    return null;
                }

                @Override
                public void renderAdView(@NonNull View view, @NonNull BaseNativeAd baseNativeAd) {
                    renderStaticAd(view, (StaticNativeAd) baseNativeAd);
                }

                public void renderStaticAd(@NonNull View view, @NonNull StaticNativeAd nativeAd) {
                    // no-op
                }

                @Override
                public boolean supports(@NonNull BaseNativeAd nativeAd) {
                    return nativeAd instanceof StaticNativeAd;
                }
            });
        }
        // Kept in the holder so release() can unregister the renderer and destroy the request.
        holder.setMopubNative(mpn);
        mpn.makeRequest();

        // Fires once the request has been sent, not when a result arrives.
        notifyAdPrepared();
    }

    @Override
    public String sdkName() {
        return "mop_sdk";
    }


    /**
     * Inner class holding the MoPub objects of one request. Getters return "" when no static ad is
     * stored, for example before success or after release(); otherwise they return what
     * StaticNativeAd gives.
     */
    public class NativeAdHolder {
        public MoPubNative mopubNative;
        public NativeAd nativeAd;
        public StaticNativeAd staticNativeAd;


        public void setMopubNative(MoPubNative mopubNative) {
            this.mopubNative = mopubNative;
        }


        public void setNativeAd(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        public void setStaticNativeAd(StaticNativeAd staticNativeAd) {
            this.staticNativeAd = staticNativeAd;
        }

        /**
         * Destroys each object that is set, then nulls all three fields, so a second call does
         * nothing and the getters fall back to "".
         */
        public void release() {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            if (staticNativeAd != null) {
                staticNativeAd.destroy();
            }
            if (mopubNative != null) {
                mopubNative.registerAdRenderer(null);
                mopubNative.destroy();
            }
            nativeAd = null;
            mopubNative = null;
            staticNativeAd = null;
        }


        @Nullable
        public final String getTitle() {
            return staticNativeAd == null ? "" : staticNativeAd.getTitle();
        }

        @Nullable
        public final String getText() {
            return staticNativeAd == null ? "" : staticNativeAd.getText();
        }

        @Nullable
        public final String getImageUrl() {
            return staticNativeAd == null ? "" : staticNativeAd.getMainImageUrl();
        }

        @Nullable
        public final String getIconUrl() {
            return staticNativeAd == null ? "" : staticNativeAd.getIconImageUrl();
        }


        @Nullable
        public final String getCallToAction() {
            return staticNativeAd == null ? "" : staticNativeAd.getCallToAction();
        }

        /**
         * Does nothing until a NativeAd is stored; otherwise attaches the view to it, the view the
         * impression and click listener set in load() reports on.
         */
        public void prepareView(View view) {
            if (nativeAd != null) {
                nativeAd.prepare(view);
            }
        }
    }

}
