package com.calnevio.scences.wifi.util;

import java.util.Calendar;

/**
 * Calendar-day comparisons in the device's time zone.
 */
public class TimeUtils {
	public static boolean isSameDay(long time1, long time2) {
		return daysBetween(time1, time2) == 0;
	}

	/**
	 * How many midnights lie between the two times, whichever comes first.
	 */
	public static long daysBetween(long time1, long time2) {
		return Math.abs(dayNumber(time1) - dayNumber(time2));
	}

	private static long dayNumber(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// Adding the zone and DST offsets in force at this instant, before dividing, puts day
		// boundaries at local midnight. For example, at UTC+8, 17:00 UTC is 01:00 the next day.
		return (time + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / (24 * 60 * 60 * 1000L);
	}
}
