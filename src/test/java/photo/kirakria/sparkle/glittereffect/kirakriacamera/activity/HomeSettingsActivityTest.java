/*
 * Walks through the settings screen's actions in a single test: the version label, the rate dialog
 * and its positive button, feedback, share and follow. Each click's intent is taken with
 * getNextStartedActivity, which consumes it, so each check sees only the intent from the click
 * just before it.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeSettingsActivityTest {

    @Test
    public void ratesSendsFeedbackSharesAndFollows() {
        HomeSettingsActivity settings = Robolectric.buildActivity(HomeSettingsActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.text_versionname)).getText().toString());

        settings.findViewById(R.id.ly_rate).performClick();
        // The rate click shows a dialog, which ShadowDialog returns as the latest one.
        Dialog rate = ShadowDialog.getLatestDialog();
        // The dialog's views use the library's resource ids, not the app's R.
        assertEquals(settings.getString(R.string.rate_msg),
                ((TextView) rate.findViewById(org.cyvirix.lib.sysoperation.R.id.tips)).getText().toString());
        assertEquals(settings.getString(R.string.rate_ok),
                ((TextView) rate.findViewById(org.cyvirix.lib.sysoperation.R.id.rightbuttonText)).getText().toString());
        rate.findViewById(org.cyvirix.lib.sysoperation.R.id.rightbutton).performClick();
        // This intent is read from the application's shadow, not the activity's.
        assertEquals("market://details?id=" + settings.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The positive button also closes the dialog.
        assertFalse(rate.isShowing());

        settings.findViewById(R.id.ly_feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(settings).getNextStartedActivity().getAction());

        settings.findViewById(R.id.ly_share).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // Share opens a chooser, and the text intent sits inside it as EXTRA_INTENT.
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("Pretty Makeup"));

        settings.findViewById(R.id.ly_follow).performClick();
        // Follow opens a profile URL.
        assertEquals("http://instagram.com/_u/example_studio", shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
