/*
 * Reads version numbers through the package manager: an installed package's version code, or this
 * app's target SDK level.
 */
package com.calnevio.scences.business.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version facts of an installed package.
 */
public class AppVersionUtil {
    /**
     * 0 when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
