/*
 * Keeps one static debug flag that gates debug and info output. The flag is false until setDebug
 * is called, and warn always reaches the Android log.
 */
package com.dorbetor.core.util;

import android.util.Log;

/**
 * The SDK's log: debug and info lines only while debug is on.
 */
public class Logger {
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
