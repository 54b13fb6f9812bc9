/*
 * Base service that runs each start request's intent on one private background thread, in arrival
 * order. It also runs a one-time hook on the main thread. onCreate starts a HandlerThread with its
 * handler. Each onStartCommand goes through onStart, which calls onFirstStart on the first start
 * only and then queues the intent; handleMessage passes it to onHandleIntent.
 */
package com.calnevio.scences.business.common;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

public abstract class CustomService extends Service {
    private String name;
    private volatile Looper looper;
    private volatile ServiceHandler handler;
    /**
     * True until the first onStart and never reset, so onFirstStart runs once per service
     * instance.
     */
    private boolean ready = true;

    public CustomService() {
        // empty.
    }

    public CustomService(String name) {
        this.name = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With the no-argument constructor, name is null and the thread is called
        // "CustomService[null]".
        HandlerThread thread = new HandlerThread("CustomService[" + name + "]");
        thread.start();

        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        if (ready) {
            ready = false;
            onFirstStart(intent);
        }

        // Intents are queued on the single worker looper, so onHandleIntent calls never overlap
        // and run in start order.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // START_STICKY lets the system restart the service after it is killed, possibly with a
        // null intent, so both hooks must accept null.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper drops any queued intents that have not been handled yet.
        looper.quit();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Just like {@code onHandleIntent}.
     */
    @WorkerThread
    protected abstract void onHandleIntent(@Nullable Intent intent);

    /**
     * Called on the main thread for the first start only.
     */
    @MainThread
    protected abstract void onFirstStart(Intent intent);

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleIntent((Intent) msg.obj);
        }
    }
}
