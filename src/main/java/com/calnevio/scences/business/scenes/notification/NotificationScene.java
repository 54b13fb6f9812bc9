/*
 * On start, loads a native ad for the placement id saved in the business settings and, if the
 * scene is still running when the load finishes, posts the first ad's name and description as
 * notification id 100. Tapping it sends a broadcast to ProductDrive's notify receiver with a scene
 * name built from the fun id, and auto-cancel removes it. stop clears the running flag and cancels
 * notification 100, so an ad that loads afterwards is never shown.
 */
package com.calnevio.scences.business.scenes.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.calnevio.scences.R;
import com.calnevio.scences.business.scenes.SceneLifecycle;
import com.calnevio.scences.business.util.PrefsUtil;
import com.calnevio.scences.obrivio.drive.ProductDrive;
import com.obrivio.Ad;
import com.obrivio.AdError;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdType;
import com.obrivio.BatNativeAd;
import com.obrivio.IListAdListener;
import com.obrivio.ObrivioLib;

import java.util.List;

/**
 * Loads a native ad for the notification placement and shows it as notification 100. A tap goes
 * to ProductDrive's notify receiver, which clears it.
 */
public class NotificationScene implements SceneLifecycle {
    private static final String CHANNEL = "business_notification";
    private final Context context;
    private final int funId;
    private boolean running;

    public NotificationScene(Context context, int funId) {
        this.context = context;
        this.funId = funId;
    }

    @Override
    public void start() {
        running = true;
        String placementId = (String) PrefsUtil.get(context, "sp_key_placement_id_notification", "");
        ObrivioLib.load(new BatAdBuild.Builder(context, placementId, BatAdType.NATIVE.getType(), new IListAdListener() {
            @Override
            public void onAdLoadFinish(Object ads) {
                List list = ((BatNativeAd) ads).getAds();
                // running is checked here, not before the load, because the load finishes later
                // and stop may have come in between; an empty list means nothing is posted.
                if (running && !list.isEmpty()) {
                    show((Ad) list.get(0));
                }
            }

            @Override
            public void onAdError(AdError error) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdShowed() {
            }

            @Override
            public void onAdShowed(Ad ad) {
            }
        }).build());
    }

    private void show(Ad ad) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one again with the same id does not add a
        // second channel, so it is done on each show.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Recommended", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, ProductDrive.NotifyBroadcastReceiver.class)
                .putExtra("scene_name", "notification_" + funId);
        // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // scene_name extra on each show.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same id 100 that stop cancels, so a newer ad replaces the shown notification instead
        // of adding another.
        manager.notify(100, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ad_icon)
                .setContentTitle(ad.getName())
                .setContentText(ad.getDescription())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }

    @Override
    public void stop() {
        running = false;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(100);
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
