/*
 * Holds the app key and the scenes' placement id as fixed values, set on the nested builder and
 * copied in by build.
 */
package com.calnevio.scences.obrivio.obrivio;

/**
 * Settings handed to ObriVioSdk.init.
 */
public class AppConfig {
    private final String appKey;
    private final String placementId;

    private AppConfig(Builder builder) {
        appKey = builder.appKey;
        placementId = builder.placementId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * The placement of the scenes' own ads (the Wi-Fi scene's), null unless set.
     */
    public String getPlacementId() {
        return placementId;
    }

    /**
     * Unset fields stay null; build checks nothing, so a config without an app key is accepted and
     * its getAppKey returns null.
     */
    public static class Builder {
        private String appKey;
        private String placementId;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
