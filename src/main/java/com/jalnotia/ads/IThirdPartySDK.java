package com.jalnotia.ads;

/**
 * One network an ad can load from, named as the priority server names it.
 */
public interface IThirdPartySDK {
    void load(String placementId);

    String sdkName();
}
