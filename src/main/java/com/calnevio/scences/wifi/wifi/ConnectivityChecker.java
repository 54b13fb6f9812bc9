/*
 * Checks whether the device reaches the internet by requesting a generate_204 endpoint in a
 * background task, then hands the result code to a Callback. execute() starts the task on
 * BackgroundTask.DEFAULT_EXECUTOR, and doInBackground calls probeNetwork, which chooses the URL.
 * probeUrl then makes the request. On Lollipop and later the whole process is bound to a Wi-Fi
 * network around the request and unbound afterwards, so other traffic from the process also uses
 * that network meanwhile.
 */
package com.calnevio.scences.wifi.wifi;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.calnevio.scences.wifi.util.BackgroundTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectivityChecker extends BackgroundTask<Integer, Integer, Integer> {
	public interface Callback {
		void onResult(int connectivity);
	}

	/**
	 * May be null, in which case the result is dropped in onPostExecute.
	 */
	Callback listener;

	public ConnectivityChecker(Callback listener) {
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return probeNetwork();
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void setWifiNetworkBinding(boolean bound) {
		ConnectivityManager connectivityManager = (ConnectivityManager) WifiScanManager.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (bound) {
			// Binds each Wi-Fi network in turn, so with several present the last one returned
			// stays bound; with none, nothing is bound and the probe uses the default network.
			for (Network network : connectivityManager.getAllNetworks()) {
				NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
				if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					// bindProcessToNetwork exists from API 23; older releases use the static
					// setProcessDefaultNetwork.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						connectivityManager.bindProcessToNetwork(network);
					} else {
						ConnectivityManager.setProcessDefaultNetwork(network);
					}
				}
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Passing null clears the binding, returning the process to the default network.
				connectivityManager.bindProcessToNetwork(null);
			} else {
				ConnectivityManager.setProcessDefaultNetwork(null);
			}
		}
	}

	/**
	 * Picks the endpoint from the device locale's country, not from where the network is. "CN"
	 * uses a separate endpoint. The system property "probe.server" (scheme://host:port) sends the
	 * probe to another server.
	 */
	private int probeNetwork() {
		String countryCode = WifiScanManager.getApplication().getResources().getConfiguration().locale.getCountry();
		if (countryCode.equals("CN")) {
			return probeUrl(System.getProperty("probe.server", "http://connect.rom.miui.com") + "/generate_204");
		}
		return probeUrl(System.getProperty("probe.server", "http://clients3.google.com") + "/generate_204");
	}

	// 1 = got 204, 2 = other response, 3 = request failed
	private int probeUrl(String url) {
		HttpURLConnection urlConnection = null;
		int code;
		// Stays 1 unless a non-204 status or a caught exception changes it.
		int result = 1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setWifiNetworkBinding(true);
		}
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			// Redirects are not followed, so a 30x reply, as from a sign-in page, yields 2 instead
			// of the redirect target's status.
			urlConnection.setInstanceFollowRedirects(false);
			urlConnection.setConnectTimeout(6000);
			urlConnection.setReadTimeout(6000);
			urlConnection.setUseCaches(false);
			// Sends the request; HttpURLConnection throws IOException here for 4xx and 5xx
			// statuses, so those give 3 rather than 2.
			urlConnection.getInputStream();

			code = urlConnection.getResponseCode();

			// A 200 with a Content-Length of exactly 0 counts as 204; a 200 with a body or unknown
			// length (-1) gives 2.
			if (code == HttpURLConnection.HTTP_OK && urlConnection.getContentLength() == 0) {
				code = 204;
			}

			if (code != 204) {
				result = 2;
			}
		} catch (IOException e) {
			result = 3;
		} catch (SecurityException e) {
			// For example, when the app lacks network permission.
			result = 3;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setWifiNetworkBinding(false);
		}
		return result;
	}

	public static void execute(Callback listener) {
		// The task ignores its parameters, so an empty array is passed.
		new ConnectivityChecker(listener).executeOnExecutor(BackgroundTask.DEFAULT_EXECUTOR, new Integer[0]);
	}
}
