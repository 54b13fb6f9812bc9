package com.calnevio.scences.wifi.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.calnevio.scences.component.AppContext;

/**
 * What the Wi-Fi screens tell of the current connection.
 */
public class WifiConnectivityHelper {
	private static final WifiConnectivityHelper instance = new WifiConnectivityHelper();

	public static WifiConnectivityHelper getInstance() {
		return instance;
	}

	/**
	 * The link speed of the connected network, or "" with none.
	 */
	public String getSpeed() {
		WifiManager manager = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		return info == null || info.getLinkSpeed() <= 0 ? "" : info.getLinkSpeed() + " " + WifiInfo.LINK_SPEED_UNITS;
	}
}
