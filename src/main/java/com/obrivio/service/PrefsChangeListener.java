/*
 * Keeps SdkPrefs.watchedValue in step with the watched key, using an empty string when the key is
 * absent.
 */
package com.obrivio.service;

import android.content.SharedPreferences;

final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key is treated as a match and reloads the value.
        if (key == null || key.equals(SdkPrefs.watchedKey)) {
            SdkPrefs.watchedValue = prefs.getString(SdkPrefs.watchedKey, "");
        }
    }
}
