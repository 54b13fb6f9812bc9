/*
 * Gives every ActivityLifecycle callback an empty body except onSaveInstanceState, which
 * subclasses still implement, and keeps the Activity in a public field.
 */
package com.obrivio.impl;

import android.app.Activity;
import android.os.Bundle;

import com.obrivio.service.ActivityLifecycle;

public abstract class ActivityLifecycleAdapter implements ActivityLifecycle{

    public Activity activity;

    protected ActivityLifecycleAdapter(Activity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public void onResume() {
    }

    /**
     * Final, so subclasses cannot change how the activity field is replaced.
     */
    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

}
