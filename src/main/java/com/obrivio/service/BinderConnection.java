/*
 * Passes the IBinder from a bound service to whichever thread takes it from a one-slot blocking
 * queue.
 */
package com.obrivio.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BinderConnection implements ServiceConnection {
    public boolean connected = false;
    /**
     * With capacity 1, put blocks if a second binder arrives before the first is taken.
     */
    public final LinkedBlockingQueue<IBinder> binders = new  LinkedBlockingQueue<IBinder>(1);

    private BinderConnection() {
    }

    /**
     * Public constructor; the byte is ignored and it defers to the private one.
     */
    public BinderConnection(byte ignored) {
        this();
    }

    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        try {
            binders.put(service);
        } catch (InterruptedException e) {
        }
    }

    public final void onServiceDisconnected(final ComponentName name) {
    }
}
