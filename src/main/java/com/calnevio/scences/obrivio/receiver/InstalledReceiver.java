/*
 * Passes package install and removal broadcasts to listeners kept in a static list. onReceive
 * takes the package name from the intent's data URI and maps the action to an event code: 1 for
 * added, 2 for removed. dispatchEvent turns that code into the matching callback. Registration and
 * dispatch are synchronized on the class, so no listener can be added while a dispatch is running.
 */
package com.calnevio.scences.obrivio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class InstalledReceiver extends BroadcastReceiver {
    public interface PackageListener {
        void onPackageAdded(String packageName);

        void onPackageRemoved(String packageName);
    }

    private static List<PackageListener> listeners;

    public static synchronized void addListener(PackageListener listener) {
        // The list is created on the first registration. Duplicates are kept, so a listener added
        // twice is called twice per event.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final PackageManager pm = context.getPackageManager();
        if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.getAction())) {
            // For a package URI the scheme-specific part is the bare package name, so
            // package:com.example.app gives com.example.app. Other actions are ignored.
            final String data = intent.getData().getSchemeSpecificPart();
            dispatchEvent(1, data);
        } else if (TextUtils.equals(Intent.ACTION_PACKAGE_REMOVED, intent.getAction())) {
            final String data = intent.getData().getSchemeSpecificPart();
            dispatchEvent(2, data);
        }
    }

    /**
     * Null entries are skipped and unknown codes do nothing. Callbacks run on the caller's thread
     * while the class lock is held.
     */
    private static synchronized void dispatchEvent(final int eventType, String packageName) {
        if (listeners != null && listeners.size() != 0) {
            for (int i = 0; i < listeners.size(); i++) {
                final PackageListener listener = listeners.get(i);
                if (listener != null) {
                    switch (eventType) {
                        case 1:
                            listener.onPackageAdded(packageName);
                            break;
                        case 2:
                            listener.onPackageRemoved(packageName);
                            break;
                    }
                }
            }
        }
    }
}
