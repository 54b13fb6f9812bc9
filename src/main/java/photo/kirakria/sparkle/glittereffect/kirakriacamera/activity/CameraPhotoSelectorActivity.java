/*
 * Photo-picking screen built on the library selector that adds a banner ad and wires its
 * navigation. Picked results go to StarLighPicVideoActivity, while both the share target and the
 * back key lead to StarLightCameraActivity. On teardown it frees the banner and then releases the
 * shared bitmap cache.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.melralin.snappic.activity.PhotoSelectActivity;

import com.melralin.libcmadvertisement.businessbatmobi.viewBusinessBanner;

import meltavik.best.libfacestickercamera.image.BitmapCache;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;

public class CameraPhotoSelectorActivity extends PhotoSelectActivity {

    private viewBusinessBanner bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupBannerAd();
    }

    private void setupBannerAd() {
      // The container is made visible only from the load callback, so no empty banner space shows
      // when no ad arrives.
      FrameLayout container = (FrameLayout) findViewById(R.id.ly_banner_ad_container);
        bannerAd = new viewBusinessBanner(this).setContainer(container);
        bannerAd.setLoadListener(new viewBusinessBanner.OnLoadedListener() {
            @Override
            public void onLoaded() {
                container.setVisibility(View.VISIBLE);
            }
        });
        bannerAd.loadAd();
    }

    @Override
    public Class getResultActivityClass() {
        return StarLighPicVideoActivity.class;
    }

    @Override
    public Class getShareActivityClass() {
        return StarLightCameraActivity.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens the camera screen and finishes this one rather than returning to whatever
            // screen launched the selector.
            Intent intent = new Intent(this, getShareActivityClass());
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroyAd();
            Log.d("ad", "onDestroy: banner_dispose");
        }
        super.onDestroy();

        // The shared bitmap cache is released only after the base class has run its own onDestroy.
        BitmapCache.getInstance().release();
    }
}
