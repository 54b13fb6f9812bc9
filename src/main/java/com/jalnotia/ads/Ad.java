package com.jalnotia.ads;

/**
 * An ad of the mediation: loaded once, then destroyed.
 */
public interface Ad {
    void loadAd();

    void destroy();

    String getPlacementId();
}
