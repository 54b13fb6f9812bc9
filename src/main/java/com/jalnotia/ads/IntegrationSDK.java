/*
 * Static setup entry points. They pass app initialisation to ReportHelper, set AppConfig.enabled,
 * and give a LocalPriority's placement map to ReportHelper.setConfig.
 */
package com.jalnotia.ads;

import android.content.Context;

import com.jalnotia.AppConfig;
import com.jalnotia.report.ReportHelper;
import com.obrivio.BatAdConfig;

public class IntegrationSDK {
    public static void init(Context context, String appId){
        // Same as the three-argument init with a null BatAdConfig.
        ReportHelper.init(context, appId, null);
    }

    public static void init(Context context, String appId, BatAdConfig batAdConfig){
        ReportHelper.init(context, appId, batAdConfig);
    }
    public static void setDebug(boolean d){
        AppConfig.enabled = d;
    }

    public static void setLocalPriority(LocalPriority localPriority) {
        ReportHelper.setConfig(localPriority.getPriorities());
    }

}
