/*
 * Requests one native ad for a given placement and fills a card with its title, body, call to
 * action, icon and image once it arrives. Construction inflates the card, looks up its child views
 * and initializes the shared image loader. loadAd then starts the request and, on success, passes
 * the network object behind the response to the matching bind method.
 */
package com.melralin.libcmadvertisement.businessbatmobi;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;
import com.jalnotia.ads.NativeAd;
import com.obrivio.BatNativeAd;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.melralin.libcmadvertisement.R;

/**
 * Renders one native ad into the card layout, choosing the Facebook or Obrivio binding by the
 * loaded object's type. Stays GONE until an ad loads.
 */
public class viewBusinessNative extends FrameLayout{

    private MediaView mediaView;
    private RelativeLayout adChoicesLayout;
    /**
     * Process-wide singleton, used only by the Obrivio binding, to fetch the icon and main image
     * from their URLs.
     */
    private ImageLoader imageLoader;

    private NativeAd nativeAd;
    private Context context;

    private RelativeLayout bigAdLayout;
    private TextView titleView, ctaView, bodyView;
    private ImageView iconView, imageView;

    public viewBusinessNative(@NonNull Context context) {
        super(context);
        this.context=context;
        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_business_native, this, true);
        setVisibility(GONE);

        bigAdLayout = (RelativeLayout) findViewById(R.id.big_ad);
        titleView = (TextView) findViewById(R.id.card_name);
        iconView = (ImageView) findViewById(R.id.card_icon);
        bodyView = (TextView) findViewById(R.id.card__des);
        imageView = (ImageView) findViewById(R.id.card_image);
        ctaView = (TextView) findViewById(R.id.card_btn);
        mediaView=(MediaView)findViewById(R.id.fb_ad);
        adChoicesLayout = (RelativeLayout) findViewById(R.id.ly_adchoices);

        // Each new card reinitializes the process-wide loader with a default configuration built
        // from this context.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration imageLoaderConfiguration = ImageLoaderConfiguration.createDefault(this.context);
        imageLoader.init(imageLoaderConfiguration);

    }

    /**
     * Unlike the banner and interstitial views, no third-party adapters are set here, so the ad
     * object is whatever the library delivers on its own.
     */
    public void loadAd(String placementId) {

        nativeAd=new NativeAd(context, placementId);
        nativeAd.setCreatives(com.obrivio.Ad.AD_CREATIVE_SIZE_1200x627)
                .setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad arg0, String arg1) {
                        Log.i("viewNativeBusiness", "onError: "+arg1);
                    }

                    @Override
                    public void onAdLoaded(Ad arg0) {
                        // The card becomes visible before binding, so an ad object of neither type
                        // leaves it showing the layout's default content.
                        setVisibility(VISIBLE);
                        if (nativeAd.getAdObject() instanceof com.facebook.ads.NativeAd) {
                            bindFacebookAd((com.facebook.ads.NativeAd) nativeAd.getAdObject());
                        }else if(nativeAd.getAdObject() instanceof BatNativeAd) {
                            bindObrivioAd((BatNativeAd) nativeAd.getAdObject());
                        }
                    }

                    @Override
                    public void onAdClicked(Ad arg0) {
                    }

                    @Override
                    public void onLoggingImpression(Ad arg0) {

                    }
                });
        nativeAd.loadAd();
    }

    private void bindObrivioAd(final BatNativeAd nativeAd){
        imageView.setVisibility(VISIBLE);
        adChoicesLayout.setVisibility(GONE);
        mediaView.setVisibility(GONE);
        // Only the first ad in the response and its first 1200x627 creative are used; an empty
        // list throws here.
        com.obrivio.Ad ad=(com.obrivio.Ad)nativeAd.getAds().get(0);
        String iconUrl=ad.getIcon();
        String imageUrl=(String)ad.getCreatives(com.obrivio.Ad.AD_CREATIVE_SIZE_1200x627).get(0);
        String title=ad.getName();
        String description=ad.getDescription();
        String cta=ad.getAdCallToAction();

        titleView.setText(title);
        bodyView.setText(description);
        ctaView.setText(cta);
        imageLoader.displayImage(iconUrl, iconView);
        imageLoader.displayImage(imageUrl, imageView);
        // Registering the whole big layout makes the entire card clickable for this ad.
        nativeAd.registerView(bigAdLayout, ad);
    }

    private void bindFacebookAd(final com.facebook.ads.NativeAd nativeAd){
        // Facebook ads render their image through the MediaView, so the plain image view is hidden
        // and the media view and choices area are shown.
        imageView.setVisibility(GONE);
        adChoicesLayout.setVisibility(VISIBLE);
        mediaView.setVisibility(VISIBLE);
        titleView.setText(nativeAd.getAdTitle());
        bodyView.setText(nativeAd.getAdBody());
        ctaView.setText(nativeAd.getAdCallToAction());
        com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);

        mediaView.setNativeAd(nativeAd);
        // Only the call-to-action text is registered for clicks, whereas the Obrivio path
        // registers the whole card.
        nativeAd.registerViewForInteraction(ctaView);

        // The badge is added on top of whatever the choices layout already contains.
        AdChoicesView adChoicesView=new AdChoicesView(this.context, nativeAd, true);
        adChoicesLayout.addView(adChoicesView);
    }

}
