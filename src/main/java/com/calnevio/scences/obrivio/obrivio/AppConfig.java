package com.calnevio.scences.obrivio.obrivio;

/**
 * Settings handed to ObriVioSdk.init.
 */
public class AppConfig {
    private final String appKey;

    private AppConfig(Builder builder) {
        appKey = builder.appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public static class Builder {
        private String appKey;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
