/*
 * Collects device, locale, app and distribution-channel values, reading them from the default
 * Locale, Build fields and the PackageManager of the stored Context. Instance methods use the
 * Context and channel given to the constructor, while getVersionName is static and takes its own
 * Context. Lookups wrapped in try blocks return a fixed fallback instead of throwing.
 */
package org.cyvirix.instatextview.online;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class DeviceInfo {
    private Context context;
    /**
     * Returned as given by getChannel; getChannelCode reads manifest meta-data instead and does
     * not use this field.
     */
    private String channel;

    public DeviceInfo(Context context, String channel) {
        this.context = context;
        this.channel = channel;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getCountry2() {
        return Locale.getDefault().getCountry();
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getAppVersion() {
        return getVersionName(this.context);
    }

    /**
     * Returns the versionName of the Context's own package, or an empty string when it is null,
     * empty or the lookup throws.
     */
    public static String getVersionName(Context ctx) {
        String version = "";

        try {
            version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            if (version == null || version.length() <= 0) {
                version = "";
            }
        } catch (Exception e) {
        }

        return version;
    }

    /**
     * Maps the default locale's country code, lowercased, to 1 for cn, 2 for any code in the list
     * below and 0 otherwise; for example a country of TW becomes tw and gives 2, and an empty
     * country gives 0.
     */
    public int getRegionType() {
        int regionType = 0;
        String country2 = this.getCountry2().toLowerCase();
        if (country2.equals("cn")) {
            regionType = 1;
        } else if (country2.equals("hk") || country2.equals("mo") || country2.equals("tw") || country2.equals("th") || country2.equals("my") || country2.equals("sg") || country2.equals("id") || country2.equals("ph") || country2.equals("jp") || country2.equals("kp") || country2.equals("in")) {
            regionType = 2;
        }

        return regionType;
    }

    public String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Strips every space, so a model of Pixel 7 becomes Pixel7; an empty or null model yields the
     * four-letter text null rather than a null reference.
     */
    public String getModel() {
        String ret = Build.MODEL;
        if (!TextUtils.isEmpty(ret)) {
            ret = ret.replaceAll(" ", "");
        } else {
            ret = "null";
        }

        return ret;
    }

    /**
     * Any exception or error while reading the serial gives an empty string.
     */
    public String getSerial() {
        try {
            return Build.SERIAL;
        } catch (Exception e) {
        } catch (Throwable e) {
        }

        return "";
    }

    public String getPackageName() {
        return this.context.getPackageName();
    }

    /**
     * The lowercase contains check makes the match case-insensitive, so a channel such as
     * myUCstore returns Uc; a null or non-matching channel falls through to googleplay.
     */
    public String getChannelCode() {
        String channel = this.getUmengChannel(this.context);

        try {
            if (channel != null && (channel.equals("Uc") || channel.toLowerCase().contains("uc"))) {
                return "Uc";
            }
        } catch (Exception e) {
        } catch (Throwable e) {
        }

        return "googleplay";
    }

    /**
     * Returns the UMENG_CHANNEL string from the application's manifest meta-data, or null when the
     * context is null, the entry is absent, or the lookup throws.
     */
    public String getUmengChannel(Context context) {
        String channel = null;

        try {
            if (context == null) {
                return channel;
            }

            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not filled
                // in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return channel;
    }
}
