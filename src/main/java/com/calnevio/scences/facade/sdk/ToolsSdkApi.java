package com.calnevio.scences.facade.sdk;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.calnevio.scences.facade.ToolsBuild;
import com.dorbetor.sdk.StrategyRequest;

/**
 * Facade contract behind BatToolsSdk, implemented by ToolsSdkImpl.
 */
public interface ToolsSdkApi {
    /**
     * init the tools sdk
     *
     * @param application the application context
     * @param batKey  the bat license key
     * @param builder     the setting config
     */
    void init(Application application, String batKey, ToolsBuild builder);

    /**
     * set strategy callback
     */
    void setStrategyCallback(StrategyRequest request);
    String getStrategyId();
    /**
     * In ToolsSdkImpl this must come before init, because init wraps the listener held at that
     * moment.
     */
    void setConversionListener(AppsFlyerConversionListener listener);
}
