/*
 * Gathers the app and device values a strategy request sends. Version code and Android ID come
 * through com.business.optimize.device, the rest comes from the context, and cache keys are hashed
 * with MD5.
 */
package com.dorbetor.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.business.optimize.device.DeviceInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * App and device facts for the strategy request, and the digest of its cache keys.
 */
public class AppUtils {

    public static int getVersionCode(Context context) {
        return DeviceInfo.getVersionCode(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceInfo.getAndroidId(context);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline, the same as a
        // network that is not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** MD5 of the text, as lower-case hex. */
    public static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Each byte becomes two zero-padded hex digits, even when the byte is negative, so
                // a byte of 10 gives "0a" and the 16-byte digest always gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java platforms must provide MD5 and UTF-8, so these checked exceptions are rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
