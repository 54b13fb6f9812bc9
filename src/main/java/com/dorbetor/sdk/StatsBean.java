/*
 * Fluent holder for an app key, plan, fun and group ids, and a channel; each setter returns this
 * for chaining, and unset ids read as 0.
 */
package com.dorbetor.sdk;

import android.text.TextUtils;

public class StatsBean {

    private String mAppKey;
    private int mPlanId;
    private int mFunId;
    private int mGroupId;
    private String mChannel;


    public StatsBean(String appKey) {
        mAppKey = appKey;
    }

    public StatsBean setPlanId(int planId) {
        mPlanId = planId;
        return this;
    }

    public StatsBean setFunId(int funId) {
        mFunId = funId;
        return this;
    }

    public StatsBean setGroupId(int groupId) {
        mGroupId = groupId;
        return this;
    }

    public StatsBean setChannel(String channel) {
        mChannel = channel;
        return this;
    }

    public String getChannel() {
        // A null or empty channel is replaced by "" and stored, so this getter never returns null.
        if (TextUtils.isEmpty(mChannel)) {
            mChannel = "";
        }
        return mChannel;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public int getFunId() {
        return mFunId;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public int getPlanId() {
        return mPlanId;
    }
}
