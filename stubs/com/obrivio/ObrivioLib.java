// Stand-in for the maker's ad SDK (com.obrivio), whose code is absent. A request answers on the
// main thread: no placement id is an error, else a placeholder ad of the asked type (a fixed title,
// text and the system's app icon as image).
package com.obrivio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ObrivioLib {
    static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context, String appKey, BatAdConfig config) {
    }

    public static void load(final BatAdBuild build) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(build.placementId)) {
                    build.listener.onAdError(new AdError(1001, "no fill"));
                    return;
                }
                Ad ad = new Ad("Sample ad", "A placeholder ad.", "Install",
                        "drawable://" + android.R.drawable.sym_def_app_icon, build.creatives);
                if (build.type == BatAdType.INTERSTITIAL_320X480.getType()) {
                    build.listener.onAdLoadFinish(new BatInterstitialAd(ad, build.listener));
                } else if (build.type == BatAdType.Banner.BANNER_320X50.getType()) {
                    build.listener.onAdLoadFinish(new BatBannerAd(bannerView(build.context, ad)));
                } else if (build.type == BatAdType.Banner.MEDIUM_300X250.getType()) {
                    build.listener.onAdLoadFinish(new BatRectangleBanner(bannerView(build.context, ad)));
                } else {
                    List<Ad> ads = new ArrayList<>();
                    for (int i = 0; i < build.adsNum; i++) {
                        ads.add(ad);
                    }
                    build.listener.onAdLoadFinish(new BatNativeAd(ads, build.listener));
                }
            }
        });
    }

    private static TextView bannerView(Context context, Ad ad) {
        TextView view = new TextView(context);
        view.setText(ad.getName());
        return view;
    }
}
