package com.calnevio.scences.business.util;

import android.content.Context;

import com.jalnotia.util.ConfigReader;

/**
 * The business SDK's settings, in their own file; a value's type follows the default or value
 * given, as ConfigReader reads and writes them.
 */
public class PrefsUtil {
    private static final String FILE = "business_sdk";

    public static Object get(Context context, String key, Object def) {
        return ConfigReader.get(context, key, def, FILE);
    }

    public static void put(Context context, String key, Object value) {
        ConfigReader.put(context, key, value, FILE);
    }
}
