/*
 * Singleton that wires the SDK's modules. init creates the ad, stats and third-party modules,
 * then, in the main process only, starts the ad module when batKey is set, starts the optimize
 * function when an AppsFlyer key is configured, and stores batKey in shared preferences. The
 * optimize function gets an AttributionListener that derives a media source for StrategySdk, logs
 * changed attribution data as a stats event and forwards every callback to the listener from
 * setConversionListener. That listener is read during init, so it must be set first; logStats,
 * setStrategyCallback and getStrategyId need init to have run.
 */
package com.calnevio.scences.facade.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.calnevio.scences.obrivio.obrivio.ObriVioSdk;
import com.calnevio.scences.business.util.Logger;
import com.calnevio.scences.facade.ToolsBuild;
import com.calnevio.scences.facade.config.ToolsConfig;
import com.calnevio.scences.tools.facade.sdk.ad.AdFunctionModule;
import com.calnevio.scences.tools.facade.sdk.optimize.OptimizeFunction;
import com.calnevio.scences.tools.facade.sdk.stats.StatsModule;
import com.calnevio.scences.tools.facade.sdk.thirdparty.ThirdPartyModule;
import com.business.optimize.device.DeviceInfo;
import com.solvefen.util.PrefUtils;
import com.dorbetor.sdk.StrategyRequest;
import com.dorbetor.sdk.StrategySdk;

import java.lang.ref.SoftReference;
import java.util.Map;

public class ToolsSdkImpl implements ToolsSdkApi {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ToolsSdkImpl instance;
    private Application application;

    private ModuleFactory factory;
    private AdFunctionModule adModule;
    private StatsModule statsModule;
    private ThirdPartyModule thirdPartyModule;
    private OptimizeFunction optimizeFunction;
    private AppsFlyerConversionListener conversionListener;

    public static ToolsSdkImpl getInstance() {
        try {
            if (instance == null) {
                synchronized (ToolsSdkImpl.class) {
                    if (instance == null) {
                        instance = new ToolsSdkImpl();
                    }
                }
            }
        } catch (Exception e) {
            if (Logger.debug) e.printStackTrace();
        }
        return instance;
    }

    private ToolsSdkImpl() {
    }


    @Override
    public void init(Application application, String batKey, ToolsBuild builder) {
        // The modules are created before the null and process checks, so the module fields are set
        // after any init call, even a failed one.
        this.application = application;
        factory = new DefaultModuleFactory();
        adModule = factory.createAdModule(application);
        statsModule = factory.createStatsModule(application);
        thirdPartyModule = factory.createThirdPartyModule(application);

        if (application == null) {
            Logger.error("BatToolsSDK", "tools sdk facade init failed,context can't be null");
        } else {
            // Other processes skip ad and optimize setup and the preference write.
            if (DeviceInfo.isMainProcess(application)) {
                if (builder == null) {
                    // A default builder yields a config with every field null, so only batKey can
                    // start anything.
                    builder = new ToolsBuild.Builder().build();
                }
                ToolsConfig config = builder.getConfig();
                if (config == null) {
                    config = new ToolsConfig();
                }
                if (!TextUtils.isEmpty(batKey)) {
                    adModule.init(batKey, config.getAdConfig());
                } else {
                    Logger.warn("BatToolsSDK", "IAdFunction init failed,batKey can't be null");
                }
                // Without an AppsFlyer key optimizeFunction stays null.
                if (!TextUtils.isEmpty(config.getAppsFlyerKey())) {
                    try {
                        optimizeFunction = factory.createOptimizeFunction();
                        // conversionListener is read here, once; a listener set after init never
                        // reaches this wrapper.
                        optimizeFunction.setConversionListener(new AttributionListener(conversionListener));
                        // Empty fun id or program is not forwarded, leaving the module's own
                        // values.
                        if (!TextUtils.isEmpty(config.getOptimizeFunId())) {
                            optimizeFunction.setOptimizeFunId(config.getOptimizeFunId());
                        }
                        if (!TextUtils.isEmpty(config.getOptimizeProgram())) {
                            optimizeFunction.setOptimizeProgram(config.getOptimizeProgram());
                        }
                        // Called last, after the listener and options are in place.
                        optimizeFunction.init(application, batKey, config.getAppsFlyerKey());
                    } catch (Exception e) {
                        if (Logger.debug) e.printStackTrace();
                    }
                } else {
                    Logger.warn("BatToolsSDK", "IOptimizeFunction init failed,appsFlyerKey can't be null");
                }

                // Written in every main-process init, even when batKey is empty or null.
                PrefUtils.setCommonSP(application, "sp_key_app_key", batKey);
            } else {
                Logger.error("BatToolsSDK", "tools sdk facade init failed,must be init on main process");
            }
        }
    }


