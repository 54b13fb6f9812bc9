/*
 * Stores and reads long and string values in the app-private preferences file "statistic", which
 * is opened again on each call.
 */
package com.pelrarel.statistic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stats SDK's stored values.
 */
public class PrefsUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("statistic", Context.MODE_PRIVATE);
    }

    public static long readLong(Context context, String key) {
        // A key that was never written reads as 0, so a stored zero cannot be told apart from an
        // unset key.
        return prefs(context).getLong(key, 0);
    }

    public static void writeLong(Context context, String key, long value) {
        // apply() writes to disk in the background, but the value is visible to later reads in
        // this process at once.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String readString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void writeString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
