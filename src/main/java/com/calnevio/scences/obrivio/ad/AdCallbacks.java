package com.calnevio.scences.obrivio.ad;

/**
 * An ad wrapper that shows its loaded ad on its own, as the interstitials do.
 */
public interface AdCallbacks {
    void show();
}
