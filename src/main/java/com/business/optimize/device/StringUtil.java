/*
 * Converts any object to its trimmed toString, treating null as "", so the result is never null.
 */
package com.business.optimize.device;

public class StringUtil {
	public static String toTrimmedString(Object obj) {
		if (obj == null) {
			obj = "";
		}
		return obj.toString().trim();
	}
}
