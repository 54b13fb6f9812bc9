/*
 * Pairs a Facebook NativeAd with a URL string; both are set once in the constructor and only read
 * back through the getters.
 */
package com.jalnotia.adapter;

import com.facebook.ads.NativeAd;

public final class FbNativeAdHolder {
    private NativeAd nativeAd;
    private String url;

    public FbNativeAdHolder(NativeAd nativeAd2, String url2) {
        nativeAd = nativeAd2;
        url = url2;
    }

    public final NativeAd getNativeAd() {
        return nativeAd;
    }

    public final String getUrl() {
        return url;
    }
}
