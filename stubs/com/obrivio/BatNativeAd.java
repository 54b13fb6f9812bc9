// Stand-in for the maker's ad SDK (com.obrivio), whose code is absent: loaded native ads. A
// registered view counts an impression, and a tap on it a click.
package com.obrivio;

import android.view.View;

import java.util.List;

public class BatNativeAd {
    private final List<Ad> ads;
    private final IListAdListener listener;

    BatNativeAd(List<Ad> ads, IListAdListener listener) {
        this.ads = ads;
        this.listener = listener;
    }

    public List getAds() {
        return ads;
    }

    public void registerView(View view, final Ad ad) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(ad);
            }
        });
        listener.onAdShowed(ad);
    }

    public void clean() {
        ads.clear();
    }
}
