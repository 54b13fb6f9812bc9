/*
 * Robolectric tests of ShareActivity, opened each time with the same intent carrying a test
 * picture's URI, path and a width of 200. They check the share intents, the back-home navigation
 * and the rate prompt, which shows on the second visit, no longer once the user has rated, and
 * leads to a feedback mail for few stars. Visits build new activities within one test, so the
 * visit count these tests rely on outlives each activity.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.TestPictures;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.rate.RateDialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share screen: its intents, and the rate prompt on every second visit until answered. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    Application app;
    Intent share;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Uri picture = TestPictures.file(app.getCacheDir(), "saved.png");
        // keyShareBmp holds the URI as a string and keyShareBmpPath its file path.
        share = new Intent(app, ShareActivity.class).putExtra("keyShareBmp", picture.toString())
                .putExtra("keyShareBmpPath", picture.getPath()).putExtra("shareBmpWidth", 200);
    }

    private ShareActivity visit() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // A second of main-looper time lets the screen's posted and delayed tasks run before the
        // test checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void sharesThePictureToTheChosenApp() throws Exception {
        ShareActivity activity = visit();
        activity.findViewById(R.id.btn_share_more).performClick();
        // SystemShare.share wraps the send intent in a chooser with a null title, so the real
        // intent is read back from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading one byte through the content resolver shows the content URI resolves to the
        // written JPEG.
        assertTrue(app.getContentResolver().openInputStream(stream).read() >= 0);

        activity.findViewById(R.id.btn_share_facebook).performClick();
        // shareTo sets the target package on the send intent, and the recorded started intent
        // carries it.
        assertEquals("com.facebook.katana", shadowOf(activity).getNextStartedActivity().getPackage());
        activity.findViewById(R.id.btn_share_instagram).performClick();
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void backHomeClearsTheWayToHome() {
        ShareActivity activity = visit();
        activity.findViewById(R.id.btn_back_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    /**
     * The first visit shows no dialog and the second shows RateDialog2; five stars then Rate opens
     * the market page through the application context.
     */
    @Test
    public void asksForARatingOnTheSecondVisitUntilRated() {
        visit();
        assertNull(ShadowDialog.getLatestDialog());
        visit();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof RateDialog2 && prompt.isShowing());

        prompt.findViewById(R.id.iv_star_5).performClick();
        prompt.findViewById(R.id.iv_rate).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // Reset clears the remembered dialog, so the null check sees only what the two later
        // visits show.
        ShadowDialog.reset();
        visit();
        visit();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fewStarsLeadToAFeedbackMail() {
        visit();
        visit();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.iv_star_2).performClick();
        prompt.findViewById(R.id.iv_feedback).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version:1.0"));
    }
}
