package com.calnevio.scences.obrivio.util;

import android.content.Context;

/**
 * Status bar helpers.
 */
public class StatusBarUtils {

    /** Closes the notification shade, where the system lets an app do it. */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBar = context.getSystemService("statusbar");
            statusBar.getClass().getMethod("collapsePanels").invoke(statusBar);
        } catch (Exception e) {
            // Newer systems keep the shade to themselves; the notification is gone either way.
        }
    }
}
