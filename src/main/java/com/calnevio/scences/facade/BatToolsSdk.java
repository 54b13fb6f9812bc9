package com.calnevio.scences.facade;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.calnevio.scences.facade.sdk.ToolsSdkApi;
import com.calnevio.scences.facade.sdk.ToolsSdkImpl;
import com.dorbetor.sdk.StrategyRequest;

/**
 * Static entry point. It holds the single ToolsSdkApi and a conversion listener that can be set
 * before init.
 */
public class BatToolsSdk {

    private static ToolsSdkApi sdk = null;
    private static AppsFlyerConversionListener conversionListener = null;

    /***
     * init the bat tools sdk
     *
     * @param application the application context
     * @param batKey      the bat api key
     * @param builder     the config,can be null
     */
    public static void init(@NonNull Application application, @NonNull String batKey, ToolsBuild builder) {
        if (sdk == null) {
            sdk = ToolsSdkImpl.getInstance();
        }
        if (application == null) {
            Log.e("BatToolsSDK", "BatToolsSDK init failed,context can't be null");
        } else {
            // The listener is handed over before init because init wraps the listener held at that
            // moment. One set later does not reach the attribution callbacks.
            sdk.setConversionListener(conversionListener);
            sdk.init(application, batKey, builder);
        }
    }

    public static String getStrategyId() {
        return isInitialized() ? sdk.getStrategyId() : "";
    }

    public static void setStrategyCallback(StrategyRequest request) {
        if (isInitialized()) {
            sdk.setStrategyCallback(request);
        }
    }

    /**
     * True once init has been called, even if that call logged a null application, because sdk is
     * assigned before the application check.
     */
    private static boolean isInitialized() {
        if (sdk != null) {
            return true;
        } else {
            Log.e("BatToolsSDK", "BatToolsSDK init failed,context can't be null");
            return false;
        }
    }

    /**
     * set the listener that receives the attribution callbacks
     *
     * @param listener the attribution listener
     */
    public static void setConversionListener(AppsFlyerConversionListener listener) {
        // Only stored here. It takes effect at the next init call.
        conversionListener = listener;
    }
}
