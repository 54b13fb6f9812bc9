/*
 * Wraps a PrefsHelper opened from the given context: each typed read passes the caller's default
 * straight through, and each typed write is paired with a commit, so no caller has to commit
 * itself.
 */
package com.calnevio.scences.wifi.storage;

import android.content.Context;

import com.calnevio.scences.wifi.prefs.PrefsHelper;

/**
 * The Wi-Fi scene's settings, in PrefsHelper's file; each put is written at once.
 */
public class SettingsStore {
	private final PrefsHelper prefs;

	public SettingsStore(Context context) {
		prefs = PrefsHelper.open(context);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.putBoolean(key, value);
		// Commit follows each put here, as in the other two setters.
		prefs.commit();
	}

	public void putInt(String key, int value) {
		prefs.putInt(key, value);
		prefs.commit();
	}

	public void putLong(String key, long value) {
		prefs.putLong(key, value);
		prefs.commit();
	}
}
