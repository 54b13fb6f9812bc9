package com.jalnotia.ads;

/**
 * What a network reports back to the ad that asked it.
 */
public interface ThirdPartySDKListener {
    /**
     * The ad comes as a plain Object because each network has its own ad class.
     */
    void onSDKSuccess(Object adObject);

    void onSDKFailed(String message);

    void onAdImpression();

    void onAdClicked();
}
