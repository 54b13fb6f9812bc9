// Stand-in for the maker's ad SDK (com.obrivio), whose code is absent: the load callbacks.
package com.obrivio;

public interface IListAdListener {
    void onAdLoadFinish(Object ads);

    void onAdError(AdError error);

    void onAdClicked();

    void onAdClicked(Ad ad);

    void onAdClosed();

    void onAdShowed();

    void onAdShowed(Ad ad);
}
