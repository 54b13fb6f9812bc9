package com.jalnotia.ads;

/**
 * Settings of the video ads: the app key.
 */
public class VideoAdConfig {
    private final String appKey;

    public VideoAdConfig(String appKey) {
        this.appKey = appKey;
    }
}
