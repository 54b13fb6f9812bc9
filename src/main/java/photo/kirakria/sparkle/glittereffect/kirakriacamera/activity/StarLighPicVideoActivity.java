/*
 * Runs the library's sparkle editor, first replacing ImageHolder.sourceBitmap with the picked
 * picture when the intent carries one, and supplies the app's preview, video and home screens and
 * its click logging.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.net.Uri;
import android.os.Bundle;

import meltavik.best.libfacestickercamera.image.ImageHolder;

import org.cyvirix.lib.bitmap.BitmapLoader;
import org.cyvirix.lib.stats.DisplayUtil;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.analytics.ClickLogger;

/**
 * The sparkle editor on a still photo: the picture picked (extra "SelectPicturePath") or the one
 * the camera left in ImageHolder.sourceBitmap, followed by the app's preview screens.
 */
public class StarLighPicVideoActivity extends meltavik.best.libfacestickercamera.activity.StarLightCameraActivity {
    public static StarLighPicVideoActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is in place while the parent sets up.
        instance = this;
        Uri picture = getIntent().getParcelableExtra("SelectPicturePath");
        if (picture != null) {
            // Loaded before super.onCreate, with the longer screen side as the limit; without the
            // extra, the bitmap the camera left in the holder stays.
            ImageHolder.sourceBitmap = BitmapLoader.load(this, picture,
                    Math.max(DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenHeight(this)));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public Class getPreviewActivityClass() {
        return PreviewActivity.class;
    }

    @Override
    public Class getVideoActivityClass() {
        return PreviewVideoActivity.class;
    }

    @Override
    public Class getHomeActivityClass() {
        return HomeActivity.class;
    }

    @Override
    public void logEvent(String tag) {
        ClickLogger.logCameraClick(this, tag);
    }

    @Override
    public void logFilterUsage(String name) {
        ClickLogger.logFilterClick(this, name);
    }

    @Override
    protected void logRecordEvent(String tag) {
        // Recording events go to the same camera click log as other taps.
        ClickLogger.logCameraClick(this, tag);
    }
}
