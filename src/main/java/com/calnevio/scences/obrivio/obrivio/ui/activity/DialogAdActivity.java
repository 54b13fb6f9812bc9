/*
 * Shows the interstitial ad in dialog form with its own layout. It empties the dialog title text,
 * stretches the window to the full display width, and closes as soon as it stops being visible.
 */
package com.calnevio.scences.obrivio.obrivio.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnevio.scences.R;

public class DialogAdActivity extends InterstitialActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return R.layout.commercialize_ad_activity_dialog;
    }

    @Override
    protected void processIntent(Intent intent) {
        super.processIntent(intent);
        // This runs from the parent's onCreate after setContentView and initViews, so activityRoot
        // is already bound.
        ViewGroup parent = (ViewGroup) activityRoot.getParent();

        // Blank out the dialog's title view, if present
        if (parent != null) {
            // The first child two levels above the root is changed only if it is a TextView. Its
            // text is emptied and its color made transparent, not removed, so the surrounding
            // layout keeps its shape.
            ViewGroup parent1 = (ViewGroup) parent.getParent();
            if (parent1 != null && parent1.getChildCount() > 0) {
                View child = parent1.getChildAt(0);
                if (child instanceof TextView) {
                    ((TextView) child).setText("");
                    ((TextView) child).setTextColor(Color.TRANSPARENT);
                }
            }
        }
        Window dialogWindow = getWindow();
        WindowManager mWindowManager = getWindowManager();

        if (dialogWindow != null && mWindowManager != null) {
            Display mDisplay = mWindowManager.getDefaultDisplay();

            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Only the width changes, to the full display width. The height stays whatever the
            // theme and layout give.
            params.width = mDisplay.getWidth();
            dialogWindow.setAttributes(params);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means that leaving the screen, for example with Home or by opening the
        // store, ends the ad instead of leaving it in the back stack.
        finish();
    }
}
