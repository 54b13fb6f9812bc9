/*
 * Static helpers that read device, app and environment properties from Android system services,
 * Build fields, locale, time zone and the runtime, and return plain values. Operator name, version
 * name and version code are cached in static fields after loading. Version loading reads
 * PackageManager only when isMainProcess finds the current process name equal to the package name,
 * and that check depends on getProcessName. Many helpers catch exceptions and return a fallback
 * such as "", "000", 0 or null instead of throwing.
 */
package com.business.optimize.device;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.business.optimize.DebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class DeviceInfo {

	private static String operatorName = "";
	private static boolean operatorLoaded;
    private static String versionName;
    private static int versionCode;

	/**
	 * Returns 1 when the screenLayout size bits are LARGE or bigger, otherwise 0.
	 */
	public static int isLargeScreen(Context con) {
		int sizeMask = con.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return sizeMask >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1
				: 0;
	}

	/**
	 * availMem is in bytes; it is only widened to double here, with no unit conversion.
	 */
	public static double getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	/**
	 * 获取数据分区的总存储空间(MB)
	 */
	public static String getStorageSizeMb(Context context) {
		// Starts empty, so any failure returns "" rather than a number.
		String size = "";
		try {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			// getBlockCount is the total number of blocks, so the result is the partition's total
			// size, not its free space.
			long availableBlocks = stat.getBlockCount();
			// Appending the long to "" turns it into a decimal string; integer division truncates,
			// e.g. 4096-byte blocks × 1,000,000 = 4,096,000,000 bytes, which gives "3906".
			size += blockSize * availableBlocks / 1024 / 1024;
		} catch (Exception e) {
			if (DebugLog.enabled) {
				e.printStackTrace();
			}
		}
		return size;
	}

	/**
	 * operatorLoaded is set even when the context or service is null, so a first call with a null
	 * context fixes "" for the rest of the process.
	 */
	public static String getOperatorName(Context con) {
		if (!operatorLoaded) {
			loadOperatorName(con);
		}
		return operatorName;
	}

	private static void loadOperatorName(Context con) {
		if (con == null) {
			operatorLoaded = true;
			return;
		}
		TelephonyManager tManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
		if (tManager == null) {
			operatorLoaded = true;
			return;
		}
		operatorName = tManager.getNetworkOperator();
		// An empty or null operator string is normalised to "".
		if (TextUtils.isEmpty(operatorName)) {
			operatorName = "";
		}
		operatorLoaded = true;
	}

	public static int getProcessorCount() {
		Runtime runtime = Runtime.getRuntime();
		return runtime.availableProcessors();
	}

	/**
	 * Raw offset in milliseconds divided by 3,600,000 with truncation, so +5:30 (19,800,000 ms)
	 * gives 5; daylight saving is not included.
	 */
	public static int getTimezoneOffsetHours(Context con) {
		TimeZone tz = TimeZone.getDefault();
		return tz.getRawOffset() / (60 * 60 * 1000);
	}

    /**
     * The context is ignored; the value is the JVM "http.agent" system property.
     */
    public static String getUserAgent(Context con) {
        return System.getProperty("http.agent");
    }

    public static String getVersionName(Context con) {
        // null means not loaded yet; outside the main process it stays null, so every call tries
        // to load again.
        if (versionName == null) {
            loadVersionName(con);
        }
        return versionName;
    }

	public static int getVersionCode(Context con) {
		// 0 means not loaded, so the 0 fallback also makes every later call try again.
		if (versionCode < 1) {
			loadVersionCode(con);
		}
		return versionCode;
	}

    private static void loadVersionName(Context con) {
        if (con == null) {
            versionName ="V1.0.0";
            return;
        }
	    try {
	        // Locking on the Context object makes concurrent loads that share the same instance
	        // run one at a time.
	        synchronized (con) {
		        // Other processes of the app never read PackageInfo and keep the unloaded value.
		        if (isMainProcess(con)) {
			        PackageInfo packInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
			        versionName = packInfo.versionName;
		        }
	        }
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "V1.0.0";
        }
    }

	private static void loadVersionCode(Context con) {
		if (con == null) {
			versionCode = 0;
			return;
		}
		try {
			synchronized (con) {
				if (isMainProcess(con)) {
					PackageInfo packInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
					versionCode = packInfo.versionCode;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			versionCode = 0;
			versionCode = 0;
		}
	}

    /**
     * Returns "" only when no context is given; otherwise it returns whatever Settings.Secure
     * gives back.
     */
    public static String getAndroidId(Context con) {
        if (con != null) {
            return Settings.Secure.getString(con.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return "";
    }

    public static String getDeviceId2(Context context) {
        String deviceId = "";
        // Any exception, including a null context, yields ""; a null from getDeviceId is returned
        // as is.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            // ignore
        }
        return deviceId;
    }

    public static String getCountryCode(Context context) {
        // Country of the default locale, upper-cased; an empty country becomes "ZZ".
        String countryCode = Locale.getDefault().getCountry().toUpperCase();
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "ZZ";
        }
        if (countryCode == null) {
            countryCode = "error";
        }
        return countryCode;
    }

    public static String getSimOperator2(Context con) {
        // "000" is returned for a null context or when any Throwable occurs.
        if (con != null) {
            try {
                TelephonyManager tManager = (TelephonyManager) con
                        .getSystemService(Context.TELEPHONY_SERVICE);
                return tManager.getSimOperator();
            } catch (Throwable e) {
                if (DebugLog.enabled) {
                    e.printStackTrace();
                }
            }
        }
        return "000";
    }

    public static String getGoogleAccountName(Context context) {
        try {
            // Returns the first account whose name matches getEmailPattern and whose type contains
            // "google"; otherwise null.
            if (Build.VERSION.SDK_INT >= 8) {
                Pattern emailPattern =  getEmailPattern();
                AccountManager am = AccountManager.get(context);
                Account[] accounts = am.getAccounts();
                for (Account account : accounts) {
                    if (emailPattern.matcher(account.name).matches()
                            && account.type.contains("google")) {
                        return account.name;
                    }
                }
            }
        } catch (Exception ex) {
            if (DebugLog.enabled) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public static Pattern getEmailPattern() {
        String emailRegex = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9]"
                + "[a-zA-Z0-9\\-]{0,64}" + "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
        return java.util.regex.Pattern.compile(emailRegex);
    }

    public static String getMacAddress2(Context context) {
        // Exceptions from the Wi-Fi service are not caught here and reach the caller.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    public static int isEmulator(Context context) {
        String[] known_pipes = { "/system/bin/cat", "/procuinfo" };

        // Returns 1 at the first matching signal: telephony values compared with fixed strings,
        // then Build fields compared case-sensitively; returns 0 if none match or a check throws.
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            String imei = tm.getSubscriberId();
            String operator = tm.getNetworkOperatorName();
            if(deviceId!=null&&deviceId.equals("000000000000000"))
                return 1;
            if(imei!=null&&imei.equals("310260000000000"))
                return 1;
            if(operator!=null&&operator.toLowerCase().equals("android"))
                return 1;

            if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk") ||
                    Build.BRAND.equals("generic") || Build.BOARD.equals("unknown") ||
                    Build.DEVICE.equals("generic") || Build.PRODUCT.equals("sdk") ||
                    Build.HARDWARE.equals("goldfish"))
                return 1;
        } catch (Exception e) {
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }
        return 0;
    }

	/**
	 * false when the process name cannot be found or an exception occurs.
	 */
	public static boolean isMainProcess(Context context) {
		try{
		String processName = getProcessName(context);
		if (processName != null) {
			return processName.equals(context.getPackageName());
		}} catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

    public static String getProcessName(Context context) {
		// Looks for this pid in the running app process list first.
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am
				.getRunningAppProcesses();
		if (runningApps != null) {
			for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
				if (procInfo.pid == pid) {
					return procInfo.processName;
				}
			}
		}
		// 进程列表中找不到时，从 ps 输出的第二行最后一列读取进程名
		Process cmdline = null;
		BufferedReader reader = null;
		try {
			cmdline = Runtime.getRuntime().exec("ps " + pid);
			reader = new BufferedReader(new InputStreamReader(
			cmdline.getInputStream()));
			String line = reader.readLine();
			if (line != null) {
				Log.i("Test", "line: " + line);
				line = reader.readLine();
				if (line != null) {
					Log.i("Test", "line: " + line);
					// A positive limit keeps trailing empty strings, so a line ending in
					// whitespace gives an empty name.
					String[] split = line.split("\\s+",
							Integer.MAX_VALUE);
					String processName = split[split.length - 1];
					return processName;
				}
			}
		}catch (Throwable t) {
			t.printStackTrace();
		} finally {
			// Closes the reader and destroys the ps process whether or not a name was found.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(cmdline != null){
				cmdline.destroy();
				}
		}
        return null;
    }
}
