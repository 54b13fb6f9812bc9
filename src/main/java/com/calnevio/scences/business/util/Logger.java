package com.calnevio.scences.business.util;

import android.util.Log;

/**
 * The business SDK's log lines, under one tag unless a tag is given.
 */
public class Logger {
    private static final String TAG = "Business";
    public static boolean debug;

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
