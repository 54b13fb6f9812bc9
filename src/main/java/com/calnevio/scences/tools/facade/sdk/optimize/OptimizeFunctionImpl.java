/*
 * Keeps the listener, fun id and program given to the setters and hands them to AppsFlyer in init,
 * so the setters must run before init; values set after init never reach AppsFlyer.
 */
package com.calnevio.scences.tools.facade.sdk.optimize;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;

/**
 * Starts AppsFlyer attribution with the facade's listener, tagged with the optimize fun id and
 * program when they are set.
 */
public class OptimizeFunctionImpl implements OptimizeFunction {
    private AppsFlyerConversionListener listener;
    private String funId;
    private String program;

    @Override
    public void setConversionListener(AppsFlyerConversionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOptimizeFunId(String funId) {
        this.funId = funId;
    }

    @Override
    public void setOptimizeProgram(String program) {
        this.program = program;
    }

    @Override
    public void init(Application application, String batKey, String appsFlyerKey) {
        AppsFlyerLib lib = AppsFlyerLib.getInstance();
        HashMap<String, Object> data = new HashMap<>();
        // Unset values are added as null entries, not left out.
        data.put("fun_id", funId);
        data.put("program", program);
        // Done before init and startTracking so the tags are in place when tracking begins.
        lib.setAdditionalData(data);
        lib.init(appsFlyerKey, listener, application);
        lib.startTracking(application);
    }
}
