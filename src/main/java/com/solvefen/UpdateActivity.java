/*
 * Shows the update prompt that CheckImpl starts with an UpdateInfo extra under the key "info". It
 * fills an UpdateView from that info, records the show time CheckImpl uses for its frequency gate,
 * and reports the display and button clicks to the callback in EventCallbackCache. That callback
 * is cleared after a button press, so each prompt reports its click once.
 */
package com.solvefen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvefen.internal.EventCallbackCache;
import com.solvefen.internal.UpdateView;
import com.solvefen.util.PrefUtils;
import com.solvefen.util.SdkUtils;

/**
 * 更新提示界面
 */
public class UpdateActivity extends Activity {

    private UpdateView updateView;

    @Override
    protected void onCreate(Bundle intent) {
        // The translucent theme is set before super.onCreate so the window is created with it,
        // letting the dimmed UpdateView background show the screen underneath.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(intent);
        updateView = new UpdateView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFinishOnTouchOutside(false);
        setContentView(updateView, params);
        init();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle or "info" entry leaves updateInfo null, and the else branch
        // closes the activity without showing anything.
        final UpdateInfo updateInfo = bundle == null ? null : (UpdateInfo) bundle.getParcelable("info");
        if (updateInfo != null) {
            updateView.setBtnBgColor(updateInfo.getFontColor());
            updateView.setUpdateMsg(updateInfo.getUpdateMsg());
            updateView.setTitle(updateInfo.getTitle());
            updateView.setLogoResId(updateInfo.getLogoLayoutId());
            // For a forced update the left button reads Exit instead of Later, and its click
            // reports onExitClicked.
            if (updateInfo.isForceUpdate()) {
                updateView.setCancelText("Exit");
            }
            updateView.setCancleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (EventCallbackCache.eventCallback != null) {
                            if (updateInfo.isForceUpdate()) {
                                EventCallbackCache.eventCallback.onExitClicked();
                            } else {
                                EventCallbackCache.eventCallback.onLaterClicked();
                            }
                            EventCallbackCache.eventCallback = null;
                        }
                        noAnimFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            updateView.setSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EventCallbackCache.eventCallback != null) {
                        EventCallbackCache.eventCallback.onUpdateClicked();
                    }
                    SdkUtils.gotoGoogleMarket(UpdateActivity.this, updateInfo.getLink(), true);
                    EventCallbackCache.eventCallback = null;
                    noAnimFinish();
                }
            });
            // Stored in milliseconds under the same key CheckImpl reads; a later check shows the
            // prompt again only after the server's frequency in hours has passed.
            PrefUtils.setCommonSP(this, "sp_key_last_show_time", System.currentTimeMillis());
            if (EventCallbackCache.eventCallback != null) {
                EventCallbackCache.eventCallback.onShowed();
            }
        } else {
            noAnimFinish();
        }
    }

    /**
     * Left empty so the back key cannot dismiss the prompt; it closes only through one of its two
     * buttons.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Passing 0 for both animations removes the closing transition, matching the no-animation flag
     * used when the activity is started.
     */
    private void noAnimFinish() {
        finish();
        overridePendingTransition(0, 0);
    }
}
