/*
 * Static handlers for the answers a user gives to the rating prompt. Each handler saves a "true"
 * flag through PreferenceUtil under its own key. markRated also opens the app's store page, and
 * markFeedbacked runs the caller's callback. The rated, feedback and later handlers then close the
 * shared dialog, which RateDialog stores here from its constructor.
 */
package org.cyvirix.lib.rate;

import android.content.Context;

import org.cyvirix.lib.browse.BrowseUtil;
import org.cyvirix.lib.feedback.FeedbackCallback;
import org.cyvirix.lib.stats.PreferenceUtil;
import org.cyvirix.lib.rate.dialog.RateDialog;

public class RateActions {

	private static int launchCountLimit = 5;

	public static RateDialog dialog;

	/**
	 * Cancels the dialog, then clears the reference, so a second call finds null and does nothing.
	 */
	public static void dismissDialog() {
		if (dialog != null) {
			dialog.cancel();
		}
		dialog = null;
	}

	public static void markLiked(Context context) {
		PreferenceUtil.save(context, "rate", "liked", "true");
	}

	public static void markNotLiked(Context context) {
		PreferenceUtil.save(context, "rate", "notLiked", "true");
	}

	public static void markRated(Context context) {
		PreferenceUtil.save(context, "rate", "rated", "true");
		BrowseUtil.goToGooglePlay(context, context.getPackageName());
		dismissDialog();
	}

	public static void markFeedbacked(Context context, FeedbackCallback callback) {
		PreferenceUtil.save(context, "rate", "feedbacked", "true");
		// The callback must be non-null; it runs before dismissDialog, so an exception here would
		// leave the dialog open.
		callback.onFeedback();
		dismissDialog();
	}

	public static void markLater(Context context) {
		PreferenceUtil.save(context, "rate", "latered", "true");
		dismissDialog();
	}

}
