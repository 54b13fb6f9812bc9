/*
 * Builds Android share intents and checks for the Instagram package; both methods are static and
 * keep no state.
 */
package org.cyvirix.lib.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Sharing through other apps.
 */
public class ShareUtil {
    public static final String INSTAGRAM = "com.instagram.android";

    /** Offers the text, and the picture at imagePath when there is one, to the apps that take it. */
    public static void shareText(Activity activity, String imagePath, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        if (imagePath != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
        }
        // The chooser uses title as its heading and asks for the receiving app each time.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static boolean isInstagramInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which gives
            // false.
            context.getPackageManager().getPackageInfo(INSTAGRAM, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
