/*
 * An AdListener with two extra callbacks, which AdBase calls only when the bound listener
 * implements this type.
 */
package com.calnevio.scences.facade.ad;

import com.jalnotia.ads.Ad;
import com.jalnotia.ads.AdListener;

public interface AdLifecycleListener extends AdListener {
    void onAdPrepared(Ad ad);
    void onAdDestroyed(Ad ad);
}
