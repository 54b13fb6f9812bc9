/*
 * Collects notification and ad options through a fluent Builder and copies them into a new
 * AdParams, which getConfig returns. The Builder starts every field at a default, and the setters
 * change only some of them.
 */
package com.calnevio.scences.business;

import com.calnevio.scences.business.bean.AdParams;
import com.calnevio.scences.business.util.Logger;
import com.obrivio.BatAdConfig;

public class BusinessLib {
    private AdParams config;

    /**
     * Every builder field is copied across. Fields without a setter keep their declared defaults:
     * fun id 16, empty scene tag, and null ad config, app id, app secret.
     */
    private BusinessLib(Builder builder) {
        config = new AdParams();
        // With a null builder the AdParams stays freshly constructed and unfilled, so getConfig
        // still returns an object rather than null.
        if (builder == null) {
            Logger.error("BusinessBuild", "BusinessLib init failed,Builder can't be null");
            return;
        }
        config.setFunId(builder.funId);
        config.setSwitchOn(builder.notificationSwitch);
        // The mapping is by position, not by name: notificationStyle becomes the strategy id, and
        // the fallbackEnabled flag becomes the statistic switch.
        config.setStrategyId(builder.notificationStyle);
        config.setStatisticSwitch(builder.fallbackEnabled);
        config.setPlacementId(builder.sceneTag);
        config.setConfig(builder.adConfig);
        config.setSpaceId(builder.appId);
        config.setCreativeId(builder.appSecret);
        config.setSceneId(builder.channel);
    }

    public AdParams getConfig() {
        return config;
    }

    public static class Builder {
        private BatAdConfig adConfig = null;
        private int funId = 16;
        private boolean notificationSwitch = true;
        private int notificationStyle = 1;
        private boolean fallbackEnabled = true;
        private String sceneTag = "";
        private String channel;
        private String appId;
        private String appSecret;

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setNotificationEnabled(boolean enabled) {
            this.notificationSwitch = enabled;
            return this;
        }

        public Builder setStyle(int style) {
            this.notificationStyle = style;
            return this;
        }

        /**
         * This writes fallbackEnabled, which the constructor passes to setStatisticSwitch rather
         * than to any notification setting.
         */
        public Builder setSwitchEnabled(boolean enabled) {
            this.fallbackEnabled = enabled;
            return this;
        }

        public BusinessLib build() {
            return new BusinessLib(this);
        }
    }
}
