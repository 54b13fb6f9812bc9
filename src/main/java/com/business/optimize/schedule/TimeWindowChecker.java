/*
 * Reports whether the current local hour falls inside any inclusive start–end hour range; a null
 * list or null entries give no match.
 */
package com.business.optimize.schedule;

import com.business.optimize.core.model.TimeRange;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeWindowChecker {
	public static boolean isNowInAnyWindow(List<TimeRange> windows) {
		Date now = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		int hourNow = cal.get(Calendar.HOUR_OF_DAY);

		if (windows != null) {
			for (TimeRange window : windows) {
				if (window == null) {
					continue;
				}
				int start = window.getStart();
				int end = window.getEnd();
				// Both ends are inclusive and ranges do not wrap: 9–17 matches at 17:59, but 22–2
				// never matches.
				if (hourNow >= start && hourNow <= end) {
					return true;
				}
			}
		}
		return false;
	}
}
