package com.calnevio.scences.wifi.util;

import android.content.Context;

/**
 * dp to pixels on the device's display.
 */
public class DensityUtils {
	public static int dipToPx(float dip, Context context) {
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}
}
