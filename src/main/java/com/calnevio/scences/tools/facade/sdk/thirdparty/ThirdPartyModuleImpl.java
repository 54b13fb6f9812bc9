package com.calnevio.scences.tools.facade.sdk.thirdparty;

import android.content.Context;

import com.dorbetor.sdk.StrategyRequest;
import com.dorbetor.sdk.StrategySdk;

/**
 * Hands strategy requests to the strategy SDK. The strategy id is the install source that
 * attribution gave it.
 */
public class ThirdPartyModuleImpl implements ThirdPartyModule {
    private final Context context;

    public ThirdPartyModuleImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setStrategyCallback(StrategyRequest request) {
        StrategySdk.getInstance(context).load(request);
    }

    @Override
    public String getStrategyId(Context context) {
        return StrategySdk.getInstance(context).getUtmSource();
    }
}
