/*
 * Carries statistic fields from a Builder, which collects them through setters, into the public
 * fields of a new StatisticBuild when build is called. Fields never set stay null, and protocol
 * and funId stay 0.
 */
package com.pelrarel.statistic;

import android.content.Context;

public class StatisticBuild {

    /**
     * Copies each builder value once, so later builder changes do not affect this object, though
     * the Context reference is shared.
     */
    public StatisticBuild(Builder builder) {
        mContext = builder.context;
        mChannel = builder.channel;
        mCustomCode = builder.customCode;
        mOperateType = builder.operateType;
        mSenderId = builder.senderId;
        mTabCategory = builder.tabCategory;
        mType = builder.type;
        mRemarks = builder.remarks;
        mProtocol = builder.protocol;
        mFunId = builder.funId;
    }

    public Context mContext;
    public String mChannel;
    public String mCustomCode;
    public OperateType mOperateType;
    public String mSenderId;
    public String mTabCategory;
    public String mType;
    public String mRemarks;
    public int mProtocol;
    public int mFunId;

    public static class Builder {

        /**
         * The only value the Builder constructor requires.
         */
        private Context context;

        private String channel;

        private String customCode;

        private OperateType operateType;

        private String senderId;
        private String tabCategory;
        private String type;

        private String remarks;

        private int protocol;
        private int funId;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each setter that returns the builder can be chained; a second call overwrites the first
         * value.
         */
        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setCustomCode(String customCode) {
            this.customCode = customCode;
            return this;
        }

        public Builder setOperateType(OperateType operateType) {
            this.operateType = operateType;
            return this;
        }

        public Builder setSenderId(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setTabCategory(String tabCategory) {
            this.tabCategory = tabCategory;
            return this;
        }

        public Builder setRemarks(String remarks) {
            this.remarks = remarks;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained; call it as its own
         * statement before build.
         */
        public void setmProtocol(int protocol) {
            this.protocol = protocol;
        }

        /**
         * Also void; set it before build, since build reads funId only at that moment.
         */
        public void setmFunId(int funId) {
            this.funId = funId;
        }

        public StatisticBuild build() {
            return new StatisticBuild(this);
        }
    }

}
