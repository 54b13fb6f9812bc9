/*
 * A process-wide singleton that watches Wi-Fi network state broadcasts, reports connect and
 * disconnect to registered StateListeners, and answers queries on the current Wi-Fi connection,
 * security type and SSID. The first getInstance registers the receiver on the application context
 * taken from WifiScanManager, so WifiScanManager.init must have run. checkConnectivity starts a
 * ConnectivityChecker probe.
 */
package com.calnevio.scences.wifi.wifi;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiStateMonitor {
	public WifiManager wifiManager;
	private NotificationManager notificationManager;
	private Context context = null;
	private StateReceiver receiver;
	/**
	 * Duplicates are rejected by contains, which compares with equals.
	 */
	private ArrayList<StateListener> listeners;
	private static WifiStateMonitor instance;

	private WifiStateMonitor() {
		context = WifiScanManager.getApplication().getApplicationContext();
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		receiver = new StateReceiver();
		listeners = new ArrayList<>();
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// Only NETWORK_STATE_CHANGED_ACTION is delivered, and the receiver is registered once,
		// when the singleton is created.
		context.registerReceiver(receiver, filter);
	}

	public static synchronized WifiStateMonitor getInstance() {
		if (instance == null) {
			instance = new WifiStateMonitor();
		}
		return instance;
	}

	public boolean isWifiConnected() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null NetworkInfo, meaning no Wi-Fi info, counts as not connected.
		if (networkInfo != null) {
			return NetworkInfo.State.CONNECTED == networkInfo.getState();
		} else {
			return false;
		}
	}

	public void addListener(StateListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(StateListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	// 0: 未连接WiFi, 1: 无加密或未找到配置, 2: WEP, 3: WPA_PSK, 4: EAP/802.1X
	public int getWifiSecurityType() {
		int ret = 0;
		if (!isWifiConnected()) {
			ret = 0;
		} else {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();

			if (wifiInfo == null || wifiConfigurations == null) {
				// Returns 0 even though connected when the connection info or the configured list
				// is unavailable.
				return ret;
			}

			for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
				String wifiString = wifiConfiguration.SSID;
				if (wifiString == null)
					continue;
				wifiString = wifiString.replace("\"", "");

				String wifiNewString = wifiInfo.getSSID();
				// A match needs both the SSID with quotes stripped and the same network id; for
				// example a configured "\"Home\"" and a reported "\"Home\"" both compare as Home.
				if (wifiNewString != null && wifiNewString.replace("\"", "").equals(wifiString)
						&& wifiInfo.getNetworkId() == wifiConfiguration.networkId) {
					// WPA_PSK is checked first, so a configuration allowing both PSK and EAP
					// reports 3.
					if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
						return 3;
					}
					if (!wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
							&& !wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
						// Without EAP or 802.1X, a first WEP key marks WEP (2); otherwise the
						// network is treated as open (1).
						return wifiConfiguration.wepKeys[0] != null ? 2 : 1;
					}
					return 4;
				}
			}

			// Connected, but no configuration matched the current network.
			ret = 1;
		}
		return ret;
	}

	public String getCurrentSsidRaw() {
		// Keeps the surrounding quotes that WifiInfo puts on the SSID and returns "" when nothing
		// is available.
		String ssid = "";
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		if (wifiInfo != null) {
			ssid = wifiInfo.getSSID();
			if (ssid == null)
				ssid = "";
		}

		return ssid;
	}

	public String getCurrentSsid() {
		String ssid = "";
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		if (wifiInfo != null) {
			ssid = wifiInfo.getSSID();
			if (ssid == null)
				ssid = "";
			// Only quotes are stripped, so "<unknown ssid>" passes through unchanged.
			ssid = ssid.replace("\"", "");
		}

		return ssid;
	}

	
	public void checkConnectivity(ConnectivityChecker.Callback listener) {
		ConnectivityChecker.execute(listener);
	}

	public interface StateListener {
		void onConnected();

		void onDisconnected();
	}

	private final class StateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				final NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (netInfo != null) {
					NetworkInfo.State s = netInfo.getState();
					if (s == NetworkInfo.State.CONNECTED) {

						// Compares the raw value with the platform's "<unknown ssid>" placeholder,
						// so connections whose SSID is not readable notify no listener.
						if (!"<unknown ssid>".equals(getCurrentSsidRaw())) {
							for (int i = 0; i < listeners.size(); i++) {
								StateListener listener = listeners.get(i);
								// Null entries are skipped.
								if (listener != null) {
									listener.onConnected();
								}
							}
						}

					} else if (s == NetworkInfo.State.DISCONNECTED) {
						// A disconnect notifies listeners regardless of the SSID.
						for (int i = 0; i < listeners.size(); i++) {
							StateListener listener = listeners.get(i);
							if (listener != null) {
								listener.onDisconnected();
							}
						}
					}
				}
			}
		}
	}
}
