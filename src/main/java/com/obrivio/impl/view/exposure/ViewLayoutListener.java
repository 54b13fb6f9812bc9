package com.obrivio.impl.view.exposure;

import android.view.ViewTreeObserver;

/**
 * Forwards each global layout pass of the observed tree to the tracker, which coalesces these into
 * one delayed report.
 */
final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private ViewExposureTracker owner;

	ViewLayoutListener(ViewExposureTracker owner) {
		this.owner = owner;
	}

	@Override
	public final void onGlobalLayout() {
		this.owner.scheduleReport();
	}
}
