/*
 * ModuleFactory that builds every module with new on each call, so calling a create method twice
 * gives two separate instances. The ad, stats and third-party modules take the Context they are
 * given; ToolsSdkImpl.init passes its Application. The optimize function is built without a
 * context.
 */
package com.calnevio.scences.facade.sdk;

import android.content.Context;

import com.calnevio.scences.tools.facade.sdk.ad.AdFunctionModule;
import com.calnevio.scences.tools.facade.sdk.ad.AdFunctionModuleImpl;
import com.calnevio.scences.tools.facade.sdk.optimize.OptimizeFunction;
import com.calnevio.scences.tools.facade.sdk.optimize.OptimizeFunctionImpl;
import com.calnevio.scences.tools.facade.sdk.stats.StatsModule;
import com.calnevio.scences.tools.facade.sdk.stats.StatsModuleImpl;
import com.calnevio.scences.tools.facade.sdk.thirdparty.ThirdPartyModule;
import com.calnevio.scences.tools.facade.sdk.thirdparty.ThirdPartyModuleImpl;

public class DefaultModuleFactory implements ModuleFactory {


    @Override
    public AdFunctionModule createAdModule(Context context) {
        return new AdFunctionModuleImpl(context);
    }

    @Override
    public StatsModule createStatsModule(Context context) {
        return new StatsModuleImpl(context);
    }

    @Override
    public ThirdPartyModule createThirdPartyModule(Context context) {
        return new ThirdPartyModuleImpl(context);
    }

    /**
     * No Context here; ToolsSdkImpl gives the optimize function the Application later through its
     * init call.
     */
    @Override
    public OptimizeFunction createOptimizeFunction() {
        return new OptimizeFunctionImpl();
    }

}
