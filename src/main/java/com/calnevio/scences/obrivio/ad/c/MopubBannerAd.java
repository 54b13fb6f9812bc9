/*
 * Wraps a MoPub banner view in AdBase. load builds a MoPubView and forwards load, failure and
 * click callbacks, but drops load results that arrive while the inherited state is 3, 4, 5 or 6.
 * Impressions are reported when the view is attached rather than from a MoPub callback, and resume
 * triggers close. destroy detaches the view from its parent before releasing it.
 */
package com.calnevio.scences.obrivio.ad.c;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calnevio.scences.facade.ad.AdBase;
import com.calnevio.scences.obrivio.obrivio.ObriVioSdk;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MopubBannerAd extends AdBase {
    private Context context;

    public MopubBannerAd(Context context) {
        // Enabled state comes from ObriVioSdk.isStarted(), read once at construction.
        super(ObriVioSdk.isStarted());
        this.context = context;
    }

    @Override
    public void load(String unitId) {
        super.load(unitId);
        // Readiness is checked before the unit id; both failures return before a MoPubView exists.
        if (!isReady()) {
            onLoadFailed(sdkName() + " no switch");
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            onLoadFailed("unit id is null");
            return;
        }
        final MoPubView mopubView = new MoPubView(context);
        if(enabled){
            mopubView.setTesting(true);
        }
        // The unit id is set on the view before loadAd so the request uses it.
        mopubView.setAdUnitId(unitId);
        mopubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView moPubView) {
                // callbacks are ignored once the ad has left the loading states
                if (state == 3 || state == 4
                        || state == 5 || state == 6) {
                    return;
                }
                onLoaded(moPubView);
            }
            @Override
            public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
                if (state == 3 || state == 4
                        || state == 5 || state == 6) {
                    return;
                }
                // A failed banner has its listener removed and is destroyed before the failure is
                // reported, so it never reaches onLoaded; the MoPub error code's toString becomes
                // the message.
                if(moPubView!=null){
                    moPubView.setBannerAdListener(null);
                    moPubView.destroy();
                }
                onLoadFailed(moPubErrorCode.toString());
            }
            @Override
            public void onBannerClicked(MoPubView moPubView) {
                onClicked();
            }
            @Override
            public void onBannerExpanded(MoPubView moPubView) {
            }
            @Override
            public void onBannerCollapsed(MoPubView moPubView) {
            }
        });
        mopubView.loadAd();
        // Called right after the request starts, on every path past the guards, regardless of the
        // later outcome.
        notifyAdPrepared();
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // An impression is counted on every attachView call, after AdBase's own handling of the
        // view.
        onImpression2();
    }

    @Override
    public void resume() {
        super.resume();
        // close() runs each time the ad is resumed, after AdBase's resume.
        close();
    }

    @Override
    public void destroy() {
        if (adObject != null && adObject instanceof MoPubView) {
            MoPubView mopubView = (MoPubView) adObject;
            ViewParent viewParent = mopubView.getParent();
            // The view is taken out of its ViewGroup parent before being destroyed, and its
            // listener is cleared before destroy.
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(mopubView);
            }
            mopubView.setBannerAdListener(null);
            mopubView.destroy();
        }
        super.destroy();
    }

    @Override
    public String sdkName() {
        return "mop_sdk";
    }
}
