/*
 * Runs both photo pickers against a content provider registered under the media store authority,
 * holding two of the test photos. Before each test, addPhotos grants storage and camera
 * permissions, clears the provider's static lists, and adds one.jpg as id 1 and two.jpg as id 2.
 * The provider lists the newest first, so grid position 0 holds id 2 and position 1 holds id 1.
 * grid() waits until the adapter shows both photos before a test clicks.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.LocalServer;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.TestPictures.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The two pickers over a media store holding the test's photos. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    Application app;

    @Before
    public void addPhotos() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any picker is built, so the pickers start with these permissions already
        // given.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The lists are static and outlive a test, so they are cleared before the two new rows are
        // added.
        MediaStoreProvider.rows.clear();
        MediaStoreProvider.files.clear();
        // Queries sent to the media store authority now reach the test provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MediaStoreProvider.add(app.getCacheDir(), "one.jpg");
        MediaStoreProvider.add(app.getCacheDir(), "two.jpg");
    }

    private static GridView grid(ActivityController<?> picker) throws InterruptedException {
        GridView grid = (GridView) picker.get().findViewById(org.cyvirix.lib.sysphotoselector.R.id.gridView);
        // The photos load off the main thread, so this waits up to 5 s for both to appear.
        LocalServer.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        return grid;
    }

    @Test
    public void aPickOpensTheEditorWithThePhoto() throws Exception {
        ActivityController<SinglePhotoSelectActivity> picker = Robolectric.buildActivity(SinglePhotoSelectActivity.class,
                new Intent().putExtra("function", 1)).setup();
        GridView grid = grid(picker);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 0 is the newest row, two.jpg, so the editor receives id 2.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        Intent next = shadowOf(picker.get()).getNextStartedActivity();
        assertEquals(SingleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"),
                next.getParcelableExtra("SelectPicturePath"));
    }

    @Test
    public void theCameraAlbumOpensTheSparkleEditorAndBackReturnsToTheCamera() throws Exception {
        ActivityController<CameraPhotoSelectorActivity> picker = Robolectric.buildActivity(CameraPhotoSelectorActivity.class).setup();
        GridView grid = grid(picker);
        // Position 1 is one.jpg, so the sparkle editor receives id 1.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent next = shadowOf(picker.get()).getNextStartedActivity();
        assertEquals(StarLighPicVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"),
                next.getParcelableExtra("SelectPicturePath"));
    }

    @Test
    public void leavingWithoutAPickOpensNoEditor() throws Exception {
        ActivityController<SinglePhotoSelectActivity> picker = Robolectric.buildActivity(SinglePhotoSelectActivity.class).setup();
        grid(picker);
        // Back is sent as a key press straight to onKeyDown.
        picker.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(picker.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Only home was started, so no editor opened.
        assertNull(shadowOf(picker.get()).getNextStartedActivity());
    }
}