    /**
     * statsModule is null until init has run.
     */
    public void logStats(String catLv1, String catLv2, String catLv3, int eventType,
                         int dataType, String eventValue) {
        statsModule.logStats(catLv1, catLv2, catLv3, eventType, dataType, eventValue);
    }


    @Override
    public void setStrategyCallback(StrategyRequest request) {
        thirdPartyModule.setStrategyCallback(request);
    }

    @Override
    public String getStrategyId() {
        return thirdPartyModule.getStrategyId(application);
    }


    /**
     * Last attribution string logged; an identical payload arriving again is not logged a second
     * time.
     */
    public String lastAttributionData;

    @Override
    public void setConversionListener(AppsFlyerConversionListener listener) {
        this.conversionListener = listener;
    }

    /**
     * Inner class, so it uses the singleton's application, logStats and lastAttributionData.
     */
    private class AttributionListener implements AppsFlyerConversionListener {

        /**
         * Held softly, so the garbage collector may clear the app's listener under memory
         * pressure; every callback checks get() and then drops the event instead of forwarding.
         */
        private SoftReference<AppsFlyerConversionListener> delegate;

        public AttributionListener(AppsFlyerConversionListener listener) {
            this.delegate = new SoftReference<>(listener);
        }


        @Override
        public void onInstallConversionDataLoaded(Map<String, String> map) {
            String utmSource = extractMediaSource(map);
            if (!TextUtils.isEmpty(utmSource)) {
                StrategySdk.getInstance(application).setUtmSource(utmSource);
            }
            // Builds "key-value&" for each entry; {a=1, b=2} gives "a-1&b-2&", trimmed below to
            // "a-1&b-2", in the map's iteration order.
            if (map.size() > 0) {
                StringBuilder params = new StringBuilder();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    params.append(entry.getKey()).append("-").append(entry.getValue()).append("&");
                }
                String paramStr = params.toString();
                // drop the trailing "&"
                paramStr = paramStr.substring(0, params.length() - 1);
                if (!paramStr.equals(lastAttributionData)) {
                    lastAttributionData = paramStr;
                    // Logged as a stats event whose value is the whole attribution string.
                    logStats(null, ObriVioSdk.getAppKey(), "", 81, 1, paramStr);
                }
            }

            // Forwarded after the local processing above.
            if (delegate.get() != null) {
                delegate.get().onInstallConversionDataLoaded(map);
            }
        }

        @Override
        public void onInstallConversionFailure(String s) {
            if (delegate.get() != null) {
                delegate.get().onInstallConversionFailure(s);
            }
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> map) {
            if (delegate.get() != null) {
                delegate.get().onAppOpenAttribution(map);
            }
        }

        @Override
        public void onAttributionFailure(String s) {
            if (delegate.get() != null) {
                delegate.get().onAttributionFailure(s);
            }
        }
    }

    /**
     * Takes media_source when non-empty; otherwise "Facebook Ads" when is_fb equals "true", else
     * agency. {is_fb="true"} gives "Facebook Ads"; {agency="x"} gives "x". A null map, or none of
     * these keys, gives null or empty, and the caller then skips setUtmSource.
     */
    private String extractMediaSource(Map<String, String> map) {
        String source = null;
        if (map != null) {
            try {
                source = map.get("media_source");
                if (TextUtils.isEmpty(source)) {
                    if (TextUtils.equals(map.get("is_fb"), "true")) {
                        source = "Facebook Ads";
                    } else {
                        source = map.get("agency");
                    }
                }
            } catch (Exception e) {
                if (Logger.debug) e.printStackTrace();
            }
        }
        return source;
    }

}
