package org.cyvirix.lib.bitmap.output.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shares a picture through the apps that take images: it is written as a JPEG to the app's
 * external cache and handed on through the app's FileProvider, with read access granted.
 */
public class SystemShare {

    public static void share(Activity activity, Bitmap bitmap) {
        Intent intent = shareIntent(activity, bitmap);
        if (intent != null) {
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }

    /** Sends the picture to the one app; says so when that app is not there. */
    static void shareTo(Activity activity, Bitmap bitmap, String packageName, String appName) {
        Intent intent = shareIntent(activity, bitmap);
        if (intent == null) {
            return;
        }
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, appName + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /** An ACTION_SEND intent with the picture, or null when it cannot be written. */
    static Intent shareIntent(Activity activity, Bitmap bitmap) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, "share.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
