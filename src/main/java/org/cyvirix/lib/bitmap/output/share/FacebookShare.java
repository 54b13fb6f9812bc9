package org.cyvirix.lib.bitmap.output.share;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Shares a picture to the Facebook app.
 */
public class FacebookShare {

    public static void share(Activity activity, Bitmap bitmap) {
        // Targets that package only; a toast is shown when the app is absent.
        SystemShare.shareTo(activity, bitmap, "com.facebook.katana", "Facebook");
    }
}
