/*
 * A Scroller that eases with a quintic ease-out curve by default; when the instant flag is set,
 * each startScroll runs with zero duration so the scroll jumps straight to its end.
 */
package com.mirino.libstickercollage.stickervertical;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SwitchableScroller extends Scroller {
	private static final Interpolator scrollInterpolator = new Interpolator() {
		@Override
		public float getInterpolation(float t) {
			// Shifting t to t-1 makes t^5+1 rise fast and flatten near 1; at t=0.5 it gives
			// 0.96875.
			t -= 1.0f;
			return t * (t * t * t * t) + 1.0f;
		}
	};
	public boolean instant;

	public void setInstant(boolean instant) {
		this.instant = instant;
	}

	public SwitchableScroller(Context context) {
		this(context, scrollInterpolator);
	}

	public SwitchableScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		if (instant) {
			super.startScroll(startX, startY, dx, dy, 0);
		} else {
			super.startScroll(startX, startY, dx, dy, duration);
		}
	}
}
