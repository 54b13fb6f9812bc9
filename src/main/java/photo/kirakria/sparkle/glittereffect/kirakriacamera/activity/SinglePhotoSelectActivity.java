package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import com.melralin.snappic.activity.PhotoSelectActivity;

/**
 * The photo picker of the single-photo editor: a pick opens SingleActivity, back goes home.
 */
public class SinglePhotoSelectActivity extends PhotoSelectActivity {

    @Override
    public Class getResultActivityClass() {
        return SingleActivity.class;
    }

    @Override
    public Class getShareActivityClass() {
        // Used as the share destination, which makes back from the picker go home.
        return HomeActivity.class;
    }
}
