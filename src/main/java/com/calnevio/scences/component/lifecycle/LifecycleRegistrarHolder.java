package com.calnevio.scences.component.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registers the SDK's activity lifecycle callbacks with the application, and removes them. No SDK
 * part in this tree acts on the calls yet, so they do nothing.
 */
public class LifecycleRegistrarHolder implements Application.ActivityLifecycleCallbacks {
    private static final LifecycleRegistrarHolder instance = new LifecycleRegistrarHolder();

    public static LifecycleRegistrarHolder getInstance() {
        return instance;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void unregister(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
