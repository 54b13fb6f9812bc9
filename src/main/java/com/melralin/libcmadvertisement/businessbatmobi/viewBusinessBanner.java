/*
 * Shows a banner from whichever ad network the ad library fills, inside a container the caller
 * supplies. The caller builds the view, passes the container through setContainer and optionally a
 * load listener (both return this for chaining), then calls loadAd. When the ad loads, the
 * network's own view object is added, centred, to that container. destroyAd tears down a Facebook
 * AdView if that is what loaded, and then the ad request itself.
 */
package com.melralin.libcmadvertisement.businessbatmobi;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;
import com.jalnotia.ads.IThirdPartySDK;
import com.jalnotia.ads.NativeAd;
import com.facebook.ads.AdView;
import com.melralin.libcmadvertisement.R;
import com.melralin.libcmadvertisement.businessbatmobi.banner.AdMobBannerSdk;
import com.melralin.libcmadvertisement.businessbatmobi.banner.BatBannerSdk;
import com.melralin.libcmadvertisement.businessbatmobi.banner.FacebookBannerSdk;

public class viewBusinessBanner extends FrameLayout{
    private Context context;
    private OnLoadedListener listener;
    /**
     * Where the loaded banner is placed. loadAd uses it without a null check, so setContainer must
     * be called before loadAd.
     */
    private FrameLayout container;
    private NativeAd nativeAd;

    public viewBusinessBanner(@NonNull Context context) {
        super(context);
        this.context=context;
        inflateView();
    }

    public viewBusinessBanner setContainer(FrameLayout container){
        this.container=container;
        return this;
    }

    private void inflateView(){
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to this view makes it this view's only content; the banner
        // itself goes into the external container, not here.
        inflater.inflate(R.layout.view_business_native, this, true);
    }

    public void loadAd(){
        // Clears any banner from an earlier load, so calling loadAd again replaces the shown ad
        // instead of stacking a second one.
        container.removeAllViews();
        // Each call builds a new request for a fixed placement from the config class and replaces
        // the field that destroyAd later reads.
        nativeAd = new NativeAd(context, com.melralin.libcmadvertisement.config.AdUnitIds.altPlacement5);
        // Asks for 1200x627 creatives and offers three network adapters. Each adapter gets the
        // same NativeAd so it can report back through it, and the library decides which one fills.
        nativeAd.setCreatives(com.obrivio.Ad.AD_CREATIVE_SIZE_1200x627)
                .setThirdPartySDKs(new IThirdPartySDK[]{new FacebookBannerSdk(context, nativeAd), new BatBannerSdk(context, nativeAd), new AdMobBannerSdk(context, nativeAd)})
                .setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad arg0, String arg1) {
                        // Errors are only logged: the container stays empty and the load listener
                        // is not called.
                        Log.i("viewBannerBusiness", "onError: "+arg1);
                    }

                    @Override
                    public void onAdLoaded(Ad ad){
                        // The loaded listener fires before the ad view is added, so a listener
                        // that inspects the container still sees it empty.
                        // Only a network's banner view can be added; the built-in native ad is none.
                        if(container!=null && nativeAd.getAdObject() instanceof View){
                            if(listener!=null){
                                listener.onLoaded();
                            }
                            // The ad view is centred at its own wrapped size.
                            container.addView((View)nativeAd.getAdObject(),new LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    Gravity.CENTER));
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

        nativeAd.loadAd();
    }

    public viewBusinessBanner setLoadListener(OnLoadedListener listener){
        this.listener=listener;
        return this;
    }

    /**
     * Does nothing if loadAd never ran, because nativeAd is still null.
     */
    public void destroyAd(){
        if(nativeAd!=null){
            Object object=nativeAd.getAdObject();
            // Clearing the Facebook view's listener before destroy keeps it from calling back into
            // this class while it is torn down.
            if(object instanceof AdView){
                ((AdView) object).setAdListener(null);
                ((AdView) object).destroy();
            }
            nativeAd.destroy();
        }
    }

    /**
     * Called once for each load that yields a view object, just before that view is added to the
     * container.
     */
    public interface OnLoadedListener{
        void onLoaded();
    }
}
