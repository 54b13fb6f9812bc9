/*
 * Creation of the four modules that ToolsSdkImpl.init wires up, three built from a Context and the
 * optimize function without one; ToolsSdkImpl uses DefaultModuleFactory.
 */
package com.calnevio.scences.facade.sdk;

import android.content.Context;

import com.calnevio.scences.tools.facade.sdk.ad.AdFunctionModule;
import com.calnevio.scences.tools.facade.sdk.optimize.OptimizeFunction;
import com.calnevio.scences.tools.facade.sdk.stats.StatsModule;
import com.calnevio.scences.tools.facade.sdk.thirdparty.ThirdPartyModule;

public interface ModuleFactory {
    AdFunctionModule createAdModule(Context context);

    StatsModule createStatsModule(Context context);

    ThirdPartyModule createThirdPartyModule(Context context);

    OptimizeFunction createOptimizeFunction();

}
