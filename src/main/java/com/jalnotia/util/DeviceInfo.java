/*
 * Returns device, network and app values as plain strings and numbers. Version, ID, operator,
 * tablet and CPU come through com.business.optimize.device, and the rest is read from the Context,
 * Locale, Build or /proc/meminfo. Each method reads its value fresh on every call, and none of
 * them caches it.
 */
package com.jalnotia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.business.optimize.device.NetworkUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * Device and app facts for the mediation's requests and stats, most of them read through
 * com.business.optimize.device.
 */
public class DeviceInfo {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, or no active network, counts as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getUserAgent() {
        return com.business.optimize.device.DeviceInfo.getUserAgent(null);
    }

    public static String getAndroidId(Context context) {
        return com.business.optimize.device.DeviceInfo.getAndroidId(context);
    }

    /** No advertising-id service is linked in, so the id is empty. */
    public static String getAdvertisingId(Context context) {
        return "";
    }

    public static String getLocale(Context context) {
        // Returns the full locale from the app's configuration, such as "en_US"; getLanguage gives
        // only "en", and takes it from the JVM default instead.
        return context.getResources().getConfiguration().locale.toString();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int getAppVersionCode(Context context) {
        return com.business.optimize.device.DeviceInfo.getVersionCode(context);
    }

    public static String getAppVersionName(Context context) {
        return com.business.optimize.device.DeviceInfo.getVersionName(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkTypeName(context);
    }

    public static String getOperator(Context context) {
        return com.business.optimize.device.DeviceInfo.getOperatorName(context);
    }

    /** Width x height in pixels. */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A display 1080 wide and 1920 high gives "1080x1920", and the two numbers swap when the
        // orientation changes.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static boolean isTablet(Context context) {
        // Only a result of exactly 1 counts as a tablet.
        return com.business.optimize.device.DeviceInfo.isLargeScreen(context) == 1;
    }

    /** Total memory in kB, from /proc/meminfo; 0 when it cannot be read. */
    public static long getRamSize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            // Only the first line is read, and every non-digit is stripped before parsing, so
            // "MemTotal: 3867204 kB" gives 3867204. A line with no digits, or one too long for a
            // long, fails to parse and returns 0.
            return line == null ? 0 : Long.parseLong(line.replaceAll("\\D+", ""));
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    public static String getRomInfo() {
        return Build.DISPLAY;
    }

    public static int getCpuCount() {
        return com.business.optimize.device.DeviceInfo.getProcessorCount();
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }
}
