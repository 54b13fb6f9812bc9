/*
 * Picture-picking screen built on SysPhotoSelectorActivity. A photo chosen from the selector list,
 * the gallery or the camera arrives as a Uri in one of the selected callbacks. returnPicture then
 * either opens the result activity or hands the Uri back to the caller, depending on the function
 * extra read in onCreate. The back key and the back container both leave for the share activity
 * with shared set to true. The target activity classes come from getResultActivityClass and
 * getShareActivityClass.
 */
package com.melralin.snappic.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.melralin.stylesnappic.R;

import java.io.File;

import org.cyvirix.lib.io.ImageIntentUtil;
import org.cyvirix.lib.sysphotoselector.SysPhotoSelectorActivity;

public class PhotoSelectActivity extends SysPhotoSelectorActivity {
    Uri pendingUri = null;

    // 1为比较适图，并自动跳转  2为比较适图，适图结果回调
    protected int functionType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSelectorEnabled(true);

        getIntent();
        // 1为比较适图，并自动跳转  2为比较适图，适图结果回调
        functionType = getIntent().getIntExtra("function", 1);

        View imageView = findViewById(R.id.back_container);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the share activity and finishes this one, the same as pressing back in
                // onKeyDown.
                Intent newactivityintent = new Intent(PhotoSelectActivity.this, getShareActivityClass());
                newactivityintent.putExtra("shared", true);
                startActivity(newactivityintent);
                PhotoSelectActivity.this.finish();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null Uri is ignored here because the callbacks below already show a toast for it. Both
     * branches finish this screen and pass the Uri as a Parcelable extra under SelectPicturePath.
     */
    private void returnPicture(Uri pictureUri) {
        if (pictureUri != null) {
            if (functionType == 1) {
                Intent intent = new Intent(this, getResultActivityClass());
                intent.putExtra("SelectPicturePath", pictureUri);
                startActivity(intent);
                finish();
            } else if (functionType == 2) {
                Intent data = new Intent();
                data.putExtra("SelectPicturePath", pictureUri);
                // Uses result code 2 rather than RESULT_OK, so the calling activity has to test
                // for 2.
                setResult(2, data);
                finish();
            }
        }
    }

    @Override
    public void onCameraPictureSelected(Uri selectUri) {
        // A null Uri is reported with the no-storage warning instead of being forwarded.
        if (selectUri == null) {
            Toast.makeText(this, R.string.warning_no_sdmemory, Toast.LENGTH_LONG).show();
            return;
        }
        returnPicture(selectUri);
    }

    @Override
    public void onCameraPictureError(String err) {
        Toast.makeText(this, err, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGalleryPictureError(String err) {

    }

    @Override
    public void onGalleryPictureSelected(Uri selectUri) {
        if (selectUri == null) {
            Toast.makeText(this, R.string.warning_no_sdmemory, Toast.LENGTH_LONG).show();
            return;
        }
        returnPicture(selectUri);
    }

    @Override
    public void onPictureItemSelected(Uri selectUri) {
        if (selectUri == null) {
            Toast.makeText(this, R.string.warning_no_sdmemory, Toast.LENGTH_LONG).show();
            return;
        }
        returnPicture(selectUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that are not RESULT_OK are dropped without any message.
        if (resultCode == Activity.RESULT_OK) {
            // request 2: camera capture, request 1: gallery pick
            if (2 == requestCode) {
                // The camera result is read from a fixed capture path on external storage, so the
                // capture must already have been written there.
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/capture.jpg");
                Uri uri = Uri.fromFile(file);
                if (uri != null) {
                    onCameraPictureSelected(uri);
                } else if (data.getExtras() != null) {
                    uri = ImageIntentUtil.getImageUri(data);
                    onCameraPictureSelected(uri);
                } else {
                    onCameraPictureError(getResources().getString(R.string.pic_not_exist));
                }
            } else if (1 == requestCode) {
                // The gallery result prefers data.getData() and falls back to ImageIntentUtil only
                // when extras exist. A Uri that is still null is reported with take_pic_fail
                // through onGalleryPictureError.
                Uri uri = data.getData();
                if (uri == null) {
                    if (data.getExtras() != null) {
                        uri = ImageIntentUtil.getImageUri(data);
                    }
                }
                if (uri == null) {
                    onGalleryPictureError(getResources().getString(R.string.take_pic_fail));
                    return;
                }
                onGalleryPictureSelected(uri);
            }
        }
    }


    @Override
    public void refreshSelector() {
        super.refreshSelector();
    }

    /**
     * Returns null in this class. returnPicture type 1 uses this value as the Intent target, and
     * the share navigations use getShareActivityClass in the same way.
     */
    public Class getResultActivityClass() {
        return null;
    }

    public Class getShareActivityClass() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and redirected to the share activity; every other key
        // goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent newactivityintent = new Intent(PhotoSelectActivity.this, getShareActivityClass());
            newactivityintent.putExtra("shared", true);
            startActivity(newactivityintent);
            finish();
        } else
            return super.onKeyDown(keyCode, event);
        return true;
    }
}
