/*
 * Declares the strategy part: hands a strategy request on to be loaded, and reads back a strategy
 * id.
 */
package com.calnevio.scences.tools.facade.sdk.thirdparty;

import android.content.Context;

import com.dorbetor.sdk.StrategyRequest;

/**
 * The tools facade's strategy part.
 */
public interface ThirdPartyModule {
    void setStrategyCallback(StrategyRequest request);

    String getStrategyId(Context context);
}
