/*
 * Runs the background scenes. In onFirstStart it registers a router listener for the
 * notification-update action, starts the notification scene when the saved switch preference
 * allows it, and creates and initialises the daily strategy controller. onDestroy undoes these
 * steps in turn: it stops a running notification scene, releases the controller and unregisters
 * the listener. It also clears the references, so a later first start builds fresh objects.
 */
package com.calnevio.scences.business;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.calnevio.scences.business.common.CustomService;
import com.calnevio.scences.business.router.BroadcastRouter;
import com.calnevio.scences.business.router.RouteListener;
import com.calnevio.scences.business.scenes.SceneLifecycle;
import com.calnevio.scences.business.scenes.StrategyController;
import com.calnevio.scences.business.scenes.notification.NotificationScene;
import com.calnevio.scences.business.util.PrefsUtil;

public class BusinessService extends CustomService {
    private SceneLifecycle notificationScene;
    private StrategyController dailyScene;
    private UpdateReceiver updateReceiver;

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
    }

    @Override
    protected void onFirstStart(Intent intent) {
        updateReceiver = new UpdateReceiver();
        String[] actions = new String[]{
                "com.business.scene.ACTION_UPDATE_NOTIFICATION"
        };
        BroadcastRouter.newRouteBuilder().withActions(actions).register(updateReceiver);

        // An absent preference counts as on. The cast expects PrefsUtil to return a Boolean for
        // this key.
        boolean switchNotification = (boolean) PrefsUtil.get(getApplicationContext(), "sp_key_switch_notification", true);
        if (switchNotification) {
            // A scene object that already exists is reused and only started again.
            if (notificationScene == null) {
                int funIdNotification = (int) PrefsUtil.get(getApplicationContext(), "sp_key_fun_id_notification", 16);
                // A stored 0 counts as unset and is replaced by 16, the same default the builder
                // uses for its fun id.
                if (funIdNotification == 0) {
                    funIdNotification = 16;
                }
                notificationScene = new NotificationScene(getApplicationContext(), funIdNotification);
            }
            notificationScene.start();
        }
        // Unlike the notification scene, the controller is created on every first start, whatever
        // the saved switch says.
        dailyScene = new StrategyController(getApplicationContext());
        dailyScene.init();
    }


    class UpdateReceiver implements RouteListener {

        @Override
        public void onRouted(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.business.scene.ACTION_UPDATE_NOTIFICATION":
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notificationScene != null) {
            // stop is called only on a running scene, but the reference is cleared either way.
            if (notificationScene.isRunning()) {
                notificationScene.stop();
            }
            notificationScene = null;
        }
        if (dailyScene != null) {
            dailyScene.release();
            dailyScene = null;
        }
        BroadcastRouter.unregister(updateReceiver);
    }

}
