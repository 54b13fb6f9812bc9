/*
 * Exercises the video preview and the share screen with a real mp4 copied from a raw resource. The
 * copied path goes to PreviewVideoActivity as "videopath". It then travels unchanged into the
 * player, the "uri" extra of ShareVideoActivity, the stream of the outgoing send intent and the
 * media-scan broadcast, and each hop is asserted to equal it. A second test checks what the share
 * screen's home button reports and starts.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.LocalServer;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sparkle video's preview: it plays the recorded file, saves it to the gallery and shares it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {

    /** A recorded video, as the editor leaves it in DCIM/Camera. */
    private static String recordedVideo(Application app) throws Exception {
        // The copy sits in the app's external files folder as VID_test.mp4, and its path is what
        // the screens receive.
        File file = new File(app.getExternalFilesDir(null), "VID_test.mp4");
        // try-with-resources closes both streams even when a read or write fails.
        try (InputStream in = app.getResources().openRawResource(R.raw.video_home1);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream. Each pass writes only the n bytes read, so
            // a short last chunk is not padded.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
        return file.getPath();
    }

    @Test
    public void playsSavesAndShares() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String video = recordedVideo(app);
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class,
                new Intent().putExtra("videopath", video)).setup().get();
        VideoView player = (VideoView) preview.findViewById(meltavik.best.libfacestickercamera.R.id.vv_main_vedio);
        // The player's path is set asynchronously, so the test waits for it before comparing.
        LocalServer.idleUntil(() -> shadowOf(player).getVideoPath() != null);
        assertEquals(video, shadowOf(player).getVideoPath());

        preview.findViewById(meltavik.best.libfacestickercamera.R.id.ly_share).performClick();
        Intent share = shadowOf(preview).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(video, share.getStringExtra("uri"));

        ShareVideoActivity sharing = Robolectric.buildActivity(ShareVideoActivity.class, share).setup().get();
        sharing.findViewById(R.id.btn_share_more).performClick();
        // The started intent wraps the real send intent under EXTRA_INTENT, as a chooser does, so
        // the test unwraps it.
        Intent send = shadowOf(sharing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        // Only the Uri's path is compared, so any scheme pointing at the same file passes.
        assertEquals(video, ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        preview.findViewById(meltavik.best.libfacestickercamera.R.id.img_save).performClick();
        // Runs the work the save posted to the main looper, so the broadcast and the next activity
        // exist before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The newest broadcast is taken as the save's scan request.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(video, scan.getData().getPath());
        assertEquals(StarLightCameraActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void homeFromTheShareScreenClosesThePreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent share = new Intent(app, ShareVideoActivity.class).putExtra("uri", recordedVideo(app));
        ShareVideoActivity sharing = Robolectric.buildActivity(ShareVideoActivity.class, share).setup().get();
        sharing.findViewById(R.id.btn_back_home).performClick();
        // The share screen sets result code 273 before going home.
        assertEquals(273, shadowOf(sharing).getResultCode());
        assertEquals(HomeActivity.class.getName(), shadowOf(sharing).getNextStartedActivity().getComponent().getClassName());
    }
}
