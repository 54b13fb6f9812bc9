package org.cyvirix.lib.stats;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Records an event: its values are kept in the preference file named after the event, where the
 * screens read them back, and sent to the analytics service.
 */
public class EventLogger {

    public static void logEvent(Context context, String event, HashMap<String, String> values) {
        // This overwrites only the keys in values within the event's file; other keys stored there
        // stay.
        PreferenceUtil.put(context, event, values);
        MobclickAgent.onEventValue(context, event, values, 1);
    }
}
