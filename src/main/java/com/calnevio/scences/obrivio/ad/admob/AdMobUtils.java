/*
 * Helpers for the AdMob wrappers: a hashed device id for test requests, and text for AdMob load
 * error codes.
 */
package com.calnevio.scences.obrivio.ad.admob;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.calnevio.scences.component.AppContext;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class AdMobUtils {

    // MD5 of the Android ID, used as the test device id; emulators get "emulator".
    public static String getDeviceIdHash() {
        String deviceId = null;
        ContentResolver cr = AppContext.getContext().getContentResolver();
        String androidId = cr == null ? null : Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        // An empty Android ID, or a device name that starts with "generic", gives "emulator"
        // instead of a hash.
        if (!TextUtils.isEmpty(androidId) && !Build.DEVICE.startsWith("generic")) {
            int counter = 0;
            // Tries at most twice to get the MD5 digest; if both tries throw, the method returns
            // null.
            while (counter < 2) {
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digest.update(androidId.getBytes());
                    // The 16-byte digest is read as a positive BigInteger and padded by %032X to
                    // 32 uppercase hex digits, so a digest that starts with a 0x00 byte still
                    // gives 32 characters.
                    return String.format(Locale.US, "%032X", new BigInteger(1, digest.digest()));
                } catch (NoSuchAlgorithmException e) {
                    counter++;
                }
            }
        } else {
            deviceId = "emulator";
        }
        return deviceId;
    }

    public static String getErrorMessage(int error) {
        String message = "unknown error";
        // Codes 0 to 3 map to fixed texts; any other value, such as 7 or -1, stays "unknown
        // error".
        switch (error) {
            case 0:
                message = "internal error";
                break;
            case 1:
                message = "invalid request";
                break;
            case 2:
                message = "network error";
                break;
            case 3:
                message = "no fill";
                break;
        }
        return message;
    }
}
