package org.cyvirix.lib.browse;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens pages of other apps.
 */
public class BrowseUtil {

    /** The app's store page: in the Play Store app, or else in a browser. */
    public static void goToGooglePlay(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            // A second ActivityNotFoundException here is not caught.
            context.startActivity(intent);
        }
    }
}
