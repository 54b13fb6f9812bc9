/*
 * Collects optional settings through a fluent Builder and turns them into a ToolsConfig when
 * build() is called. Each Builder setter stores one value and returns the same builder so calls
 * can be chained. build() hands the builder to the private constructor, which copies the four
 * values into the config made at field initialization. Values never set stay null in the config.
 */
package com.calnevio.scences.facade;

import com.calnevio.scences.business.util.Logger;
import com.calnevio.scences.facade.config.ToolsConfig;
import com.obrivio.BatAdConfig;

public class ToolsBuild {

    private ToolsConfig config = new ToolsConfig();

    private ToolsBuild(Builder builder) {
        // The constructor is private and build() passes this, so a null builder cannot come
        // through build(); if it ever did, the config would keep all its fields null.
        if (builder == null) {
            Logger.error("ToolsBuild.builder can't be null");
        } else {
            this.config.setAppsFlyerKey(builder.appsFlyerKey);
            this.config.setOptimizeFunId(builder.optimizeFunId);
            this.config.setOptimizeProgram(builder.optimizeProgram);
            this.config.setAdConfig(builder.adConfig);
        }
    }

    public ToolsConfig getConfig() {
        return config;
    }

    public static class Builder {
        private String optimizeFunId;
        private String optimizeProgram;
        private String appsFlyerKey;
        private BatAdConfig adConfig;

        public Builder setOptimizeFunId(String optimizeFunId) {
            this.optimizeFunId = optimizeFunId;
            return this;
        }

        public Builder setOptimizeProgram(String optimizeProgram) {
            this.optimizeProgram = optimizeProgram;
            return this;
        }

        public Builder setAppsFlyerKey(String appsFlyerKey) {
            this.appsFlyerKey = appsFlyerKey;
            return this;
        }

        public Builder setAdConfig(BatAdConfig adConfig) {
            this.adConfig = adConfig;
            return this;
        }

        public ToolsBuild build() {
            return new ToolsBuild(this);
        }
    }


}
