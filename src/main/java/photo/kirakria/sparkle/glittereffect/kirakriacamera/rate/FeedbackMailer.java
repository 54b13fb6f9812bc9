/*
 * Opens a mail app with a feedback message already filled in with the app name, installed version
 * name, OS release and device model. The constructor fixes the app name and the mailto target.
 * sendFeedback then builds the intent and starts it from the stored Activity.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.rate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public class FeedbackMailer {
    private Context context;
    private String appName;
    private String feedbackAddress;

    public FeedbackMailer(Activity activity) {
        this.context = activity;
        this.appName = "SparkleCamera";
        this.feedbackAddress = "mailto:feedback@mail.example";
    }

    public void sendFeedback() {
        launchEmailIntent();
    }

    private void launchEmailIntent() {
        // ACTION_SENDTO with a mailto URI limits the handlers to mail apps. If no app can handle
        // it, startActivity throws ActivityNotFoundException, which the caller has to handle.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(this.feedbackAddress));
        intent.putExtra(Intent.EXTRA_SUBJECT, "for " + this.appName);
        intent.putExtra(Intent.EXTRA_TEXT, "App Name: " + this.appName + " android" + "\n" + "App Version:" + getVersionName(this.context) + "\n" + "System Version:" + Build.VERSION.RELEASE + "\n" + "Phone:" + Build.MODEL + "\n\n" + "Your Suggestion:" + "\n");
        this.context.startActivity(intent);
    }

    /**
     * Returns null when the package lookup fails, so the message body would then read "App
     * Version:null".
     */
    private String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
