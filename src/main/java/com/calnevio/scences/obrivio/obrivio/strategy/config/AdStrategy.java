package com.calnevio.scences.obrivio.obrivio.strategy.config;

import org.json.JSONObject;

/**
 * The ad strategy of a placement, read from the strategy server's reply.
 */
public class AdStrategy {
    public Object parse(JSONObject json) {
        return new AdStrategyConfig(json);
    }

    public static class AdStrategyConfig {
        private final JSONObject json;

        AdStrategyConfig(JSONObject json) {
            this.json = json;
        }

        /**
         * The strategy's ad id, or the given one when it names none.
         */
        public String resolveAdId(String adId) {
            return json.optString("ad_id", adId);
        }

        public boolean isSwitchOn() {
            return json.optBoolean("switch", true);
        }

        public long getIntervalMillis() {
            return json.optLong("interval", 0);
        }

        public int getTouchType() {
            return json.optInt("touch_type", 1);
        }

        public int getMaxCount() {
            return json.optInt("max_count", Integer.MAX_VALUE);
        }
    }
}
