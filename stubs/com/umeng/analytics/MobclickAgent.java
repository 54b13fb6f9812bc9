// Stand-in for Umeng analytics (com.umeng.analytics), a stats service not rebuilt here: it logs
// what would be sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> values, int value) {
        Log.d(TAG, "event " + eventId + " " + values + " " + value);
    }
}
