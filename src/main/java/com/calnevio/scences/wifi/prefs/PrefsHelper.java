/*
 * Wraps one SharedPreferences file together with a single editor opened with it. Reads go straight
 * to the preferences, while writes are staged on the editor and saved only when commit() is
 * called. open returns null when the context is null or opening throws. Each getter falls back to
 * its default and each putter does nothing when its backing object is missing.
 */
package com.calnevio.scences.wifi.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps a SharedPreferences file to make it easy to read and write.
 */
public final class PrefsHelper {

	private SharedPreferences prefs;
	/**
	 * Created once in open and reused; commit does not replace it, so puts made after a commit are
	 * staged on the same editor.
	 */
	private SharedPreferences.Editor editor;

	private PrefsHelper() {

	}

	public static PrefsHelper open(Context context) {
		return open(context, "wifi_scan_preferences", Context.MODE_PRIVATE);
	}
	public static PrefsHelper open(Context context, String name, int mode) {
		if (context != null) {
			try {
				PrefsHelper instance = new PrefsHelper();
				// Any exception from opening or editing is swallowed and the method falls through
				// to return null, so callers must null-check the result.
				instance.prefs = context.getSharedPreferences(name, mode);
				instance.editor = instance.prefs.edit();
				return instance;
			} catch (Exception e) {
			}
		}
		return null;
	}

	

	
	public boolean getBoolean(String key, boolean defValue) {
		return (prefs != null ? prefs.getBoolean(key, defValue) : defValue);
	}

	public int getInt(String key, int defValue) {
		return (prefs != null ? prefs.getInt(key, defValue) : defValue);
	}

	public long getLong(String key, long defValue) {
		return (prefs != null ? prefs.getLong(key, defValue) : defValue);
	}

	public void putBoolean(String key, boolean value) {
		if (editor != null) {
			editor.putBoolean(key, value);
		}
	}

	public void putInt(String key, int value) {
		if (editor != null) {
			editor.putInt(key, value);
		}
	}
	
	public void putLong(String key, long value) {
		if (editor != null) {
			editor.putLong(key, value);
		}
	}

	public void commit() {
		if (editor != null) {
			// Synchronous commit; its boolean success result is discarded.
			editor.commit();
		}
	}

	@SuppressLint("CommitPrefEdits")
	public void beginEdit() {
		// Creates an editor only when none exists, so an existing editor and its staged changes
		// are kept.
		if (editor == null && prefs != null) {
			editor = prefs.edit();
		}
	}
}
