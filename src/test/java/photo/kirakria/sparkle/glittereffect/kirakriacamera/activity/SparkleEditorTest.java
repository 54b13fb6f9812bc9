/*
 * Drives the glitter editor (StarLighPicVideoActivity) and its photo preview under Robolectric
 * with native graphics, so the star detector reads real pixels. Screens pass pictures through
 * static fields of ImageHolder, which each test sets or reads before it builds the next screen.
 * Every asynchronous step is awaited by handing a condition to LocalServer.idleUntil. Saved output
 * is checked by counting files in DCIM/Camera before and after an action. Private state that the
 * editor inherits from the library's StarLightCameraActivity, the star list and the recording
 * flag, is read by reflection.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import meltavik.best.libfacestickercamera.image.ImageHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.LocalServer;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.TestPictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sparkle editor on a photo, then the preview it opens; real pixels, for the star detector. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SparkleEditorTest {
    File gallery;

    @Before
    public void setUp() {
        // Registers one camera with default info under id 0, so code in the editor's camera
        // ancestor that looks up cameras finds one.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Each test counts this folder before and after an action, so only the change in count
        // matters, not what earlier tests left there.
        gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    /**
     * A folder that does not exist yet makes listFiles return null, which counts as 0, so a first
     * save that creates the folder still reads as one more.
     */
    private static int photos(File dir) {
        File[] files = dir.listFiles();
        return files == null ? 0 : files.length;
    }

    @SuppressWarnings("unchecked")
    private static List<float[]> stars(Object editor) throws Exception {
        // The field lives on the library's StarLightCameraActivity, an ancestor of the editor,
        // which is why the lookup uses that class and not the editor's own. The test treats a
        // non-null list as the end of detection.
        Field field = meltavik.best.libfacestickercamera.activity.StarLightCameraActivity.class.getDeclaredField("stickerPoints");
        field.setAccessible(true);
        return (List<float[]>) field.get(editor);
    }

    @Test
    public void findsStarsAndSavesAPhotoThatThePreviewShows() throws Exception {
        Uri picture = TestPictures.file(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        ActivityController<StarLighPicVideoActivity> controller = Robolectric.buildActivity(StarLighPicVideoActivity.class,
                new Intent().putExtra("SelectPicturePath", picture)).setup();
        StarLighPicVideoActivity editor = controller.get();
        assertFalse(editor.isFinishing());
        LocalServer.idleUntil(() -> {
            try {
                return stars(editor) != null;
            } catch (Exception e) {
                // The lambda passed to idleUntil cannot throw checked reflection exceptions, so
                // they are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
        // The picked test picture yields exactly four star points.
        assertEquals(4, stars(editor).size());

        int before = photos(gallery);
        // Passing false makes the copy immutable, and ARGB_8888 fixes its pixel format. The frame
        // is saved here and later handed to the preview.
        Bitmap frame = ImageHolder.sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
        editor.saveToGallery(frame);
        // peek leaves the started intent in the queue, so getNextStartedActivity below still
        // returns it.
        LocalServer.idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        controller.pause().stop().destroy();
        assertEquals(before + 1, photos(gallery));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());

        // The preview reads its picture from ImageHolder.resultBitmap, so the saved frame is put
        // there before the preview is built from the editor's own intent.
        ImageHolder.resultBitmap = frame;
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next).setup().get();
        ImageView shown = (ImageView) preview.findViewById(meltavik.best.libfacestickercamera.R.id.img_preview);
        // The drawable is waited for rather than checked at once after setup.
        LocalServer.idleUntil(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void thePreviewSavesToTheGalleryAndGoesToTheCamera() throws Exception {
        // No intent is given here, so the preview's only input is this static bitmap.
        ImageHolder.resultBitmap = TestPictures.sparklyPhoto();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        int before = photos(gallery);
        preview.findViewById(meltavik.best.libfacestickercamera.R.id.img_save).performClick();
        LocalServer.idleUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        assertEquals(before + 1, photos(gallery));
        // This is the app's StarLightCameraActivity in this package, not the library class read by
        // reflection above.
        assertEquals(StarLightCameraActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aLongPressReleasedEarlySaysSoAndLeavesNoVideo() throws Exception {
        Uri picture = TestPictures.file(RuntimeEnvironment.getApplication().getCacheDir(), "pressed.jpg");
        StarLighPicVideoActivity editor = Robolectric.buildActivity(StarLighPicVideoActivity.class,
                new Intent().putExtra("SelectPicturePath", picture)).setup().get();
        // mCapture is the shutter. A press held on it starts a video recording.
        View shutter = editor.findViewById(meltavik.best.libfacestickercamera.R.id.mCapture);
        int before = photos(gallery);
        // The press goes down at time 0 at (10, 10) with no meta state.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The recording starts 800 ms into the press; the release comes well before its first second.
        Field recording = meltavik.best.libfacestickercamera.activity.StarLightCameraActivity.class.getDeclaredField("isVideoRecording");
        recording.setAccessible(true);
        // Polls up to 500 times at 10 ms, about 5 s, for the recording flag, and stops early once
        // it is true. If the flag never turns true, the test goes on anyway after the limit.
        for (int i = 0; i < 500 && !recording.getBoolean(editor); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        // The recording's clock runs off the UI thread, which stays free for the release.
        long idleStart = System.currentTimeMillis();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Draining the main looper must take under 2 s, so no queued task blocks it while
        // recording.
        assertTrue(System.currentTimeMillis() - idleStart < 2000);
        // The event times make the press 1000 ms long, from down at 0 to up at 1000.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        LocalServer.idleUntil(() -> "Recording time is too short!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Recording time is too short!", ShadowToast.getTextOfLatestToast());
        // An unchanged count shows that no video file was written to the gallery.
        assertEquals(before, photos(gallery));
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void withoutAPictureTheEditorCloses() {
        // With no picture in ImageHolder and no SelectPicturePath extra, the editor has nothing to
        // edit.
        ImageHolder.sourceBitmap = null;
        // A screen that finishes in onCreate goes straight to onDestroy.
        ActivityController<StarLighPicVideoActivity> controller = Robolectric.buildActivity(StarLighPicVideoActivity.class).create();
        // Only create() has run, and the editor has already asked to finish.
        assertTrue(controller.get().isFinishing());
        // Destroys the editor so its lifecycle ends.
        controller.destroy();
    }
}
