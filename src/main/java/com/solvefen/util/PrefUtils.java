package com.solvefen.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The update checker's stored values: its app key and when the prompt was last shown.
 */
public class PrefUtils {

    /**
     * The "update_lib" file holds only this checker's values.
     */
    public static SharedPreferences getCommonSP(Context context) {
        return context.getSharedPreferences("update_lib", Context.MODE_PRIVATE);
    }

    /**
     * apply() writes in the background, and the value is visible to reads at once.
     */
    public static void setCommonSP(Context context, String key, long value) {
        getCommonSP(context).edit().putLong(key, value).apply();
    }

    public static void setCommonSP(Context context, String key, String value) {
        getCommonSP(context).edit().putString(key, value).apply();
    }
}
