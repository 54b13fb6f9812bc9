/*
 * Package-private static getters, one per fact, visible only within this package. Some read Build
 * constants, display metrics, the default locale, ActivityManager or the manifest metadata
 * directly. The rest pass straight to ReportHelper or com.business.optimize.device.DeviceInfo,
 * which shares this class's simple name and is therefore written out in full. Only the phone
 * number, IMSI and MAC getters catch RuntimeException and return an empty string. getMetaData
 * returns null instead, and the other getters let failures propagate.
 */
package com.pelrarel.statistic.upload;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.jalnotia.report.ReportHelper;

import java.util.Locale;

/**
 * Device and app facts for the stats records, most of them read through
 * com.business.optimize.device. A fact the system refuses to give is empty.
 */
class DeviceInfo {

    static String formatTime(long time) {
        return ReportHelper.formatTime(time);
    }

    static boolean isPackageInstalled(Context context, String packageName) {
        return ReportHelper.isPackageInstalled(context, packageName);
    }

    static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed for metaData to be filled. A missing package or a missing
            // bundle gives null, and so does a key whose value is not a String.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static String getDeviceId(Context context) {
        return com.business.optimize.device.DeviceInfo.getDeviceId2(context);
    }

    static String getVersionName(Context context) {
        return com.business.optimize.device.DeviceInfo.getVersionName(context);
    }

    static int getVersionCode(Context context) {
        return com.business.optimize.device.DeviceInfo.getVersionCode(context);
    }

    static String getPhoneNumber(Context context) {
        try {
            // Without phone-state permission getLine1Number throws SecurityException, a
            // RuntimeException, which the catch turns into an empty string. The call can also
            // return null itself.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String getImsi(Context context) {
        try {
            // The same guard as for the phone number, here for the subscriber id.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String getModel() {
        return Build.MODEL;
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    static String getBrand() {
        return Build.BRAND;
    }

    static String getCpuAbi() {
        // The first entry is the most preferred ABI; an empty array gives an empty string rather
        // than an index error.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    static String getCountry(Context context) {
        return com.business.optimize.device.DeviceInfo.getCountryCode(context);
    }

    static String getLanguage(Context context) {
        // Taken from the default locale, not from the context, e.g. "en" for English.
        return Locale.getDefault().getLanguage();
    }

    /** The number of processors. */
    static int getCpuInfo() {
        return com.business.optimize.device.DeviceInfo.getProcessorCount();
    }

    /** Total memory in bytes. */
    static long getMemoryInfo(Context context) {
        // The system service fills a fresh MemoryInfo, and only its totalMem is kept.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    static String getOperator(Context context) {
        return com.business.optimize.device.DeviceInfo.getSimOperator2(context);
    }

    static String getMacAddress(Context context) {
        try {
            return com.business.optimize.device.DeviceInfo.getMacAddress2(context);
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String getPackageName(Context context) {
        return context.getPackageName();
    }

    static String getAndroidId(Context context) {
        return com.business.optimize.device.DeviceInfo.getAndroidId(context);
    }

    static float getDensity(Context context) {
        // Density is the dp-to-pixel factor, e.g. 2.0 on an xhdpi screen, where 24 dp is 48 px.
        return context.getResources().getDisplayMetrics().density;
    }

    static int getScreenWidth(Context context) {
        // Width and height come from the current display metrics, so they swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    static int getTimeZone(Context context) {
        return com.business.optimize.device.DeviceInfo.getTimezoneOffsetHours(context);
    }
}
