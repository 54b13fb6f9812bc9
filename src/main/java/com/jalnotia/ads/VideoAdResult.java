package com.jalnotia.ads;

import com.telvaria.sdk.AdResult;

/**
 * The result of a played video ad.
 */
public class VideoAdResult {
    private final AdResult result;

    public VideoAdResult(AdResult result) {
        this.result = result;
    }
}
