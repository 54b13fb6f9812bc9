/*
 * Public entry point: check forwards a Build to the single CheckImpl instance, setDebug turns on
 * LogUtil output, and the two interfaces define how callers receive the check result and the
 * prompt's events.
 */
package com.solvefen;

import com.solvefen.internal.CheckImpl;
import com.solvefen.util.LogUtil;

/**
 * 版本更新提示封装类
 */
public final class UpdateLib {

    /**
     * 开始检查
     */
    public static void check(Build build) {
        CheckImpl.getInstance().check(build);
    }

    /**
     * 开启debug模式
     */
    public static void setDebug() {
        // The flag is static, so it stays on for the rest of the process; nothing in this class
        // sets it back.
        LogUtil.DEBUG = true;
    }

    /**
     * 检查结果回调
     */
    public interface CheckListener {
        void onSuccess(UpdateInfo updateInfo);

        void onError(CheckError errorType);
    }

    /**
     * 更新事件回调
     */
    public interface EventCallback {
        /**
         * 更新界面展示
         */
        void onShowed();

        /**
         * 点击更新
         */
        void onUpdateClicked();

        /**
         * 点击稍后更新
         */
        void onLaterClicked();

        /**
         * 强制更新时点击退出按钮
         */
        void onExitClicked();
    }
}
