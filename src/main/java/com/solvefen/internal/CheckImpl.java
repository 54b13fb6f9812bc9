/*
 * Runs an update check: it validates the Build, loads an app key, asks the strategy SDK for
 * function 31, turns the first config of the returned "service_31" object into an UpdateInfo and,
 * when the Build asks for it, starts UpdateActivity. Each failure is reported through the optional
 * CheckListener as a CheckError and ends the check. The event callback reaches UpdateActivity
 * through the static EventCallbackCache, and both classes share the preference key
 * "sp_key_last_show_time".
 */
package com.solvefen.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorbetor.sdk.StrategyCfg;
import com.dorbetor.sdk.StrategyError;
import com.dorbetor.sdk.StrategyListener;
import com.dorbetor.sdk.StrategySdk;
import com.solvefen.Build;
import com.solvefen.CheckError;
import com.solvefen.UpdateActivity;
import com.solvefen.UpdateInfo;
import com.solvefen.util.LogUtil;
import com.solvefen.util.PrefUtils;
import com.solvefen.util.SdkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检查版本更新信息实现类
 */
public class CheckImpl {

    private volatile static CheckImpl instance;

    private CheckImpl() {
    }

    public static CheckImpl getInstance() {
        if (instance == null) {
            instance = new CheckImpl();
        }
        return instance;
    }

    /**
     * Preconditions are checked in order: non-null build (only logged, since there is no listener
     * to tell), non-null context, a non-blank app key, then an available network; the first
     * failure stops the check before any request is made.
     */
    public void check(final Build build) {
        if (build == null) {
            LogUtil.e("build can't be null!");
            return;
        }
        if (build.context == null) {
            if (build.checkListener != null) {
                build.checkListener.onError(CheckError.ERROR_ARGUMENT.setAdditionalMsg("context can't be null!"));
            }
            return;
        }
        // The application context is kept because it is used again in the asynchronous result to
        // read preferences and start the activity.
        build.context = build.context.getApplicationContext();
        String appkey = getAppKey(build.context);
        if (appkey == null || appkey.trim().length() == 0) {
            if (build.checkListener != null) {
                build.checkListener.onError(CheckError.ERROR_INIT.setAdditionalMsg("update_key can't be null!"));
            }
            return;
        }
        if (!SdkUtils.isNetworkOK(build.context)) {
            if (build.checkListener != null) {
                build.checkListener.onError(CheckError.ERROR_NETWORK.setAdditionalMsg("network unavailable!"));
            }
            return;
        }
        // The callback is cached only when the prompt will be shown, since only UpdateActivity
        // reads it; a check with needShow false also clears a callback left by an earlier check.
        EventCallbackCache.eventCallback = build.eventCallback;
        if (!build.needShow) {
            EventCallbackCache.eventCallback = null;
        }
        StrategyCfg strategyCfg = new StrategyCfg(appkey, new StrategyListener() {
            @Override
            public void onStrategySuccess(JSONObject jsonObject) {
                UpdateInfo updateInfo = null;
                if (jsonObject != null) {
                    try {
                        LogUtil.i("json:" + jsonObject.toString());
                        // Only the first entry of service_31.configs is used; a missing object or
                        // empty array leaves updateInfo null, which is reported below as
                        // ERROR_INTERNAL.
                        JSONObject service31 = jsonObject.optJSONObject("service_31");
                        if (service31 != null) {
                            JSONArray configArray = service31.optJSONArray("configs");
                            if (configArray != null && configArray.length() > 0) {
                                JSONObject configObject = configArray.getJSONObject(0);
                                if (configObject != null) {
                                    updateInfo = new UpdateInfo();
                                    updateInfo.setUpdateMsg(configObject.optString("copywriter"));
                                    updateInfo.setTitle(configObject.optString("title"));
                                    updateInfo.setFontColor(configObject.optString("fontcolor"));
                                    updateInfo.setFrequency(configObject.optInt("frequency"));
                                    updateInfo.setLink(configObject.optString("link"));
                                    // A missing "updatetype2" gives an empty string, which makes
                                    // parseInt throw; the catch below then reports ERROR_INTERNAL.
                                    updateInfo.setUpdateType(Integer.parseInt(configObject.optString("updatetype2")));
                                    updateInfo.setLogoLayoutId(build.logoLayoutId);
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (build.checkListener != null) {
                            build.checkListener.onError(CheckError.ERROR_INTERNAL.setAdditionalMsg("data parse exception"));
                        }
                        LogUtil.i("parse json exception:" + e.getMessage());
                        return;
                    }
                }
                if (updateInfo == null) {
                    if (build.checkListener != null) {
                        build.checkListener.onError(CheckError.ERROR_INTERNAL.setAdditionalMsg("data parse exception"));
                    }
                    LogUtil.i("parse json exception");
                    return;
                }
                // The listener hears of success before the frequency gate, so it can get onSuccess
                // followed by onError(ERROR_FREQUENCY).
                if (build.checkListener != null) {
                    build.checkListener.onSuccess(updateInfo);
                }
                if (build.needShow) {
                    long lastShowTime = PrefUtils.getCommonSP(build.context).getLong("sp_key_last_show_time", 0);
                    // Frequency is in hours: with frequency 24 the gap must exceed 24*60*60*1000 =
                    // 86,400,000 ms. A prompt never shown reads 0 as its last time, so the gap is
                    // the whole clock value and the prompt shows.
                    if (System.currentTimeMillis() - lastShowTime > updateInfo.getFrequency() * 60 * 60 * 1000L) {
                        Intent intent = new Intent(build.context, UpdateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("info", updateInfo);
                        intent.putExtras(bundle);
                        // setFlags replaces any earlier flags, so NO_ANIMATION is set first and
                        // NEW_TASK added to it; NEW_TASK is required because the start comes from
                        // the application context, not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        build.context.startActivity(intent);
                    } else {
                        if (build.checkListener != null) {
                            build.checkListener.onError(CheckError.ERROR_FREQUENCY);
                        }
                        LogUtil.i("too frequency");
                    }
                }
            }

            @Override
            public void onStrategyError(StrategyError strategyError) {
                if (strategyError != null) {
                    if (build.checkListener != null) {
                        // Code 2001 becomes ERROR_INTERNAL and any other code ERROR_SERVER, with
                        // the SDK's message appended; a null error calls no listener.
                        if (strategyError.getCode() == 2001) {
                            build.checkListener.onError(CheckError.ERROR_INTERNAL.setAdditionalMsg(strategyError.getMessage()));
                        } else {
                            build.checkListener.onError(CheckError.ERROR_SERVER.setAdditionalMsg(strategyError.getMessage()));
                        }
                    }
                    LogUtil.i("strategyError:" + strategyError.getMessage());
                }
            }
        }).setFunIds(31).setEntranceId(build.isTest ? 999 : 1);
        StrategySdk.getInstance(build.context).loadStrategyCfg(strategyCfg);
    }

    /**
     * Returns the key cached in preferences, or on first use reads the manifest meta-data
     * "update_key" and caches it when found. With no meta-data or a failed package lookup the
     * empty string is returned, and with meta-data lacking that entry null is returned; check
     * reports both as ERROR_INIT.
     */
    private String getAppKey(Context context) {
        String appkey = PrefUtils.getCommonSP(context.getApplicationContext()).getString("sp_key_app_key", "");
        if (TextUtils.isEmpty(appkey)) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    appkey = appInfo.metaData.getString("update_key");
                }
                if (appkey != null) {
                    PrefUtils.setCommonSP(context.getApplicationContext(), "sp_key_app_key", appkey);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return appkey;
    }
}
