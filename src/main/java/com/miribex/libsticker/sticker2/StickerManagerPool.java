/*
 * Caches one StickerManager per sticker mode in static fields, building it from the application
 * context on first use. A cached manager is rebuilt whenever it reports no items. Each mode has
 * its own branch with the same check, and a mode outside the listed branches gets null.
 */
package com.miribex.libsticker.sticker2;

import android.content.Context;

import com.miribex.libsticker.sticker.StickerManager;

public class StickerManagerPool {
    private static StickerManager allModeManager;
    private static StickerManager manager1;
    private static StickerManager manager2;
    private static StickerManager manager3;
    private static StickerManager manager4;
    private static StickerManager manager5;

    public static StickerManager getStickerManager(Context context, StickerModeManager.StickerMode mode) {
        // The application context keeps the static cache from holding on to an Activity.
        Context appContext = context.getApplicationContext();
        StickerManager manager = null;
        if (mode == StickerModeManager.StickerMode.STICKERALL) {
            // A cached manager with a count of zero or less is replaced, so an empty manager is
            // rebuilt on each call until one has items. Example: the first STICKER2 call creates
            // manager2, and later STICKER2 calls return that same object while its count stays
            // positive.
            if (StickerManagerPool.allModeManager == null || StickerManagerPool.allModeManager.getCount() <= 0) {
                StickerManagerPool.allModeManager = new StickerManager(appContext, mode);
            }
            manager = StickerManagerPool.allModeManager;
        } else if (mode == StickerModeManager.StickerMode.STICKER1) {
            if (StickerManagerPool.manager1 == null || StickerManagerPool.manager1.getCount() <= 0) {
                StickerManagerPool.manager1 = new StickerManager(appContext, mode);
            }
            manager = StickerManagerPool.manager1;
        } else if (mode == StickerModeManager.StickerMode.STICKER2) {
            if (StickerManagerPool.manager2 == null || StickerManagerPool.manager2.getCount() <= 0) {
                StickerManagerPool.manager2 = new StickerManager(appContext, mode);
            }
            manager = StickerManagerPool.manager2;
        } else if (mode == StickerModeManager.StickerMode.STICKER3) {
            if (StickerManagerPool.manager3 == null || StickerManagerPool.manager3.getCount() <= 0) {
                StickerManagerPool.manager3 = new StickerManager(appContext, mode);
            }
            manager = StickerManagerPool.manager3;
        } else if (mode == StickerModeManager.StickerMode.STICKER4) {
            if (StickerManagerPool.manager4 == null || StickerManagerPool.manager4.getCount() <= 0) {
                StickerManagerPool.manager4 = new StickerManager(appContext, mode);
            }
            manager = StickerManagerPool.manager4;
        } else if (mode == StickerModeManager.StickerMode.STICKER5) {
            if (StickerManagerPool.manager5 == null || StickerManagerPool.manager5.getCount() <= 0) {
                StickerManagerPool.manager5 = new StickerManager(appContext, mode);
            }
            manager = StickerManagerPool.manager5;
        }
        return manager;
    }
}
