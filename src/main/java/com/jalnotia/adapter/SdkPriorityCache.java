/*
 * Parses a priority response into per-key lists of SDK entries, ordered by descending priority,
 * and tracks when that response expires. The constructor stores the expiry and context, then
 * parses. Parsing writes into a static map shared by every instance, so a newer response replaces
 * the lists for the keys it carries but leaves other keys from earlier responses in place. Each
 * parsed entry also writes its SDK name to pid pair into ConfigReader, and isExpired compares the
 * stored expiry with the wall clock.
 */
package com.jalnotia.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotia.report.ReportHelper;
import com.jalnotia.util.ConfigReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkPriorityCache {
    /**
     * Static, so it outlives any one cache instance, and getPidMapping hands out this same map
     * rather than a copy. Keys are the response's pidMapping keys and values are sorted lists of
     * SdkPriority.
     */
    private static final Map pidMappingCache = new HashMap();
    /**
     * Absolute wall-clock time in milliseconds after which isExpired returns true.
     */
    private long expireTime;
    private Context context;
    /**
     * Set from resp_code, and parsing continues only when it is 200.
     */
    private int respCode;

    /**
     * One ad-source entry for a key, holding the SDK name, its pid, a numeric priority and a sid.
     */
    public static final class SdkPriority implements Comparable {
        private String pid;
        private int priority;
        private int sid;
        private String sdkName;

        /**
         * pidType is accepted but not stored; the parser passes the mapping key there.
         */
        public SdkPriority(String sdkName2, int priority2, String pid2, String pidType, int sid2) {
            sdkName = sdkName2;
            priority = priority2;
            pid = pid2;
            sid = sid2;
        }

        public final String getPid() {
            return pid;
        }

        public final int getSid() {
            return sid;
        }

        public final String getSdkName() {
            return sdkName;
        }

        // higher priority sorts first
        @Override
        public final int compareTo(Object obj) {
            // For example, with priorities 5 and 3, comparing the 3 entry to the 5 entry gives 5 -
            // 3 = 2, so the 3 entry sorts after the 5 entry.
            return ((SdkPriority) obj).priority - priority;
        }
    }

    public SdkPriorityCache(String response, long expireTime2, Context context2) {
        expireTime = expireTime2;
        context = context2;
        // A null or empty response leaves the static map untouched, so lists from an earlier parse
        // stay visible.
        if (!TextUtils.isEmpty(response)) {
            parseResponse(response);
        }
    }

    public static Map getPidMapping() {
        return pidMappingCache;
    }

    private void parseResponse(String resp) {
        try {
            ReportHelper.logDebug("MultiSDKResp", "parseMultiSDK:" + resp);
            JSONObject json = new JSONObject(resp);
            // A missing or non-numeric resp_code counts as 0, which skips parsing.
            int optInt = json.optInt("resp_code", 0);
            respCode = optInt;
            json.optString("resp_msg", null);
            if (respCode == 200) {
                JSONObject jSONObject = json.optJSONObject("data");
                if (jSONObject != null) {
                    JSONObject jSONObject2 = jSONObject.optJSONObject("pidMapping");
                    if (jSONObject2 != null) {
                        Iterator<String> it = jSONObject2.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            JSONArray jSONArray = jSONObject2.optJSONArray(key);
                            // Keys whose array is missing or empty are skipped, so any earlier
                            // list for them in the static map is kept.
                            if (jSONArray != null && jSONArray.length() > 0) {
                                List arrayList = new ArrayList(jSONArray.length());
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    JSONObject jSONObject3 = jSONArray.optJSONObject(i);
                                    String optString = jSONObject3.optString("thirdPartyPid", null);
                                    String optString2 = jSONObject3.optString("thirdPartySdkName", null);
                                    int optInt2 = jSONObject3.optInt("priority", 0);
                                    // A missing sid becomes -1 and a missing priority becomes 0.
                                    int optInt3 = jSONObject3.optInt("sid", -1);
                                    // Entries without an SDK name are dropped, while a missing pid
                                    // is kept as null.
                                    if (!TextUtils.isEmpty(optString2)) {
                                        arrayList.add(new SdkPriority(optString2, optInt2, optString, key, optInt3));
                                        // Stores the SDK name mapped to its pid, so a later entry
                                        // with the same name overwrites an earlier one, even
                                        // across keys.
                                        ConfigReader.put(context, optString2, optString);
                                    }
                                }
                                // Sorting uses compareTo, so the list runs from highest to lowest
                                // priority, and entries with equal priority keep response order
                                // because Collections.sort is stable.
                                Collections.sort(arrayList);
                                // Replaces any earlier list for this key.
                                pidMappingCache.put(key, arrayList);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed response is only logged, and keys stored before the failure stay in the
            // map.
            e.printStackTrace();
        }
    }

    public final boolean isExpired() {
        // True once the current time passes expireTime; with expireTime set to now plus 8 hours,
        // it stays false for those 8 hours.
        return System.currentTimeMillis() - expireTime > 0;
    }
}
