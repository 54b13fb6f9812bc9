/*
 * Chooses the SharedPreferences getter or setter by the runtime type of the default or value.
 * Boolean, Integer and Long each have their own branch, and anything else goes to the String
 * branch. A null default therefore reads as a String with a null default.
 */
package com.jalnotia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The mediation's stored settings, in shared preferences ("jalnotia_config" unless a file is
 * named). A value's type follows the default given: String, Boolean, Integer or Long.
 */
public class ConfigReader {
    private static final String FILE = "jalnotia_config";

    public static Object get(Context context, String key, Object def) {
        return get(context, key, def, FILE);
    }

    public static Object get(Context context, String key, Object def, String file) {
        SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (def instanceof Boolean) {
            // If the key was stored as a different type than the default's, SharedPreferences
            // throws ClassCastException.
            return prefs.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return prefs.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return prefs.getLong(key, (Long) def);
        }
        return prefs.getString(key, (String) def);
    }

    public static void put(Context context, String key, Object value) {
        put(context, key, value, FILE);
    }

    public static void put(Context context, String key, Object value, String file) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value lands here as well, and putString with null removes the key.
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
