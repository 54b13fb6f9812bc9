package com.obrivio.impl.view.exposure;

import android.view.ViewTreeObserver;

/**
 * Asks the tracker to schedule a report before each draw of the observed tree; returning true lets
 * the draw proceed.
 */
final class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private ViewExposureTracker owner;

	ViewPreDrawListener(ViewExposureTracker owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreDraw() {
		this.owner.scheduleReport();

		return true;
	}
}
