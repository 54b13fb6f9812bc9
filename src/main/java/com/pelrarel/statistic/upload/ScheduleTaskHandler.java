/*
 * Keeps a report upload running on a four-hour cycle. Each check reads the last upload time stored
 * under "check_time_key", uploads if that time is missing or stale, and sets a wakeup alarm for
 * the rest of the window. The alarm sends the "com.pelrarel.statistic.action" broadcast, which
 * this receiver, registered in its constructor, handles by running the check again, so each run
 * sets up the next.
 */
package com.pelrarel.statistic.upload;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.pelrarel.statistic.util.PrefsUtil;

public class ScheduleTaskHandler extends BroadcastReceiver
{

    private static ScheduleTaskHandler instance;

    private Context context;

    private AlarmManager alarmManager;

    private Object lock = new Object();

    /**
     * Creates the instance on the first call. Later calls return that instance and ignore their
     * context, so the first context passed holds the receiver registration.
     */
    public static ScheduleTaskHandler getInstance(Context context)
    {
        if (null == instance)
        {
            instance = new ScheduleTaskHandler(context);
        }
        return instance;
    }

    ScheduleTaskHandler(Context context)
    {
        this.context = context;
        alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Register for connectivity changes
        IntentFilter paramIntentFilter = new IntentFilter();
        paramIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        paramIntentFilter.addAction("com.pelrarel.statistic.action");
        // Connectivity broadcasts are delivered here too, but onReceive acts only on the custom
        // action.
        this.context.registerReceiver(this, paramIntentFilter);
    }

    public void schedule()
    {
        synchronized (lock)
        {
            scheduleAlarm();
        }
    }

    private void scheduleAlarm()
    {
        try
        {
            // 4 hours
            long nextTimeout = 14400000L;
            long currentTimestamp = System.currentTimeMillis();
            long prevCheckTimestamp = readCheckTime(context, "check_time_key");
            // A stored 0 is treated as the first run: the current time is recorded and a startup
            // report is sent, which skips cached events.
            if (prevCheckTimestamp == 0)
            {
                writeCheckTime(context, "check_time_key", currentTimestamp);
                UploadHelper.uploadReport(context, true);
            }
            else if ((currentTimestamp - prevCheckTimestamp) < 14400000L
                && (currentTimestamp - prevCheckTimestamp) > 0)
            {
                nextTimeout = 14400000L
                    - (currentTimestamp - prevCheckTimestamp);
            }
            else
            {
                UploadHelper.uploadReport(context, false);
                writeCheckTime(context, "check_time_key", currentTimestamp);
            }
            long scheduleTime = nextTimeout + System.currentTimeMillis();
            Intent intent = new Intent("com.pelrarel.statistic.action");
            // The action and request code are the same on every call, so the PendingIntent matches
            // and set replaces any pending alarm rather than adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, scheduleTime, pendingIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private long readCheckTime(Context context, String key)
    {
        return PrefsUtil.readLong(context, key);
    }

    private void writeCheckTime(Context context, String key, long timestamp)
    {
        PrefsUtil.writeLong(context, key, timestamp);
    }

    @Override
    public void onReceive(Context context, Intent paramIntent)
    {
        if (paramIntent.getAction().equals("com.pelrarel.statistic.action"))
        {
            scheduleAlarm();
        }
    }

}
