/*
 * Interstitial ad screen for Wi-Fi that uses the activity_wifi_ad layout and, after the base class
 * sets up its views, writes WifiConnectivityHelper's speed string into tv_speed.
 */
package com.calnevio.scences.wifi.wifi;

import android.widget.TextView;

import com.calnevio.scences.R;
import com.calnevio.scences.obrivio.obrivio.ui.activity.InterstitialActivity;

/**
 * 显示WiFi信息的广告页面
 */
public class WifiScanAdActivity extends InterstitialActivity {
	TextView speedText, descText;

	@Override
	protected void initViews() {
		super.initViews();
		speedText = (TextView) findViewById(R.id.tv_speed);
		descText = (TextView) findViewById(R.id.tv_desc);
		WifiConnectivityHelper h = WifiConnectivityHelper.getInstance();
		String speed = h.getSpeed();
		// The speed string is shown exactly as returned, with no formatting.
		speedText.setText(speed);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wifi_ad;
	}

}
