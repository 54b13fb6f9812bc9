package com.dorbetor.sdk;

import org.json.JSONObject;

/**
 * The older form of StrategyCallback, taken by StrategyCfg.
 */
public interface StrategyListener {
    void onStrategySuccess(JSONObject data);

    void onStrategyError(StrategyError error);
}
