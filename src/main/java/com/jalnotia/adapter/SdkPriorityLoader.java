/*
 * Fetches the SDK priority response in the background at most once per 15 minutes and keeps the
 * parsed result in a static SdkPriorityCache. getSdkPriorities first triggers requestPriorities,
 * then answers from SdkPriorityCache's shared map if a cache object exists, otherwise from
 * ReportHelper's config map. requestPriorities checks the network, an in-flight flag and the last
 * request time, loads a stored response from ConfigReader when nothing is cached, and starts a
 * thread running this class only when no cache exists or it has expired. run posts the common
 * parameters, stores the reply with an expiry prefix and clears the flag.
 */
package com.jalnotia.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotia.report.ReportHelper;
import com.jalnotia.util.ConfigReader;
import com.jalnotia.util.DeviceInfo;

import java.util.List;
import java.util.Map;

public final class SdkPriorityLoader implements Runnable {
    /**
     * The last parsed cache, from storage or a fresh response; it stays null until one of those
     * succeeds.
     */
    private static SdkPriorityCache cachedPriorities;
    /**
     * Wall-clock time of the last started request; it starts at 0, so the first call passes the
     * 15-minute check.
     */
    private static long lastRequestTime;
    /**
     * Set under the class lock before a thread starts and cleared at the end of run, so only one
     * fetch runs at a time.
     */
    private static boolean requesting = false;
    private Context context;

    private SdkPriorityLoader(Context context2) {
        context = context2;
    }

    public static List getSdkPriorities(Context context2, String key) {
        ReportHelper.logDebug("MultiSDKPriority", "getSDKPriorities");
        requestPriorities(context2);
        // The request just triggered runs on another thread, so this call only sees results from
        // earlier fetches or from storage. It returns null for a key that no parsed response
        // contained.
        if (cachedPriorities != null) {
            return (List) SdkPriorityCache.getPidMapping().get(key);
        }
        // Fallback when no cache has been loaded: the map supplied through ReportHelper.setConfig.
        if (ReportHelper.getConfig() != null) {
            return (List) ReportHelper.getConfig().get(key);
        }
        return null;
    }

    public static synchronized void requestPriorities(Context context2) {
        // The method and this block both lock the class object, so the checks and flag updates
        // below run as one step.
        synchronized (SdkPriorityLoader.class) {
            if (!DeviceInfo.isNetworkAvailable(context2)) {
                ReportHelper.logDebug("MultiSDKPriority", "the network is not available");
            } else if (requesting) {
                // a request is already running
            } else {
                // 900000 ms is 15 minutes. This check comes before the cache is examined, so even
                // an expired cache waits out the interval.
                if (System.currentTimeMillis() - lastRequestTime < 900000) {
                    ReportHelper.logDebug("MultiSDKPriority", "from the last request is less than 15 minutes");
                } else {
                    // Storage is read on each call until it yields a cache; after that the static
                    // field is reused.
                    if (cachedPriorities == null) {
                        cachedPriorities = loadCachedPriorities(context2);
                    }
                    // lastRequestTime is set only here, so the 15-minute interval counts from the
                    // last request actually started, not from calls that found a valid cache.
                    if (cachedPriorities == null || cachedPriorities.isExpired()) {
                        requesting = true;
                        lastRequestTime = System.currentTimeMillis();
                        Thread thread = new Thread(new SdkPriorityLoader(context2));
                        thread.start();
                    } else {
                        ReportHelper.logDebug("MultiSDKPriority", "priority cache invalidation");
                    }
                }
            }
        }
    }

    private static SdkPriorityCache loadCachedPriorities(Context context2) {
        try {
            // stored as a 13-digit expiry timestamp followed by the raw response
            String value = (String) ConfigReader.get(context2, "key_priority", "", "integration_sdk_priority");
            if (!TextUtils.isEmpty(value)) {
                // A value shorter than 13 characters or with a non-numeric prefix throws and ends
                // in the catch, which returns null. Building the cache also reparses the stored
                // response into the shared map.
                return new SdkPriorityCache(value.substring(13), Long.valueOf(value.substring(0, 13)).longValue(), context2);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void run() {
        Map allParamMap;
        try {
            // These parameters come from the cached common map, so they match whatever the first
            // build collected.
            allParamMap = ReportHelper.getCommonParams(context);
            ReportHelper reportHelper = new ReportHelper();
            String result = reportHelper.postMapWithRetry("https://gtsdk.statshost.example/sdk/priority", allParamMap, DeviceInfo.getUserAgent());
            ReportHelper.logDebug("MultiSDKPriority", result);
            if (!TextUtils.isEmpty(result)) {
                // 28800000 ms is 8 hours. Prefixing the expiry as a plain number gives the
                // 13-digit form that loadCachedPriorities reads back, as long as the millisecond
                // clock has 13 digits.
                long expireTime = 28800000 + System.currentTimeMillis();
                ConfigReader.put(context, "key_priority", expireTime + result, "integration_sdk_priority");
                // Building the new cache also reparses the result into the shared map.
                cachedPriorities = new SdkPriorityCache(result, expireTime, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even after a failure, so a call after the 15-minute interval can try again. An
        // empty result leaves the old cache in place.
        requesting = false;
    }
}
