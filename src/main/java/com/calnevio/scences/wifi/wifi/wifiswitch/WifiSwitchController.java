/*
 * Shows a full-width strip at the top of the screen as a system window and runs a three-step scan
 * animation in it while a Wi-Fi check runs. show() inflates the layout and adds it to
 * WindowManager, retrying as a toast-type window if SecurityException is thrown; dismiss()
 * animates it out and removes it. reset() starts a chain: showScanStep animates a step text and
 * flips a page into stepEndListener, which reads the detector's current check (4, 1 or 8) and
 * either flips again or calls showResult. showResult moves the check from 4 to 1 to 8 and resumes
 * the chain, or posts a WifiSwitchEvent. Every callback shares floatLayout, so the animation
 * listeners recheck it before use.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calnevio.scences.R;
import com.calnevio.scences.business.util.AppVersionUtil;
import com.calnevio.scences.wifi.util.DensityUtils;
import com.calnevio.scences.wifi.wifi.WifiAdManager;
import com.calnevio.scences.wifi.wifi.WifiConnectivityHelper;
import com.calnevio.scences.wifi.wifi.WifiScanManager;
import com.calnevio.scences.wifi.wifi.WifiStateMonitor;

public class WifiSwitchController {

    private static final String TAG = WifiSwitchController.class.getName();

    /**
     * Overlay window height in pixels: 60dp converted by DensityUtils in the constructor.
     */
    private int offsetPx;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private WifiSwitchFloatLayout floatLayout;
    private Context context;
    private Callback callback;
    private WifiSwitchDetector detector;

    /**
     * Set once stepEndListener has made its one extra page flip, so the next pass for that check
     * shows a result instead; reset() clears it.
     */
    private boolean stepShown = false;

    // 子步骤文字
    private static final int[] SCAN_STEP_TEXTS = new int[]{
            R.string.wifi_scanning_security,
            R.string.wifi_scanning_portal,
            R.string.wifi_scanning_internet
    };

    // 无悬浮窗权限时改用 TYPE_TOAST
    private boolean overlayFallback = false;
    /**
     * Index into SCAN_STEP_TEXTS; reset() sets it to 0 and each finished result adds 1, and
     * showScanStep does nothing once it reaches the array length of 3.
     */
    private int stepIndex = 0;

    /**
     * Told when the stop button is tapped and when the show and dismiss animations end.
     */
    public interface Callback {

        /**
         * 点击停止
         */
        void onStop();

        /**
         * 浮层显示
         */
        void onShown();

        /**
         * 浮层消失
         */
        void onDismissed();
    }

    /**
     * Keeps the application context, not the one passed in, so the controller holds no Activity.
     */
    public WifiSwitchController(Context context, Callback callback) {
        this.callback = callback;
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        offsetPx = DensityUtils.dipToPx(60F, this.context);
    }

    /**
     * FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL lets keys and touches outside the strip reach
     * the windows below; the type is TYPE_PHONE unless overlayFallback is set.
     */
    private void createLayoutParams(int height) {
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, height, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        if (overlayFallback) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        layoutParams.gravity = Gravity.TOP;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Set at the end of show() and cleared at the start of dismiss(); show() uses it to remove the
     * old view first.
     */
    private boolean attached = false;

    /**
     * Builds a fresh layout on each call, with the stop button wired to callback.onStop but
     * hidden.
     */
    private void inflateLayout() {
        floatLayout = (WifiSwitchFloatLayout) LayoutInflater.from(context).inflate(R.layout.wifi_switch_float_layout, null);

        floatLayout.getTvStop().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onStop();
            }
        });
        floatLayout.getTvStop().setVisibility(View.GONE);

        // Cleared so each new layout tries TYPE_PHONE first, even after an earlier fallback.
        overlayFallback = false;
        createLayoutParams(offsetPx);
    }

    public void setScanIcon(int resId) {
        floatLayout.setIconWifiScan(resId);
    }

    public void show() {
        // The detector is only fetched here, so show() must run before reset() starts the step
        // chain.
        detector = WifiSwitchDetector.getInstance();

        // Errors from removeView are swallowed so a stale view cannot block showing the new one.
        if (attached) {
            try {
                windowManager.removeView(floatLayout);
            } catch (Exception ignore) {
            }
            floatLayout = null;
        }

        inflateLayout();

        // The window is added only if the app targets below API 23, runs below API 23, or may draw
        // overlays.
        if (AppVersionUtil.getTargetSdkVersion(context) < 23
                || (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(context)) || Build.VERSION.SDK_INT < 23) {
            try {
                windowManager.addView(floatLayout, layoutParams);
                overlayFallback = false;
            } catch (SecurityException e) {
                overlayFallback = true;
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                windowManager.addView(floatLayout, layoutParams);
            }
        }
        attached = true;

        floatLayout.playShowAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                callback.onShown();
            }
        });

    }

    public ImageView getLoadingIcon() {
        return floatLayout.getIconLoading();
    }

    /**
     * Removes the window at once, with no animation or callback, and leaves floatLayout and
     * attached as they were.
     */
    public void removeView() {
        if (floatLayout != null) {
            try {
                windowManager.removeView(floatLayout);
            } catch (Exception E) { E.printStackTrace();}
        }
    }
    /**
     * attached is cleared before the 600 ms exit animation so a repeated call does nothing; the
     * view is kept in dismissing because show() may replace floatLayout before the animation ends.
     */
    public void dismiss() {
        if (floatLayout != null && attached) {
            attached = false;
            final WifiSwitchFloatLayout dismissing = floatLayout;
            floatLayout.animateOut(floatLayout, 600, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    try {
                        windowManager.removeView(dismissing);
                    } catch (Exception ignore) {
                    }
                    // Only if no newer layout has replaced this one is the field cleared and
                    // onDismissed sent.
                    if (floatLayout == dismissing) {
                        floatLayout = null;
                        callback.onDismissed();
                    }
                }
            });
        }
    }

    public void startAnimation() {
        floatLayout.startScanAnimation();
    }

    public void setTitle(String s) {
        floatLayout.getTitleView().setText(s);
    }

    // 设置title的内容
    public void setTitleRes(int resId) {
        floatLayout.getTitleView().setText(resId);
        // Plays a 400 ms entry animation on the title; its end listener adds no behavior.
        floatLayout.animateIn(floatLayout.getTitleView(), 400, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }


    /**
     * With a non-null s the resource is a format string filled with s; with null its text is set
     * as is.
     */
    public void setStatus(int resId, String s) {
        if (s != null) {
            floatLayout.getStatusView().setText(context.getString(resId, s));
        } else {
            floatLayout.getStatusView().setText(resId);
        }
    }

    /**
     * Runs after each page flip and first asks WifiAdManager to load an ad if none is ready. It
     * passes itself back to flipPage, so flips chain until a branch calls showResult.
     */
    private AnimatorListenerAdapter stepEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (floatLayout != null) {
                if (!WifiAdManager.getInstance().isAdReady(context)) {
                    WifiAdManager.getInstance().loadAd(context);
                }
                // Check 4 fails only when the Wi-Fi security type is 1.
                if (detector.getCurrentCheck() == 4) {
                    if (WifiStateMonitor.getInstance().getWifiSecurityType() == 1) {
                        showResult(false);
                    } else {
                        showResult(true);
                    }
                } else if (detector.getCurrentCheck() == 1) {
                    // Portal result 0 flips one extra page the first time, then succeeds.
                    if (detector.getPortalResult() == 0) {
                        if (!stepShown) {// 翻页
                            stepShown = true;
                            floatLayout.flipPage(stepEndListener);
                        } else { // 展示结果
                            if (!WifiAdManager.getInstance().isAdReady(context)) {
                                WifiAdManager.getInstance().loadAd(context);
                            }
                            showResult(true);
                        }
                    } else if (detector.getPortalResult() == 1) {
                        showResult(true);
                    } else {
                        // Any other portal result gets one extra flip only if no ad was ready;
                        // otherwise it succeeds at once.
                        if (!WifiAdManager.getInstance().isAdReady(context)) {
                            WifiAdManager.getInstance().loadAd(context);
                            if (!stepShown) {// 翻页
                                stepShown = true;
                                floatLayout.flipPage(stepEndListener);
                                return;
                            }
                        }
                        showResult(true);
                    }
                } else if (detector.getCurrentCheck() == 8) {
                    if (!WifiAdManager.getInstance().isAdReady(context)) {
                        WifiAdManager.getInstance().loadAd(context);
                        if (!stepShown) {// 翻页
                            stepShown = true;
                            floatLayout.flipPage(stepEndListener);
                            return;
                        }
                    }

                    // This flip has no stepShown limit, so pages keep turning for as long as the
                    // connectivity helper is checking.
                    if (WifiConnectivityHelper.getInstance().isChecking()) {
                        // 翻页
                        floatLayout.flipPage(stepEndListener);
                    } else { // 展示结果
                        if (detector.getPortalResult() == 1) {
                            showResult(true);
                        } else {
                            showResult(true);
                        }
                    }
                }
            }
        }
    };


    /**
     * Starts the chain at the first step text; floatLayout must already exist from show().
     */
    public void reset() {
        stepIndex = 0;
        stepShown = false;
        floatLayout.resetSteps();
        showScanStep(stepIndex);
    }

    private void showScanStep(int stepIndex) {
        if (!WifiAdManager.getInstance().isAdReady(context)) {
            WifiAdManager.getInstance().loadAd(context);
        }
        // The bound check reads the field while the lookup uses the parameter; callers pass the
        // field, so the two agree.
        if (this.stepIndex < SCAN_STEP_TEXTS.length) {
            // The layout's hash is kept so the flip only happens if show() has not swapped in a
            // new layout meanwhile.
            final int floatLayoutHash = floatLayout.hashCode();
            floatLayout.showStepText(SCAN_STEP_TEXTS[stepIndex], new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (floatLayout != null && floatLayoutHash == floatLayout.hashCode()) {
                        floatLayout.flipPage(stepEndListener);
                    }
                }
            });
        }
    }

    public void stopAnimation() {
        floatLayout.stopScanAnimation();
    }

    /**
     * Sets a completion or error icon and animates it in for 500 ms, then advances the check
     * sequence.
     */
    private void showResult(final boolean success) {
        if (floatLayout != null) {
            if (success) {
                floatLayout.getIconLoading().setImageResource(R.drawable.wifi_icon_completion);
            } else {
                floatLayout.getIconLoading().setImageResource(R.drawable.wifi_icon_error);
            }
            floatLayout.animateIn(getLoadingIcon(), 500, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Incremented before branching, so resumeScanIcon shows the next text; e.g.
                    // check 4 then check 1 give stepIndex 1 then 2.
                    stepIndex++;
                    if (detector.getCurrentCheck() == 4) {
                        detector.setCurrentCheck(1);
                        resumeScanIcon();
                    } else if (detector.getCurrentCheck() == 1) {
                        if (success) {
                            detector.setCurrentCheck(8);
                            resumeScanIcon();
                        } else {
                            // A failed check 1 ends the sequence with event 1; check 8 ends it
                            // with 0 on success or 2 on failure.
                            WifiScanManager.postEvent(new WifiSwitchEvent(1));
                        }
                    } else if (detector.getCurrentCheck() == 8) {
                        if (success) {
                            WifiScanManager.postEvent(new WifiSwitchEvent(0));
                        } else {
                            WifiScanManager.postEvent(new WifiSwitchEvent(2));
                        }
                        if (floatLayout != null) {
                            floatLayout.stopScanAnimation();
                        }
                    }
                }
            });
        }
    }

    /**
     * After the icon restore animation, puts back the scanning icon and shows the text for the
     * current stepIndex.
     */
    private void resumeScanIcon() {
        if (floatLayout != null) {
            floatLayout.restoreScanIcon(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (floatLayout != null) {//继续进行下一步
                        floatLayout.getIconLoading().setImageResource(R.drawable.wifi_icon_scanning);
                        showScanStep(stepIndex);
                    }
                }
            });
        }

    }

}
