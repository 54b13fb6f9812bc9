/*
 * Contract for checking per activity whether content is locked, preparing with a context, and
 * applying through an observer.
 */
package com.miribex.libsticker.config;

import android.app.Activity;
import android.content.Context;

public interface LockCallback {
    boolean isLocked(Activity activity);

    void prepare(Context context);

    void apply(LockCallback.Observer observer);

    interface Observer {
    }
}
