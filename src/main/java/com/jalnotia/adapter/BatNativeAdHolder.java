/*
 * Pairs a BatNativeAd with its Ad; both are set once in the constructor and only read back through
 * the getters.
 */
package com.jalnotia.adapter;

import com.obrivio.Ad;
import com.obrivio.BatNativeAd;

public final class BatNativeAdHolder {
    private Ad ad;
    private BatNativeAd nativeAd;

    public BatNativeAdHolder(BatNativeAd nativeAd2, Ad ad2) {
        nativeAd = nativeAd2;
        ad = ad2;
    }

    public final Ad getAd() {
        return ad;
    }

    public final BatNativeAd getNativeAd() {
        return nativeAd;
    }
}
