// Stand-in for the maker's ad SDK (com.obrivio), whose code is absent: its log.
package com.obrivio;

import android.util.Log;

public class LogUtil {
    public static void out(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
