/*
 * Drives the scan overlay's views and animations, and finds each view by id on every call instead
 * of caching it. Every one-shot animation goes through play, which sets its duration, attaches the
 * caller's listener and starts it, so callers chain the next step from onAnimationEnd. The scan
 * icon's spin is the one animation kept in a field: it runs from startScanAnimation until
 * stopScanAnimation cancels it.
 */
package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevio.scences.R;
import com.calnevio.scences.wifi.util.DensityUtils;

/**
 * The Wi-Fi scan overlay: the network's icon and name, the step text, a turning scan icon that
 * turns into the step's result, and a stop button.
 */
public class WifiSwitchFloatLayout extends LinearLayout {
	private ObjectAnimator scanAnimator;

	public WifiSwitchFloatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextView getTvStop() {
		return (TextView) findViewById(R.id.tv_stop);
	}

	public TextView getTitleView() {
		return (TextView) findViewById(R.id.tv_title);
	}

	public TextView getStatusView() {
		return (TextView) findViewById(R.id.tv_status);
	}

	public ImageView getIconLoading() {
		return (ImageView) findViewById(R.id.iv_loading);
	}

	public void setIconWifiScan(int resId) {
		((ImageView) findViewById(R.id.iv_wifi_scan)).setImageResource(resId);
	}

	/**
	 * Slides the overlay, 60dp high, down from above the screen.
	 */
	public void playShowAnimation(AnimatorListenerAdapter listener) {
		// The overlay starts one overlay height above where it rests. If 60dp comes to 120px,
		// translationY runs from -120 to 0 over 400 ms.
		play(ObjectAnimator.ofFloat(this, "translationY", -DensityUtils.dipToPx(60F, getContext()), 0), 400, listener);
	}

	public void animateIn(View view, long duration, AnimatorListenerAdapter listener) {
		play(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f), duration, listener);
	}

	public void animateOut(View view, long duration, AnimatorListenerAdapter listener) {
		play(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f), duration, listener);
	}

	public void showStepText(int resId, AnimatorListenerAdapter listener) {
		getStatusView().setText(resId);
		animateIn(getStatusView(), 400, listener);
	}

	/**
	 * Turns the step text over once.
	 */
	public void flipPage(AnimatorListenerAdapter listener) {
		play(ObjectAnimator.ofFloat(getStatusView(), "rotationX", 0f, 360f), 600, listener);
	}

	public void resetSteps() {
		getStatusView().setText("");
		// Puts the scanning image back in the loading icon, which may have been showing a step's
		// result image.
		getIconLoading().setImageResource(R.drawable.wifi_icon_scanning);
	}

	public void restoreScanIcon(AnimatorListenerAdapter listener) {
		animateOut(getIconLoading(), 300, listener);
	}

	public void startScanAnimation() {
		scanAnimator = ObjectAnimator.ofFloat(getIconLoading(), "rotation", 0f, 360f);
		// It repeats without end at one full turn per second, so only stopScanAnimation ends it.
		scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
		scanAnimator.setDuration(1000).start();
	}

	public void stopScanAnimation() {
		if (scanAnimator != null) {
			scanAnimator.cancel();
		}
		// Cancel leaves the icon at whatever angle and alpha it had, and it may have been faded by
		// restoreScanIcon, so both are reset to leave it upright and opaque.
		getIconLoading().setRotation(0);
		getIconLoading().setAlpha(1f);
	}

	private void play(Animator animator, long duration, AnimatorListenerAdapter listener) {
		animator.setDuration(duration);
		animator.addListener(listener);
		animator.start();
	}
}
