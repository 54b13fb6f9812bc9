/*
 * Holds ad placement and unit ids in groups for the Facebook, obrivio and AdMob networks plus an
 * unlabelled third group, together with three global switches. All fields are public, static and
 * not final, so any code in the process can replace a value at runtime. Readers see whatever value
 * is current at the time of the read rather than a fixed constant.
 */
package com.melralin.libcmadvertisement.config;

public class AdUnitIds {

    // fb
    public static String fbPlacement1 = "YOUR_FB_PLACEMENT_ID_1";
    public static String fbPlacement2 = "YOUR_FB_PLACEMENT_ID_2";
    public static String fbPlacement3 = "YOUR_FB_PLACEMENT_ID_3";
    public static String fbPlacement4 = "YOUR_FB_PLACEMENT_ID_4";
    public static String fbPlacement5 = "YOUR_FB_PLACEMENT_ID_5";
    public static String fbPlacement6 = "YOUR_FB_PLACEMENT_ID_6";

    // obrivio
    public static String appPlacement1 = "YOUR_OBRIVIO_PLACEMENT_ID_1";
    public static String appPlacement2 = "YOUR_OBRIVIO_PLACEMENT_ID_2";
    public static String appPlacement3 = "YOUR_OBRIVIO_PLACEMENT_ID_3";
    public static String appPlacement4 = "YOUR_OBRIVIO_PLACEMENT_ID_4";
    public static String appPlacement5 = "YOUR_OBRIVIO_PLACEMENT_ID_5";
    public static String appPlacement6 = "YOUR_OBRIVIO_PLACEMENT_ID_6";
    public static String appPlacement7 = "YOUR_OBRIVIO_PLACEMENT_ID_7";
    public static String appPlacement8 = "YOUR_OBRIVIO_PLACEMENT_ID_8";
    public static String appPlacement9 = "YOUR_OBRIVIO_PLACEMENT_ID_9";


    /**
     * This unlabelled group holds eight ids, one fewer than the obrivio group above.
     */
    public static String altPlacement1 = "YOUR_ALT_PLACEMENT_ID_1";
    public static String altPlacement2 = "YOUR_ALT_PLACEMENT_ID_2";
    public static String altPlacement3 = "YOUR_ALT_PLACEMENT_ID_3";
    public static String altPlacement4 = "YOUR_ALT_PLACEMENT_ID_4";
    public static String altPlacement5 = "YOUR_ALT_PLACEMENT_ID_5";
    public static String altPlacement6 = "YOUR_ALT_PLACEMENT_ID_6";
    public static String altPlacement7 = "YOUR_ALT_PLACEMENT_ID_7";
    public static String altPlacement8 = "YOUR_ALT_PLACEMENT_ID_8";

    // admob
    public static String admobUnit1 = "YOUR_ADMOB_AD_UNIT_ID_1";
    /**
     * Only three AdMob ids exist, numbered 1 to 3.
     */
    public static String admobUnit2 = "YOUR_ADMOB_AD_UNIT_ID_2";
    public static String admobUnit3 = "YOUR_ADMOB_AD_UNIT_ID_3";

    /**
     * Defaults are test mode off and both banners and interstitials on; being mutable statics, one
     * change applies to every reader in the process.
     */
    public static boolean testMode = false;
    public static boolean showBanner = true;
    public static boolean showInterstitial = true;
}
