/*
 * init keeps static SDK state: it stores the application context through AppContext, keeps the
 * config and the time of the call in milliseconds, and marks the SDK initialized. The key argument
 * is not stored; getAppKey reads the key from the config and returns null before init.
 */
package com.calnevio.scences.obrivio.obrivio;

import android.content.Context;

import com.calnevio.scences.component.AppContext;

/**
 * Entry of the scenes SDK: keeps the config and the start time for its parts.
 */
public class ObriVioSdk {
    private static AppConfig config;
    private static long initTime;
    private static boolean initialized;

    public static void init(Context context, String key, AppConfig appConfig) {
        AppContext.init(context);
        config = appConfig;
        initTime = System.currentTimeMillis();
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppKey() {
        return config == null ? null : config.getAppKey();
    }

    public static AppConfig getConfig() {
        return config;
    }

    public static long getInitTime() {
        return initTime;
    }
}
