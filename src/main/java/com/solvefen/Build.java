/*
 * Collects the settings for one update check and hands them to UpdateLib.check as public fields.
 * Callers create a Builder with a Context, chain the optional setters in any order and call
 * build(), which copies every Builder field into a new Build. CheckImpl later reads those fields
 * and replaces context with its application context.
 */
package com.solvefen;

import android.content.Context;

import com.solvefen.util.LogUtil;

/**
 * 更新参数建造者
 */
public class Build {

    /**
     * 应用context
     */
    public Context context;
    /**
     * 自定义logo布局id
     */
    public int logoLayoutId;
    /**
     * 检查结果回调
     */
    public UpdateLib.CheckListener checkListener;
    /**
     * 更新事件回调
     */
    public UpdateLib.EventCallback eventCallback;
    /**
     * 是否测试入口
     */
    public boolean isTest;
    /**
     * 是否显示更新界面
     */
    public boolean needShow;

    private Build(Builder builder) {
        if (builder == null) {
            LogUtil.e("builder can't be null!");
            return;
        }
        this.context = builder.context;
        this.logoLayoutId = builder.logoLayoutId;
        this.isTest = builder.isTest;
        this.needShow = builder.needShow;
        this.checkListener = builder.checkListener;
        this.eventCallback = builder.eventCallback;
    }


    /**
     * Defaults are no custom logo (-1, which UpdateView.setLogoResId ignores), the normal entrance
     * rather than the test one, the update screen shown, and no callbacks. Each setter returns
     * this so calls can be chained.
     */
    public static class Builder {
        private Context context = null;
        private int logoLayoutId = -1;
        private boolean isTest = false;
        private boolean needShow = true;
        private UpdateLib.CheckListener checkListener = null;
        private UpdateLib.EventCallback eventCallback = null;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLogoLayoutId(int logoLayoutId) {
            this.logoLayoutId = logoLayoutId;
            return this;
        }

        public Builder isTest(boolean isTest) {
            this.isTest = isTest;
            return this;
        }

        public Builder needShow(boolean needShow) {
            this.needShow = needShow;
            return this;
        }

        public Builder setCheckListener(UpdateLib.CheckListener checkListener) {
            this.checkListener = checkListener;
            return this;
        }

        public Builder setEventCallback(UpdateLib.EventCallback eventCallback) {
            this.eventCallback = eventCallback;
            return this;
        }

        /**
         * Each call returns a new Build copied from the current Builder values, so later setter
         * calls do not change Builds already made.
         */
        public Build build() {
            return new Build(this);
        }
    }
}
