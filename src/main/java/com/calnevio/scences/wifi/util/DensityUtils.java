package com.calnevio.scences.wifi.util;

import android.content.Context;

import org.cyvirix.lib.stats.DisplayUtil;

/**
 * dp to pixels on the device's display.
 */
public class DensityUtils {
	/**
	 * The argument order differs from DisplayUtil.dip2px, which takes the context first.
	 */
	public static int dipToPx(float dip, Context context) {
		return DisplayUtil.dip2px(context, dip);
	}
}
