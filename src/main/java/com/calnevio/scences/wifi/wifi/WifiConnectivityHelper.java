package com.calnevio.scences.wifi.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.calnevio.scences.component.AppContext;

/**
 * What the Wi-Fi scene tells of the current connection: its speed, and whether it reaches the
 * internet.
 */
public class WifiConnectivityHelper {
	/**
	 * Built eagerly. One instance means one checking flag, shared by every caller.
	 */
	private static final WifiConnectivityHelper instance = new WifiConnectivityHelper();
	private boolean checking;

	public static WifiConnectivityHelper getInstance() {
		return instance;
	}

	/**
	 * The link speed of the connected network, or "" with none.
	 */
	public String getSpeed() {
		WifiManager manager = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		// getLinkSpeed is negative when the speed is unknown, hence the <= 0 test. For example, 72
		// gives "72 Mbps".
		return info == null || info.getLinkSpeed() <= 0 ? "" : info.getLinkSpeed() + " " + WifiInfo.LINK_SPEED_UNITS;
	}

	/**
	 * Probes the internet through Wi-Fi; isChecking is true until the result arrives.
	 */
	public void check(final ConnectivityChecker.Callback callback) {
		// Set before the probe starts, so a result delivered within this call still leaves the
		// flag false.
		checking = true;
		WifiStateMonitor.getInstance().checkConnectivity(new ConnectivityChecker.Callback() {
			@Override
			public void onResult(int connectivity) {
				// Cleared before the caller is told, so isChecking reads false inside the caller's
				// own callback.
				checking = false;
				callback.onResult(connectivity);
			}
		});
	}

	public boolean isChecking() {
		return checking;
	}
}
