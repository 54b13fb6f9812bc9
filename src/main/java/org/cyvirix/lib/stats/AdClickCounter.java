/*
 * Adds one to an ad click count stored as a decimal string in preferences.
 */
package org.cyvirix.lib.stats;

import android.content.Context;

public class AdClickCounter {

	public static void countAdClick(Context context) {
		try {
			String adClickCount = PreferenceUtil.get(context, "record_user_info", "hometop_adclick_count");
			long count = 1;
			if (null != adClickCount) {
				// For example, a stored "4" becomes 5, and with nothing stored it becomes 1. A
				// non-numeric value throws, the exception is swallowed, and the stored value stays
				// as it was.
				count += Long.valueOf(adClickCount);
			}
			PreferenceUtil.save(context, "record_user_info", "hometop_adclick_count", String.valueOf(count));
		} catch (Exception e) {
			// do nothing
		} catch (Throwable e) {
			// do nothing
		}
	}
}
