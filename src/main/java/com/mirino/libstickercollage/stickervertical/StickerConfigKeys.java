/*
 * Holds the string names of the sticker configuration stores and keys, including lock-related
 * entries.
 */
package com.mirino.libstickercollage.stickervertical;

public class StickerConfigKeys {

	public static String stickerConfigName = "stickerconfig";
	public static String configName = "config";
	public static String lockItemName = "lockitemname";

	public static String lockAdPackageName = "lock_ad_pkg_name";
}
