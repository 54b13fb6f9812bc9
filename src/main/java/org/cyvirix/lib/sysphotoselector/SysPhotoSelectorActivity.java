/*
 * Runs a photo picker screen: onCreate lays out a three-column grid fragment and the camera and
 * gallery buttons, then fills the grid from the media store once read access is held or the
 * permission dialog has answered. refreshSelector queries images on a worker thread and hands the
 * list to the fragment on the UI thread. Grid taps, launch failures and the returned results are
 * left to the subclass.
 */
package org.cyvirix.lib.sysphotoselector;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.service.ImageMediaItem;
import org.cyvirix.lib.stats.DisplayUtil;

/**
 * Photo picker: a grid of the device's photos, newest first, with buttons for the camera (request
 * 2, the picture written to .tmpb/capture.jpg on external storage) and the gallery (request 1).
 * Subclasses handle the results and the picks.
 */
public abstract class SysPhotoSelectorActivity extends FragmentActivity {
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private ImageGridFragment gridFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_photo_selector);
        findViewById(R.id.btn_camera).setOnClickListener(v -> openCamera());
        findViewById(R.id.btn_gallery).setOnClickListener(v -> openGallery());
        // Each cell is a third of the screen width, to match the three columns set below.
        gridFragment = ImageGridFragment.newInstance(DisplayUtil.getScreenWidth(this) / 3);
        gridFragment.setContext(this);
        gridFragment.setSingleMode(true);
        gridFragment.setNumColumns(3);
        int spacing = DisplayUtil.dip2px(this, 2);
        gridFragment.setSpacing(spacing, spacing);
        // A tap passes the tapped item's media URI to onPictureItemSelected.
        gridFragment.setItemClickListener((item, view) -> onPictureItemSelected(item.getMediaUri()));
        getSupportFragmentManager().beginTransaction().replace(R.id.ly_photo_grid, gridFragment).commit();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            refreshSelector();
        } else {
            // Three permissions are asked for, but only read access decides whether the grid loads
            // at once.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Refreshes whatever the answer; if the query then throws, queryImages returns what it
        // read and the grid shows it.
        refreshSelector();
    }

    /** Shows or hides the camera and gallery buttons. */
    public void setSelectorEnabled(boolean enabled) {
        findViewById(R.id.ly_selector).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Reads the photo list again, off the main thread, and shows it in the grid. */
    public void refreshSelector() {
        new Thread(() -> {
            final List<ImageMediaItem> images = queryImages();
            // Only the query runs on the worker; the fragment is updated on the UI thread.
            runOnUiThread(() -> gridFragment.loadImages(images, true));
        }).start();
    }

    private List<ImageMediaItem> queryImages() {
        List<ImageMediaItem> images = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once and leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                ImageMediaItem item = new ImageMediaItem();
                // Indexes follow the order of the columns array: id, display name, bucket name,
                // date added.
                item.setMediaId(cursor.getString(0));
                item.setDisplayName(cursor.getString(1));
                item.setAlbum(cursor.getString(2));
                item.setDateAdded(cursor.getLong(3));
                images.add(item);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return images;
    }

    private void openCamera() {
        // The camera writes its full picture to this one path every time.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/capture.jpg");
        // The .tmpb folder has to exist before the camera app can write into it.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            onCameraPictureError(e.getMessage());
        }
    }

    private void openGallery() {
        // ACTION_PICK on the external images URI, narrowed to image types, asks a gallery app for
        // one picture.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            onGalleryPictureError(e.getMessage());
        }
    }

    public abstract void onCameraPictureSelected(Uri selectUri);

    public abstract void onCameraPictureError(String err);

    public abstract void onGalleryPictureSelected(Uri selectUri);

    public abstract void onGalleryPictureError(String err);

    /**
     * Called from a grid tap with the tapped photo's media URI.
     */
    public abstract void onPictureItemSelected(Uri selectUri);
}
