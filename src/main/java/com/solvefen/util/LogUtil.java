package com.solvefen.util;

import android.util.Log;

/**
 * The update checker's log: info lines only while DEBUG is set.
 */
public class LogUtil {
    private static final String TAG = "UpdateLib";
    public static boolean DEBUG = false;

    /**
     * Errors are logged whatever DEBUG says.
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }
}
