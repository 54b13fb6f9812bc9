/*
 * Opens the app's camera screen with camera permission and two shadow cameras: a back one with id
 * 0 and orientation 90, and a front one with id 1 and orientation 270. It then feeds a JPEG to the
 * picture callback and checks two things: the editor is started next, and ImageHolder holds the
 * decoded picture turned to upright.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.Manifest;
import android.hardware.Camera;

import meltavik.best.libfacestickercamera.image.ImageHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.TestPictures;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StarLightCameraActivityTest {

    @Test
    public void opensTheCameraAndHandsATakenPictureToTheEditor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);

        StarLightCameraActivity camera = Robolectric.buildActivity(StarLightCameraActivity.class).setup().get();
        // With both cameras registered, setup opens id 1, the front camera.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // Cleared so the size checks below can only read the bitmap that this capture stores.
        ImageHolder.sourceBitmap = null;
        camera.findViewById(R.id.btn_shutter).performClick();
        // The test calls the picture callback itself with a JPEG of the 200x150 sparkly photo and
        // no camera object.
        camera.onPictureTaken(TestPictures.jpeg(TestPictures.sparklyPhoto()), null);
        assertEquals(StarLighPicVideoActivity.class.getName(),
                shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        // The 200x150 shot comes out upright: turned a quarter.
        assertEquals(150, ImageHolder.sourceBitmap.getWidth());
        assertEquals(200, ImageHolder.sourceBitmap.getHeight());
    }
}
