package photo.kirakria.sparkle.glittereffect.kirakriacamera.rate;

import android.app.Activity;

import org.cyvirix.lib.browse.BrowseUtil;

/**
 * The rate prompt of the share screen: RateDialog2, whose five stars lead to the store page.
 */
public class PromptDialog {

    public void show(Activity activity) {
        new RateDialog2(activity).show();
    }

    public static void goToRate(Activity activity) {
        // Opens the store listing for this app's own package name.
        BrowseUtil.goToGooglePlay(activity, activity.getPackageName());
    }
}
