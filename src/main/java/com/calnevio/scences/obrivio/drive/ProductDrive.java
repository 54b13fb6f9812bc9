/*
 * Opens a store link and handles taps on its notification. The receiver reads the link and the
 * scene name from the click intent, launches the link, cancels the notification and collapses the
 * status bar. openStore first sends the link to the Play Store package. If that package cannot
 * take it, openStore retries with an unrestricted view intent and reports the result through an
 * optional callback.
 */
package com.calnevio.scences.obrivio.drive;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calnevio.scences.obrivio.util.StatusBarUtils;

public class ProductDrive {
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public interface StoreCallback {
        void onSuccess();

        void onFailure();
    }

    public static void openStore(Context context, String pkg) {
        openStore(context, pkg, null);
    }

    public static void openStore(final Context context, final String gpLink, StoreCallback callback) {
        // A null or empty link returns at once, and the callback is not called.
        if (TextUtils.isEmpty(gpLink)) {
            return;
        }
        Intent intent = new Intent();
        try {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(gpLink));
            // Limiting the intent to this package makes the Play Store handle the link. If no
            // activity there accepts it, the launch throws ActivityNotFoundException and the
            // fallback below runs.
            intent.setPackage("com.android.vending");
            // NEW_TASK is needed because the caller may pass a receiver or application context,
            // not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (ActivityNotFoundException anfe) {
            // A fresh intent without the package limit lets any app that can view the URI open it,
            // such as a browser.
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(gpLink));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }
    }

    private static long lastClickTime = 0;

    private static void reportEvent(@NonNull String sceneName, @NonNull String data) {
        final String tag = "notify_local" + sceneName + data;

    }

    public static class NotifyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String sceneName = intent.getStringExtra("scene_name");
            final String gpLink = intent.getStringExtra("gplink");
            // An empty link skips the launch, but the click is still reported and the notification
            // still cleared.
            if (!TextUtils.isEmpty(gpLink)) {
                openStore(context, gpLink);
            }
            reportEvent(sceneName, "_click");
            final NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels the notification this app posted under id 100.
            mNotificationManager.cancel(100);
            StatusBarUtils.collapseStatusBar(context);
        }
    }
}
