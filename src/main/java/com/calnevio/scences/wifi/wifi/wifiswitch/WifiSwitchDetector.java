package com.calnevio.scences.wifi.wifi.wifiswitch;

import android.content.Context;

import com.calnevio.scences.wifi.wifi.ConnectivityChecker;
import com.calnevio.scences.wifi.wifi.WifiAdManager;
import com.calnevio.scences.wifi.wifi.WifiConnectivityHelper;
import com.calnevio.scences.wifi.wifi.WifiScanManager;
import com.calnevio.scences.wifi.wifi.WifiStateMonitor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs the Wi-Fi scan while the switch is on: when Wi-Fi connects and a scan is due, it probes the
 * internet and shows the scan overlay through its checks (4 security, 1 sign-in page, 8
 * internet); at the overlay's result it shows the Wi-Fi ad when one is ready.
 */
public class WifiSwitchDetector implements WifiStateMonitor.StateListener, WifiSwitchController.Callback {
	private static WifiSwitchDetector instance;
	private int currentCheck;
	private int portalResult;
	private WifiSwitchController controller;

	public static synchronized WifiSwitchDetector getInstance() {
		if (instance == null) {
			instance = new WifiSwitchDetector();
		}
		return instance;
	}

	/**
	 * Follows the switch: listens to Wi-Fi and to the overlay's results only while it is on.
	 */
	public void refresh() {
		EventBus bus = WifiScanManager.getEventBus();
		if (WifiScanManager.isWifiSwitchOn()) {
			WifiStateMonitor.getInstance().addListener(this);
			// EventBus throws when an object registers twice, so a repeated refresh with the
			// switch on needs this guard.
			if (!bus.isRegistered(this)) {
				bus.register(this);
			}
		} else {
			WifiStateMonitor.getInstance().removeListener(this);
			bus.unregister(this);
		}
	}

	public int getCurrentCheck() {
		return currentCheck;
	}

	public void setCurrentCheck(int check) {
		currentCheck = check;
	}

	/**
	 * 0 while probing, then ConnectivityChecker's result.
	 */
	public int getPortalResult() {
		return portalResult;
	}

	@Override
	public void onConnected() {
		// One overlay at a time: controller stays set from here until onDismissed. A scan is
		// recorded only when one actually starts.
		if (controller != null || !WifiScanManager.needsScan()) {
			return;
		}
		WifiScanManager.recordScan();
		// Checks begin at step 4. portalResult 0 tells getPortalResult's readers that the probe
		// has not answered yet.
		currentCheck = 4;
		portalResult = 0;
		WifiConnectivityHelper.getInstance().check(new ConnectivityChecker.Callback() {
			@Override
			public void onResult(int connectivity) {
				portalResult = connectivity;
			}
		});
		// The probe is already running while the overlay is built and shown, so the two overlap.
		controller = new WifiSwitchController(WifiScanManager.getApplication(), this);
		controller.show();
		controller.setTitle(WifiStateMonitor.getInstance().getCurrentSsid());
	}

	@Override
	public void onDisconnected() {
		if (controller != null) {
			controller.dismiss();
		}
	}

	@Override
	public void onShown() {
		// Reached from the controller made in onConnected, so controller is set here.
		controller.startAnimation();
		controller.reset();
	}

	@Override
	public void onStop() {
		controller.dismiss();
	}

	@Override
	public void onDismissed() {
		// Cleared only once the overlay is really gone, so a new onConnected can start the next
		// scan from then on.
		controller = null;
	}

	/**
	 * Delivered on the main thread, since the ad and the overlay are both shown from here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(WifiSwitchEvent event) {
		Context context = WifiScanManager.getApplication();
		if (WifiAdManager.getInstance().isAdReady(context)) {
			WifiAdManager.getInstance().showAd(context);
		}
		// The overlay is dismissed whether or not an ad was ready.
		if (controller != null) {
			controller.dismiss();
		}
	}
}
