/*
 * Opens each of its two private SharedPreferences files by name on every call. The put overloads
 * write long, int or String values to the SDK file, and putCache writes strings to the cache file.
 * Every write uses apply, so it returns before the disk write finishes.
 */
package com.dorbetor.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Two preference files: the SDK's own values (install time, versions, referrer) and the cached
 * strategy replies. clear() empties only the cache.
 */
public class PrefsUtils {
    private static final String PREFS = "strategy_sdk";
    private static final String CACHE_PREFS = "strategy_sdk_cache";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getCachePrefs(Context context) {
        return context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, long value) {
        // Each call opens its own editor, so writing several values takes several separate apply
        // calls.
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void putCache(Context context, String key, String value) {
        getCachePrefs(context).edit().putString(key, value).apply();
    }

    public static void clear(Context context) {
        getCachePrefs(context).edit().clear().apply();
    }
}
