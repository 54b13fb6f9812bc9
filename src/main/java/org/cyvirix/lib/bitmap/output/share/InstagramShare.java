package org.cyvirix.lib.bitmap.output.share;

import android.app.Activity;
import android.graphics.Bitmap;

import org.cyvirix.lib.share.ShareUtil;

/**
 * Shares a picture to the Instagram app.
 */
public class InstagramShare {

    /** The flag is part of the call's form; the picture is sent as it is either way. */
    public static void share(Activity activity, Bitmap bitmap, boolean flag) {
        // The package name comes from ShareUtil.INSTAGRAM; a missing app gives a toast.
        SystemShare.shareTo(activity, bitmap, ShareUtil.INSTAGRAM, "Instagram");
    }
}
