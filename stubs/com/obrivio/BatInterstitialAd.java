// Stand-in for the maker's ad SDK (com.obrivio), whose code is absent: a loaded interstitial.
// show() reports it shown, then closed.
package com.obrivio;

public class BatInterstitialAd {
    private final Ad ad;
    private final IListAdListener listener;

    BatInterstitialAd(Ad ad, IListAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public void show() {
        listener.onAdShowed(ad);
        ObrivioLib.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
