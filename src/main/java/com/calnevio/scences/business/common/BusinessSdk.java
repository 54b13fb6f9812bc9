/*
 * Sets up the business library once, in the app's main process. init3 checks the context and API
 * level, keeps the application context statically and fills in a default library config and ad
 * config when they are missing. It saves the app key and ad settings to preferences on the first
 * run only and records the first init time. It then starts the tools SDK, the broadcast router, a
 * background service and statistics. saveConfig depends on the static context that init3 stores.
 */
package com.calnevio.scences.business.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.calnevio.scences.business.BusinessLib;
import com.calnevio.scences.business.BusinessService;
import com.calnevio.scences.business.bean.AdParams;
import com.calnevio.scences.business.router.BroadcastRouter;
import com.calnevio.scences.business.router.ProcessRouteMap;
import com.calnevio.scences.business.scenes.EventReporter;
import com.calnevio.scences.business.statistic.Stats;
import com.calnevio.scences.business.util.DimenUtils;
import com.calnevio.scences.business.util.PrefsUtil;
import com.calnevio.scences.facade.BatToolsSdk;
import com.calnevio.scences.facade.ToolsBuild;
import com.obrivio.Ad;
import com.obrivio.BatAdConfig;
import com.business.optimize.device.DeviceInfo;
import com.pelrarel.statistic.BmbStatistic;

public class BusinessSdk implements SdkInitializer {
    private static Context appContext;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile BusinessSdk instance;

    private BusinessSdk() {
    }

    public static BusinessSdk getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (BusinessSdk.class) {
                if (instance == null) {
                    instance = new BusinessSdk();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean init3(Application context, String appKey, BusinessLib businessLib) {
        if (context == null) {
            Log.e("BusinessLib", "init failed,context can't be null");
            return false;
        }

        // API levels below 15 are rejected before anything is stored.
        if (Build.VERSION.SDK_INT < 15) {
            Log.e("BusinessLib", "APP VERSION IS UNDER 15!");
            return false;
        }

        // Assigned before the process check, so even a call that then fails in another process
        // leaves appContext set.
        appContext = context;
        if (DeviceInfo.isMainProcess(appContext)) {
            if (businessLib == null) {
                // A null library config is replaced by a default-built one, so the getConfig calls
                // below have an object to work on.
                businessLib = new BusinessLib.Builder().build();
            }

            // The fallback ad config goes only to the tools SDK; it is not saved.
            BatAdConfig batAdConfig = businessLib.getConfig().getConfig();
            if (batAdConfig == null) {
                batAdConfig = new BatAdConfig();
                batAdConfig.setCreatives(Ad.AD_CREATIVE_SIZE_1200x627);
            }

            // Must run after appContext is assigned, because saveConfig reads preferences through
            // it.
            saveConfig(appKey, businessLib);

            PrefsUtil.put(appContext, "sdk_initialized", true);
            DimenUtils.init(appContext);
            Stats.init();

            // Read with a default of 0, so only the first successful init writes a time and later
            // inits keep it.
            long initializeTime =
                    (long) PrefsUtil.get(appContext, "sdk_initialized_time", 0L);
            if (initializeTime == 0L) {
                PrefsUtil.put(appContext, "sdk_initialized_time",
                        System.currentTimeMillis());
            }

            BatToolsSdk.init(context, appKey,
                    new ToolsBuild
                            .Builder()
                            .setAdConfig(batAdConfig)
                            .setAppsFlyerKey(businessLib.getConfig().getSceneId())
                            .setOptimizeFunId(businessLib.getConfig().getSpaceId())
                            .setOptimizeProgram(businessLib
                                    .getConfig()
                                    .getCreativeId())
                            .build());

            // BroadcastRouter ignores repeat init calls once registration succeeds, so calling
            // init3 again does not register the receiver twice.
            BroadcastRouter.init(appContext, new ProcessRouteMap());
            appContext.startService(new Intent(appContext, BusinessService.class));

            //bat statistic
            BmbStatistic.newInstance().init(appContext, appKey);

        } else {
            // Other processes get false without starting any services, but appContext has already
            // been set.
            Log.e("BusinessLib", "init failed,must be init on main process");
            return false;
        }
        return true;
    }

    /**
     * save app key and fun id
     *
     * @param appKey
     */
    public void saveConfig(String appKey, BusinessLib businessLib) {
        // The flag defaults to true and is cleared at the end, so only the first call ever writes.
        // If init runs with key A and later with key B, getAppKey still returns A.
        boolean firstInit = (boolean) PrefsUtil.get(appContext, "sdk_first_init-1", true);
        if (firstInit) {
            PrefsUtil.put(appContext, "sp_key_business_app_key", appKey);

            AdParams adParams = businessLib.getConfig();
            PrefsUtil.put(appContext, "sp_key_fun_id_notification", adParams.getFunId());
            PrefsUtil.put(appContext, "sp_key_switch_notification", adParams.isSwitchOn());

            PrefsUtil.put(appContext, "sp_key_strategy_entrace_id", adParams.getStrategyId());
            PrefsUtil.put(appContext, "sp_key_strategy_statistic_switch", adParams.isStatisticSwitch());
            PrefsUtil.put(appContext, "sp_key_placement_id_notification",adParams.getPlacementId());
            PrefsUtil.put(appContext, "sdk_first_init-1", false);
        }
    }

    private static EventReporter scenes;

    public EventReporter getScenes() {
        return scenes;
    }

    public String getAppKey(Context context) {
        // Returns an empty string until a first init has saved a key.
        String appId = (String) PrefsUtil.get(context, "sp_key_business_app_key", "");
        return appId;
    }

}
