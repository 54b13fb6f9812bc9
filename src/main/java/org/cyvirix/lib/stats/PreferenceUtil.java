/*
 * Reads and writes string values in private SharedPreferences files chosen by name; every call
 * opens the file through prefs, and writes go through apply, which updates memory at once and disk
 * in the background.
 */
package org.cyvirix.lib.stats;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Small text values kept in named preference files.
 */
public class PreferenceUtil {

    /** The stored value, or null. */
    public static String get(Context context, String file, String key) {
        return prefs(context, file).getString(key, null);
    }

    public static void save(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void put(Context context, String file, Map<String, String> values) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        // All entries go into one editor and are applied together; an empty map changes nothing.
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
