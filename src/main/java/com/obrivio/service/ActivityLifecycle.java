/*
 * Activity lifecycle callbacks plus setActivity, for objects that follow an Activity.
 */
package com.obrivio.service;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifecycle {
   void setActivity(Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);
}
