/*
 * Each test builds the home screen, clicks one of its buttons, checks that home finishes, and
 * checks which screen is started next.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Returns the intent the click started, which getNextStartedActivity consumes.
     */
    private static Intent clickOnHome(int id) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(id).performClick();
        assertTrue(home.isFinishing());
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void sparkleCameraOpensTheCamera() {
        Intent next = clickOnHome(photo.kirakria.sparkle.glittereffect.kirakriacamera.R.id.starlight_bt);
        assertEquals(StarLightCameraActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void photoEditorOpensThePickerForTheEditor() {
        Intent next = clickOnHome(photo.kirakria.sparkle.glittereffect.kirakriacamera.R.id.single_bt);
        assertEquals(SinglePhotoSelectActivity.class.getName(), next.getComponent().getClassName());
        // function must be 1; the default of 0 would mean the extra is missing.
        assertEquals(1, next.getIntExtra("function", 0));
    }

    @Test
    public void tryOpensOneOfTheTwo() {
        // The try button may open either screen, so both are accepted; the actual class name is
        // the failure message.
        String next = clickOnHome(photo.kirakria.sparkle.glittereffect.kirakriacamera.R.id.try_img).getComponent().getClassName();
        assertTrue(next, next.equals(StarLightCameraActivity.class.getName())
                || next.equals(SinglePhotoSelectActivity.class.getName()));
    }
}
