package org.cyvirix.lib.stats;

import android.content.Context;

/**
 * Small text values kept in a named preference file.
 */
public class PreferencesUtil {

    /** The stored value, or null. */
    public static String get(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void save(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
