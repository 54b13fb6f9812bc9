/*
 * Declares the attribution part: the conversion listener, fun id and program are set first, and
 * init then starts attribution with them.
 */
package com.calnevio.scences.tools.facade.sdk.optimize;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;

/**
 * The tools facade's attribution part.
 */
public interface OptimizeFunction {
    void setConversionListener(AppsFlyerConversionListener listener);

    void setOptimizeFunId(String funId);

    void setOptimizeProgram(String program);

    void init(Application application, String batKey, String appsFlyerKey);
}
