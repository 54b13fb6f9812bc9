/*
 * Receives either the parsed reply body or a StrategyError for one request.
 */
package com.dorbetor.sdk;

import org.json.JSONObject;

public interface StrategyCallback {

    public void onSuccess(JSONObject data);

    public void onError(StrategyError error);

}
