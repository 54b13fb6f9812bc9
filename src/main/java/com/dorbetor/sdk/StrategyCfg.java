/*
 * Configuration for a strategy request, holding the app key, listener, fun ids, entrance id, stats
 * and forced flags and utm source, which are set through chainable setters. getKey joins several
 * of these into one string and passes it to AppUtils.digest, so changing any of them changes the
 * digested input. mbForced and the listener are not part of that input.
 */
package com.dorbetor.sdk;

import com.dorbetor.core.util.AppUtils;

public class StrategyCfg {
    private String mAppkey;
    private int[] mFunIds;
    private int mEntranceId;
    private StrategyListener mListener;
    private boolean mIsOpenedStats;

    private boolean mbForced;  //请求是否一定从网络获取

    private String utmSource;

    public StrategyCfg(String appkey, StrategyListener listener) {
        mListener = listener;
        mAppkey = appkey;
    }

    public StrategyCfg setFunIds(int...funIds) {
        mFunIds = funIds;
        return this;
    }

    public StrategyCfg setEntranceId(int entranceId) {
        mEntranceId = entranceId;
        return this;
    }

    public StrategyCfg setOpenedStats(boolean openedStats) {
        mIsOpenedStats = openedStats;
        return this;
    }

    public boolean isOpenedStats() {
        return mIsOpenedStats;
    }

    public int getEntranceId() {
        return mEntranceId;
    }

    public StrategyListener getListener() {
        return mListener;
    }


    public String getAppkey() {
        return mAppkey;
    }

    public String getFunIds() {
        StringBuilder builder = new StringBuilder();
        // Adds a leading comma before each id and then drops the first character, so {3,7} gives
        // "3,7"; a null or empty array yields "".
        if (mFunIds != null && mFunIds.length > 0) {
            for (int funId : mFunIds) {
                builder.append(',');
                builder.append(funId);
            }
            builder.deleteCharAt(0);
        }
        return builder.toString();
    }

    public String getUtmSource() {
        return utmSource;
    }

    public StrategyCfg setUtmSource(String utmSource) {
        this.utmSource = utmSource;
        return this;
    }

    /**
     * 由appkey、funIds、入口id、统计开关及utm_source编码生成的key
     */
    public String getKey(){
        // A null appkey or utmSource is concatenated as "null", giving input such as
        // "strategy_k_3,7_1_2_false_null" before digesting.
        return AppUtils.digest("strategy_" + getAppkey() + "_" + getFunIds() + "_1_" + getEntranceId() + "_" + isOpenedStats()+"_" + getUtmSource());
    }

    /**
     * 以给定字符串代替funIds生成key
     */
    public String getKey(String oldString){
        // Uses the same input layout as getKey(), with the given string in place of the fun ids.
        return AppUtils.digest("strategy_" + getAppkey() + "_" + oldString + "_1_" + getEntranceId() + "_" + isOpenedStats()+"_" + getUtmSource());
    }

    /**
     * 是否强制从网络请求
     */
    public boolean isForced() {
        return mbForced;
    }

    /**
     * 设置强制从服务端获取 默认false
     */
    public StrategyCfg setForced(boolean Forced) {
        mbForced = Forced;
        return this;
    }

}
