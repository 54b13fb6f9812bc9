/*
 * Reads the app key, entrance id, notification fun id and statistics switch from the business
 * settings, asks the strategy SDK for a strategy with them, and saves the JSON reply as a string
 * under sp_key_strategy_data, where the strategy manager reads it. Calling release does not cancel
 * the load; it only keeps a later reply from being saved.
 */
package com.calnevio.scences.business.scenes;

import android.content.Context;

import com.calnevio.scences.business.util.PrefsUtil;
import com.dorbetor.sdk.StrategyCallback;
import com.dorbetor.sdk.StrategyError;
import com.dorbetor.sdk.StrategyRequest;
import com.dorbetor.sdk.StrategySdk;

import org.json.JSONObject;

/**
 * Asks the strategy server for the saved entrance and notification fun id, and keeps the reply in
 * the business settings until released.
 */
public class StrategyController {
    private final Context context;
    /**
     * Set by release and checked in onSuccess, so a reply that arrives after release is dropped.
     */
    private boolean released;

    public StrategyController(Context context) {
        this.context = context;
    }

    public void init() {
        String appKey = (String) PrefsUtil.get(context, "sp_key_business_app_key", "");
        int entranceId = (int) PrefsUtil.get(context, "sp_key_strategy_entrace_id", 0);
        // Falls back to fun id 16 when none has been saved.
        int funId = (int) PrefsUtil.get(context, "sp_key_fun_id_notification", 16);
        boolean stats = (boolean) PrefsUtil.get(context, "sp_key_strategy_statistic_switch", false);
        StrategySdk.getInstance(context).load(new StrategyRequest(appKey, new StrategyCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (!released) {
                    PrefsUtil.put(context, "sp_key_strategy_data", data.toString());
                }
            }

            @Override
            public void onError(StrategyError error) {
            }
        }).setIds(funId).setType(entranceId).setEnabled(stats));
    }

    public void release() {
        released = true;
    }
}
