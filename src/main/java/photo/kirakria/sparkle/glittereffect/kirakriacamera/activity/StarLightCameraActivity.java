/*
 * Runs the camera screen: onCreate wires a GPUStickerImage surface to a CameraLoader and the
 * buttons, onResume starts the preview once camera permission is held and onPause stops it. The
 * shutter calls the loader's camera, whose JPEG comes back in onPictureTaken to be downsampled,
 * turned upright and put in ImageHolder.sourceBitmap before StarLighPicVideoActivity opens. Album
 * and home open their screens and finish this one.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import meltavik.best.libfacestickercamera.camera.CameraLoader;
import meltavik.best.libfacestickercamera.camera.CameraProxy;
import meltavik.best.libfacestickercamera.image.ImageHolder;
import meltavik.best.libfacestickercamera.render.GPUStickerImage;

import org.cyvirix.lib.stats.DisplayUtil;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;

/**
 * The camera: the live preview, a shutter whose picture goes to the sparkle editor (through
 * ImageHolder.sourceBitmap), the album, the switch between cameras, and home.
 */
public class StarLightCameraActivity extends AppCompatActivity implements Camera.PictureCallback {
    private CameraLoader cameraLoader;
    /**
     * True from the shutter press until onPictureTaken, so a second press cannot call takePicture
     * while one is pending.
     */
    private boolean takingPicture;
    /**
     * The permission dialog pauses and resumes the activity; without this flag a refusal would
     * make each onResume ask again, so one request is made per activity instance.
     */
    private boolean permissionRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starlight_camera);
        GPUStickerImage preview = new GPUStickerImage(this);
        preview.setGLSurfaceView((GLSurfaceView) findViewById(R.id.camera_surface), true);
        cameraLoader = new CameraLoader(this, new CameraProxy(this), preview);
        cameraLoader.setCallback(new CameraLoader.Callback() {
            @Override
            public void onPreviewFailed() {
                Toast.makeText(StarLightCameraActivity.this, R.string.camera_unavailable, Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btn_shutter).setOnClickListener(v -> takePicture());
        findViewById(R.id.btn_album).setOnClickListener(v -> {
            startActivity(new Intent(this, CameraPhotoSelectorActivity.class));
            finish();
        });
        findViewById(R.id.btn_switch).setOnClickListener(v -> cameraLoader.switchCamera(
                DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenHeight(this)));
        findViewById(R.id.btn_home).setOnClickListener(v -> {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraLoader.startPreview(DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenHeight(this));
        } else if (!permissionRequested) {
            permissionRequested = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, as only the camera permission is requested; an empty
        // array leaves the preview off.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraLoader.startPreview(DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenHeight(this));
        }
    }

    @Override
    protected void onPause() {
        // The preview stops on every pause and starts again from onResume.
        cameraLoader.stopPreview();
        super.onPause();
    }

    private void takePicture() {
        // No shot without an open camera or while one is pending.
        if (cameraLoader.camera == null || takingPicture) {
            return;
        }
        takingPicture = true;
        cameraLoader.camera.takePicture(null, null, this);
    }

    /** The JPEG the camera took, turned upright (and mirrored for the front camera), goes to the editor. */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Cleared first, so the shutter works again even when decoding fails below.
        takingPicture = false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int maxSize = Math.max(DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenHeight(this));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the halved longer side still reaches the longer screen
        // side. Example: 4000×3000 on a 1080×1920 screen: 4000 / 2 = 2000 ≥ 1920 gives 2, then
        // 4000 / 4 = 1000 stops, so the picture decodes at 2000×1500.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (picture == null) {
            Toast.makeText(this, R.string.camera_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // The loader's display orientation is mirrored for the front camera; the picture's turn is not.
        boolean front = cameraLoader.isFrontCamera();
        Matrix matrix = new Matrix();
        // Example: a front camera at display orientation 270 turns by 90 and is then flipped left
        // to right; a back camera at 90 turns by 90.
        matrix.postRotate(front ? (360 - cameraLoader.displayOrientation) % 360 : cameraLoader.displayOrientation);
        if (front) {
            matrix.postScale(-1, 1);
        }
        ImageHolder.sourceBitmap = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
        // This activity is not finished here, so it stays under the editor.
        startActivity(new Intent(this, StarLighPicVideoActivity.class));
    }
}
