/*
 * Builds a map, keyed by placement ID, of SDK priority entries that the app supplies locally. add
 * turns each non-null SDKPriority into an SdkPriority tagged with the placement, sorts the entries
 * by their own ordering, and stores the list under that placement. getPriorities exposes the map,
 * which IntegrationSDK.setLocalPriority passes to ReportHelper.
 */
package com.jalnotia.ads;

import android.text.TextUtils;

import com.jalnotia.adapter.SdkPriorityCache.SdkPriority;
import com.jalnotia.report.ReportHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalPriority {

    private Map priorities = new HashMap();

    protected final Map getPriorities() {
        return priorities;
    }

    public LocalPriority add(String placementId, SDKPriority... priority) {

        // An empty placement or no arguments leaves the map untouched and still returns this for
        // chaining.
        if (TextUtils.isEmpty(placementId) || null == priority || priority.length <= 0) {
            return this;
        }

        List items = new ArrayList();
        for (SDKPriority sdkPriority : priority) {
            if (sdkPriority != null) {
                // The argument order differs from SDKPriority's constructor: name, priority, pid,
                // placementId, then sdkId.
                items.add(new SdkPriority(sdkPriority.sdkName, sdkPriority.priority, sdkPriority.thirdPartyPid,
                        placementId, sdkPriority.sdkId));
                ReportHelper.logDebug("LocalPriority", "placementId:" + placementId + "," + sdkPriority.toString());
            }
        }
        
        Collections.sort(items);
        // A later add for the same placement replaces its list. If every argument was null, the
        // stored list is empty.
        priorities.put(placementId, items);
        return this;
    }

    /**
     * 第三方SDK配置
     */
    public static class SDKPriority {
        /**
         * sdk接入方名称
         */
        private String sdkName;
        /**
         * 对应SDK后台申请/配置的广告位ID
         */
        private String thirdPartyPid;
        /**
         * 优先级
         */
        private int priority;
        /**
         * Copied into SdkPriority as its last constructor argument.
         */
        private int sdkId;

        /**
         * @param sdkName        sdk 名称
         * @param thirdPartyPid  三方SDK的广告位ID
         * @param priority       sdk 优先级
         * @param sdkId          sdk id
         */
        public SDKPriority(String sdkName, String thirdPartyPid, int priority, int sdkId) {
            this.sdkName = sdkName;
            this.thirdPartyPid = thirdPartyPid;
            this.priority = priority;
            this.sdkId = sdkId;
        }
        /**
         * Used in the debug line that add logs for each entry.
         */
        @Override
        public String toString() {
            return "SDKPriority{" +
                    "sdkName='" + sdkName + '\'' +
                    ", thirdPartyPid='" + thirdPartyPid + '\'' +
                    ", priority=" + priority +
                    ", sdkId=" + sdkId +
                    '}';
        }


    }
}
