/*
 * A static holder for the Application and a SettingsStore that decides when a Wi-Fi scan may run.
 * init must be called first. It stores the application, resets the daily count and start time on a
 * version change, applies the default switch unless the user changed it, refreshes
 * WifiSwitchDetector and gives WifiAdManager its limiter. needsScan and shouldScanNow compare the
 * stored version code, first-start time and last-scan time with the clock, and recordScan writes
 * those values after a scan.
 */
package com.calnevio.scences.wifi.wifi;

import android.app.Application;

import com.calnevio.scences.business.util.AppVersionUtil;
import com.calnevio.scences.component.AppContext;
import com.calnevio.scences.wifi.storage.SettingsStore;
import com.calnevio.scences.wifi.util.TimeUtils;
import com.calnevio.scences.wifi.wifi.wifiswitch.WifiSwitchDetector;

import org.greenrobot.eventbus.EventBus;

public class WifiScanManager {
	/**
	 * Null until init, so getApplication returns null before then, and the other classes that read
	 * it depend on init having run.
	 */
	private static Application application;
	private static SettingsStore settings;
	private static final String TAG = WifiScanManager.class.getSimpleName();

	private static boolean startupDone = false;
	private static boolean userEnabled = false;

	public static void init(Application application, boolean defSwitch) {
		WifiScanManager.application = application;
		WifiScanManager.settings = new SettingsStore(WifiScanManager.application);

		int currentVersion = AppVersionUtil.getVersionCode(WifiScanManager.getApplication(),
				getApplication().getPackageName());
		// Written only by recordScan, so it stays 0 until the first scan and then differs from any
		// real version code.
		int lastVersion = settings.getInt("KEY_LAST_SCAN_VERSION_CODE", 0);

		// 如果版本号发生了改变
		if (lastVersion != currentVersion
				&& settings.getInt("KEY_FIRST_START_VERSION_CODE", 0) != currentVersion) {
			// 将提示的次数重置为0
			settings.putInt("KEY_SCAN_TIME_OF_DAY", 0);
			// 将开机的时间更新为当前的时间
			settings.putLong("KEY_FIRST_START_APP_TIME", System.currentTimeMillis());
			// Recording the version stops the reset from repeating on later inits. For example,
			// with current 5, last scan 4 and first start 4, the counts reset and first start
			// becomes 5; the next init sees 5 and skips the reset.
			settings.putInt("KEY_FIRST_START_VERSION_CODE", currentVersion);
		}

		// The user-changed flag is only read in this class, never written.
		if (!WifiScanManager.isSwitchChangedByUser()) {
			WifiScanManager.setWifiSwitch(defSwitch);
		}

		WifiSwitchDetector.getInstance().refresh();
		// Called mainly for its side effect of creating the ad limiter; with an empty id, loading
		// does nothing unless the strategy resolves a real id.
		WifiAdManager.getInstance().setAdId("");

	}

	public static void init(Application application) {
		init(application, true);
	}

	public static Application getApplication() {
		return application;
	}

	/**
	 * Held in memory only, so it is false again after a restart; WifiAdManager reads it to decide
	 * whether to apply the touch type.
	 */
	public static void setUserEnabled(boolean enabled) {
		userEnabled = enabled;
	}

	public static boolean isUserEnabled() {
		return userEnabled;
	}

	public static void setWifiSwitch(boolean enable) {
		WifiScanManager.getSettings().putBoolean("KEY_WIFI_SWITCH", enable);
		WifiSwitchDetector.getInstance().refresh();
	}

	public static boolean isWifiSwitchOn() {
		// False when the switch has never been written.
		return WifiScanManager.getSettings().getBoolean("KEY_WIFI_SWITCH", false);
	}

	public static boolean isSwitchChangedByUser() {
		return WifiScanManager.getSettings().getBoolean("KEY_WIFI_SWITCH_CHANGED_BY_USER", false);
	}

	public static int getScanTimeOfDay() {
		int scanTime = 0;

		SettingsStore settings = WifiScanManager.getSettings();
		long lastScanTime = settings.getLong("KEY_LAST_SCAN_TIME", 0l);
		scanTime = settings.getInt("KEY_SCAN_TIME_OF_DAY", 0);

		// 没有扫描记录或者上次扫描不是今天
		if (lastScanTime == 0l || !TimeUtils.isSameDay(System.currentTimeMillis(), lastScanTime)) {
			// The count applies only to the day of the last scan; on another day 0 is returned but
			// nothing is written.
			scanTime = 0;
		}

		return scanTime;
	}

	public static SettingsStore getSettings() {
		if (settings == null) {
			// Fallback for calls made before init, using AppContext instead of the stored
			// application.
			settings = new SettingsStore(AppContext.getContext());
		}
		return settings;
	}

