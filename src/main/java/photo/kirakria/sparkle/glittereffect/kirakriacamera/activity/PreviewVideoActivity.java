package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.os.Bundle;

import meltavik.best.libfacestickercamera.activity.VideoPreviewActivity;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.analytics.ClickLogger;

/**
 * The sparkle video's preview: it shares through ShareVideoActivity, and after a save or back goes
 * to the camera, as the photo preview does.
 */
public class PreviewVideoActivity extends VideoPreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the extra is already on the intent when the base
        // class starts.
        getIntent().putExtra("ShareVideoActivity", ShareVideoActivity.class.getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class getTargetActivity() {
        // The screen a save or back leads to from the video preview.
        return StarLightCameraActivity.class;
    }

    @Override
    public void logEvent(String eventid) {
        ClickLogger.logPreviewClick(this, eventid);
    }
}
