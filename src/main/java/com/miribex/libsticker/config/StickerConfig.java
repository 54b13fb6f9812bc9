/*
 * Holds mutable static name strings used as configuration keys, plus a package-private locked flag
 * that starts false.
 */
package com.miribex.libsticker.config;

public class StickerConfig {
    public static String stickerConfigName = "stickerconfig";

    public static String configName = "config";
    public static String lockItemName = "lockitemname";
    public static String lockAdPkgName = "lock_ad_pkg_name";
    static boolean locked = false;
}
