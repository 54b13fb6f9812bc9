/*
 * A singleton that prepares one ad request for the Wi-Fi placement and shows the loaded ad in
 * WifiScanAdActivity. setAdId must run before loading, because it creates the FrequencyLimiter
 * that loadAdInternal dereferences; WifiScanManager.init calls it with an empty id. loadAd
 * resolves the ad id through the strategy config. loadAdInternal copies the strategy's switch,
 * interval, touch type and daily count into fields and the limiter, builds the request once, and
 * starts a load when allowed. showAd displays the ad stored under loadedAdId and drops the request
 * so the next load builds a new one.
 */
package com.calnevio.scences.wifi.wifi;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotia.ads.Ad;
import com.calnevio.scences.R;
import com.calnevio.scences.obrivio.ad.AdDisplay;
import com.calnevio.scences.obrivio.ad.AdManager;
import com.calnevio.scences.obrivio.ad.AdManager.AdRequest2;
import com.calnevio.scences.obrivio.obrivio.ObriVioSdk;
import com.calnevio.scences.obrivio.obrivio.FrequencyLimiter;
import com.calnevio.scences.obrivio.obrivio.strategy.StrategyManager;
import com.calnevio.scences.obrivio.obrivio.strategy.config.AdStrategy;
import com.calnevio.scences.obrivio.obrivio.strategy.config.AdStrategy.AdStrategyConfig;
import com.calnevio.scences.business.util.Logger;
import com.calnevio.scences.facade.ad.AdLifecycleListener;

public class WifiAdManager {
	private static WifiAdManager instance;
	private static final String TAG = WifiAdManager.class.getSimpleName();
	private static String lastAdId;
	/**
	 * Updated by setAdId, loadAd and loadAdInternal; lastAdId is written only by setAdId.
	 */
	private static String currentAdId;

	/**
	 * Null until the first load with a non-empty id, and reset to null by showAd.
	 */
	private AdRequest2 adLoader;
	/**
	 * Key used with AdManager to test readiness and fetch the ad; set either from the request's
	 * placement id or from AdManager.loadAd's return value.
	 */
	private String loadedAdId;

	private int displayStyle = 1;
	/**
	 * Keeps the last strategy switch value and stays true when no strategy config is found.
	 */
	private boolean adEnabled = true;

	private static FrequencyLimiter adConfig;

	private WifiAdManager() {
	}

	public static synchronized WifiAdManager getInstance() {
		if (instance == null) {
			instance = new WifiAdManager();
		}

		return instance;
	}

	public void setAdId(String adId) {
		lastAdId = adId;
		currentAdId = adId;
		// A new limiter replaces the previous one, so its cooldown and counts start over.
		adConfig = FrequencyLimiter.create(ObriVioSdk.getInitTime(), true);
	}

	public void loadAd(final Context context) {
		String adId = currentAdId;
		AdStrategyConfig strategyConfig = (AdStrategyConfig) StrategyManager.getInstance()
				.getConfig(ObriVioSdk.getConfig().getPlacementId(), AdStrategy.class);

		if (strategyConfig != null) {
			adId = strategyConfig.resolveAdId(currentAdId);

			if (!TextUtils.equals(currentAdId, adId)) {
				currentAdId = adId;
			}
		}

		loadAdInternal(context, adId, strategyConfig, false);
	}

	public void loadAdInternal(final Context context, String adId, AdStrategyConfig strategyConfig, boolean force) {
		Logger.log("Wifi ad start load ad...");
		// 状态为1时不重复请求
		if (adLoader == null || adLoader.getState() != 1) {
			currentAdId = adId;
			// Captured as a final local so the listener callbacks keep updating this limiter even
			// if setAdId later replaces adConfig.
			final FrequencyLimiter limiter = adConfig;

			if (strategyConfig != null) {
				adEnabled = strategyConfig.isSwitchOn();

				long intervalInMillis = strategyConfig.getIntervalMillis();
				displayStyle = strategyConfig.getTouchType();
				int maxCountPerDay = strategyConfig.getMaxCount();

				limiter.setCooldown(intervalInMillis);
				// The count limit applies over a 24-hour window, 24*60*60*1000 = 86,400,000 ms.
				limiter.setCountLimit(maxCountPerDay, 24 * 60 * 60 * 1000L);
				limiter.setDebugGated(false);
			}

			if (adEnabled) {
				final Context applicationContext = context.getApplicationContext();

				if (!TextUtils.isEmpty(adId)) {
					// Built once with every source type at 360x320 and reused across loads until
					// showAd clears it.
					if (adLoader == null) {
						// 广告尺寸360*320
						adLoader = AdManager.getInstance().createRequest();
						adLoader.addNativeSource(context, 360, 320);
						adLoader.addInterstitialSource(context);
						adLoader.addBannerSource(context, 360, 320);
						adLoader.addRectangleSource(context, 360, 320);
						adLoader.addVideoSource(context);
						adLoader.addAppWallSource(context);
						adLoader.addOfferWallSource(context);
						adLoader.addSplashSource(context);
						adLoader.setPlacementId(ObriVioSdk.getConfig().getPlacementId());
						// A successful load counts against the limiter through recordShow and a
						// failure through recordAttempt; load, click and impression each pass
						// loadedAdId to AdManager.updateAd.
						adLoader.setListener(new AdLifecycleListener() {
							@Override
							public void onAdPrepared(Ad ad) {

							}

							@Override
							public void onAdDestroyed(Ad ad) {

							}

							@Override
							public void onError(Ad ad, String error) {
								Logger.log("Wifi 加载到广告失败 ：" + error);
								limiter.recordAttempt();
							}

							@Override
							public void onAdLoaded(Ad ad) {
								limiter.recordShow();
								AdManager.getInstance().updateAd(loadedAdId);
								Logger.log("Wifi 已经加载到广告...");
							}

							@Override
							public void onAdClicked(Ad ad) {
								AdManager.getInstance().updateAd(loadedAdId);
							}

							@Override
							public void onLoggingImpression(Ad ad) {
								AdManager.getInstance().updateAd(loadedAdId);
							}
						});
					}

					// force skips the limiter check; loadAd always passes false.
					if (force || limiter.isAllowed()) {
						// If an ad is already ready under the request's current placement id it is
						// reused without a new load; the first time, that id is the SDK config's
						// placement id.
						if (AdManager.getInstance().isAdReady(adLoader.getPlacementId())) {
							loadedAdId = adLoader.getPlacementId();
						} else if (adLoader.getState() != 1) {
							// The placement id is switched to the resolved ad id before loading.
							adLoader.setPlacementId(adId);
							loadedAdId = AdManager.getInstance().loadAd(applicationContext, adLoader);
						}
					}
				}
			}
		}
	}

	public boolean isAdReady(Context context) {
		return AdManager.getInstance().isAdReady(loadedAdId);
	}

	public void showAd(Context context) {
		if (AdManager.getInstance().isAdReady(loadedAdId)) {
			Object ad = AdManager.getInstance().getAd(loadedAdId);
			final AdDisplay.Builder builder = new AdDisplay.Builder(context, WifiScanAdActivity.class);
			int customLayoutId = R.layout.wifi_ad_style_normal;

			if (!WifiScanManager.isUserEnabled()) {
				// The strategy's touch type is applied only while the user-enabled flag is off;
				// otherwise the builder keeps its own setting.
				builder.setTouchType(displayStyle);
			}

			builder.setAutoClose(false).setLayoutId(customLayoutId).setAdId(loadedAdId).show(ad);

			// Clearing the request lets the next loadAdInternal build a fresh one and skip the
			// state-1 check.
			adLoader = null;
		}
	}
}
