/*
 * Process-wide entry point. The first getInstance call builds it on the application context and
 * records the install time and app version in preferences once. load attaches the stored utm
 * source to the request as its extra and hands the request to a new StrategyLoader;
 * loadStrategyCfg turns the older config form into such a request. The utm source getter and
 * setter use the same preference key that the referrer receiver fills.
 */
package com.dorbetor.sdk;

import android.content.Context;

import com.dorbetor.core.thread.ThreadManager;
import com.dorbetor.core.util.AppUtils;
import com.dorbetor.core.util.Logger;
import com.dorbetor.core.util.PrefsUtils;
import com.dorbetor.sdk.loader.StrategyLoader;

import org.json.JSONObject;

public class StrategySdk {

    private Context context;
    private static StrategySdk instance;
    private static boolean debug;

    static{
        debug = false;
    }

    private StrategySdk(Context context){
        this.context = context;
        recordInstallState();
    }

    private void recordInstallState(){
        ThreadManager.init();
        long installTime = PrefsUtils.getPrefs(context).getLong("sp_key_install_time", 0);
        // Written only when absent, so it keeps the time of the first initialisation.
        if(installTime < 1){
            PrefsUtils.put(context, "sp_key_install_time", System.currentTimeMillis());
        }
        int previousVersion = PrefsUtils.getPrefs(context).getInt("sp_key_app_previous_version", 0);
        // This value is also kept from the first run, which lets RequestParams tell whether the
        // app has been upgraded since.
        if(previousVersion < 1){
            int version = AppUtils.getVersionCode(context);
            Logger.debug("StrategySdk", "save current version:" + version);
            PrefsUtils.put(context, "sp_key_app_previous_version", version);
        }
    }

    public void load(StrategyRequest request){
        // The extra also feeds cacheKey, so a change of utm source selects a different cache
        // entry.
        StrategyLoader loader = new StrategyLoader(context, request.setExtra(PrefsUtils.getPrefs(context).getString("sp_key_install_utm_source", "")));
        loader.start();
    }

    /**
     * The older StrategyCfg form of load: the same request, answered through its StrategyListener.
     */
    public void loadStrategyCfg(StrategyCfg cfg){
        final StrategyListener listener = cfg.getListener();
        // An empty list gives no ids; entries are parsed as plain integers, so an entry such as "
        // 2" throws NumberFormatException.
        String[] funIds = cfg.getFunIds().isEmpty() ? new String[0] : cfg.getFunIds().split(",");
        int[] ids = new int[funIds.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = Integer.parseInt(funIds[i]);
        }
        load(new StrategyRequest(cfg.getAppkey(), new StrategyCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                listener.onStrategySuccess(data);
            }

            @Override
            public void onError(StrategyError error) {
                listener.onStrategyError(error);
            }
        }).setIds(ids).setType(cfg.getEntranceId()).setEnabled(cfg.isOpenedStats()).setForced(cfg.isForced()));
    }

    public String getUtmSource(){
        return PrefsUtils.getPrefs(context).getString("sp_key_install_utm_source", "");
    }

    public void setUtmSource(String utmSource){
        PrefsUtils.put(context, "sp_key_install_utm_source", utmSource);
    }

    public static StrategySdk getInstance(Context context) {
        if(context == null){
            throw new RuntimeException("Context is null");
        }
        if(instance == null){
            synchronized (StrategySdk.class){
                if(instance == null){
                    // The application context is held, so the singleton keeps no activity;
                    // contexts passed on later calls are ignored.
                    instance = new StrategySdk(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * This also switches Logger's debug mode, which the loader checks before it prints stack
     * traces.
     */
    public static void setDebug(boolean debug) {
        StrategySdk.debug = debug;
        Logger.setDebug(debug);
    }

    public static boolean getDebug(){
        return debug;
    }

}