	/**
	 * 版本更新或者用户改过wifi开关后的4天之内返回false
	 * @return
	 */
	public static boolean shouldScanNow() {
		// The local shouldScan is true during the quiet period and the method returns its
		// negation. For example, a version change with days = 2 returns false, and with days = 4
		// returns true. An exception from daysBetween also returns false.
		SettingsStore settings = WifiScanManager.getSettings();
		int currentAppVersionCode = AppVersionUtil.getVersionCode(WifiScanManager.getApplication(),
				WifiScanManager.getApplication().getPackageName());


		int lastVersionCode = settings.getInt("KEY_LAST_SCAN_VERSION_CODE", 0);

		// 获得开机的时间
		long firstStartAppTime = settings.getLong("KEY_FIRST_START_APP_TIME", 0l);
		long days = 0l;
		try {
			// 获得当前时间和开机时间的时间差（天）
			days = TimeUtils.daysBetween(System.currentTimeMillis(), firstStartAppTime);
		} catch (Exception e) {
			// 出现异常  就不要显示
			return false;
		}
		// 发生了版本更新 或者 wifi开关是用户修改的  在4天之内不显示
		boolean shouldScan = (currentAppVersionCode != lastVersionCode || isSwitchChangedByUser()) && days < 4l;

		if (shouldScan) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean needsScan() {
		boolean needsScan = false;

		// With the switch off the method returns false without reading anything else.
		if (WifiScanManager.isWifiSwitchOn()) {
			SettingsStore settings = WifiScanManager.getSettings();
			int currentAppVersionCode = AppVersionUtil.getVersionCode(WifiScanManager.getApplication(),
					WifiScanManager.getApplication().getPackageName());
			int lastVersionCode = settings.getInt("KEY_LAST_SCAN_VERSION_CODE", 0);
			long firstStartAppTime = settings.getLong("KEY_FIRST_START_APP_TIME", 0l);
			long days = 0l;
			try {
				// 获得当前时间和开机时间的时间差（天）
				days = TimeUtils.daysBetween(System.currentTimeMillis(), firstStartAppTime);

			} catch (Exception e) {
				return needsScan;
			}

			// Unlike shouldScanNow, a user change to the switch does not start a quiet period
			// here; only a version change within 4 days does.
			boolean app = (currentAppVersionCode != lastVersionCode) && days < 4l;

			if (app) {
				return needsScan;
			}

			long lastScanTime = settings.getLong("KEY_LAST_SCAN_TIME", 0l);
			if (lastScanTime == 0l) {
				// With no scan recorded yet, the first-start time stands in for the last scan.
				lastScanTime = firstStartAppTime;
			}

			boolean scannedToday = TimeUtils.isSameDay(System.currentTimeMillis(), lastScanTime);

			try {
				days = TimeUtils.daysBetween(System.currentTimeMillis(), lastScanTime);
				if (!scannedToday) {
					// Any day other than that of the last scan allows a scan regardless of the
					// count.
					return true;
				}
			} catch (Exception e) {
				return needsScan;
			}
			int scanTime = settings.getInt("KEY_SCAN_TIME_OF_DAY", 0);
			// Reached only when the last scan was today. For example, a count of 0 gives true, a
			// count of 2 with days >= 1 gives true, and a count of 3 gives false.
			if( scanTime == 0  || (scanTime < 3 && days>=1l) ){
				needsScan = true;
			}else{
				needsScan = false;
			}
		}

		return needsScan;
	}

	public static void recordScan() {
		long currentTimeMillis = System.currentTimeMillis();
		SettingsStore settings = WifiScanManager.getSettings();
		long settedTime = settings.getLong("KEY_LAST_SCAN_TIME", 0l);
		boolean scannedToday = TimeUtils.isSameDay(System.currentTimeMillis(), settedTime);
		int scanTimes = settings.getInt("KEY_SCAN_TIME_OF_DAY", 0);
		// The count goes up when the last scan was today and otherwise restarts at 1; two scans
		// today store 2, and the first scan tomorrow stores 1.
		settings.putInt("KEY_SCAN_TIME_OF_DAY", scannedToday ? (scanTimes + 1) : 1);
		// Storing the current version ends the version-change quiet period in needsScan and
		// shouldScanNow, because the codes now match.
		settings.putInt("KEY_LAST_SCAN_VERSION_CODE",
				AppVersionUtil.getVersionCode(WifiScanManager.getApplication(), getApplication().getPackageName()));
		settings.putLong("KEY_LAST_SCAN_TIME", currentTimeMillis);
	}

	public static EventBus getEventBus() {
		return EventBus.getDefault();
	}

	public static void postEvent(final Object event) {
		EventBus.getDefault().post(event);
	}
}
