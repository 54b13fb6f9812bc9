package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.melralin.snappic.activity.SnapPicView;

import meltavik.best.libfacestickercamera.image.BitmapSaver;
import meltavik.best.libfacestickercamera.image.SaveCallback;

import org.cyvirix.lib.bitmap.BitmapLoader;
import org.cyvirix.lib.bitmap.output.save.SaveDIR;
import org.cyvirix.lib.stats.DisplayUtil;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;

/**
 * The single-photo editor on the square canvas (SnapPicView): the picture under
 * "SelectPicturePath", saved to the gallery and then shared as the preview shares.
 */
public class SingleActivity extends AppCompatActivity {
    public static SingleActivity instance;
    private SnapPicView canvasView;
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra("SelectPicturePath");
        picture = uri == null ? null : BitmapLoader.load(this, uri, 1280);
        if (picture == null) {
            Toast.makeText(this, R.string.pic_not_exist, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        instance = this;
        setContentView(R.layout.activity_single);
        canvasView = (SnapPicView) findViewById(R.id.square_view);
        int size = DisplayUtil.getScreenWidth(this);
        canvasView.getLayoutParams().width = size;
        canvasView.getLayoutParams().height = size;
        canvasView.setPictureBitmap(picture);
        canvasView.setOnBitmapMadeListener(this::save);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            v.setEnabled(false);
            canvasView.renderSquareBitmap(Math.max(picture.getWidth(), picture.getHeight()));
        });
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void save(final Bitmap result) {
        BitmapSaver.save(getApplicationContext(), result, SaveDIR.DCIM, Bitmap.CompressFormat.JPEG, new SaveCallback() {
            @Override
            public void onSaveDone(String path, Uri uri) {
                Intent intent = new Intent(SingleActivity.this, ShareActivity.class);
                intent.putExtra("keyShareBmp", uri.toString());
                intent.putExtra("keyShareBmpPath", path);
                intent.putExtra("shareBmpWidth", result.getWidth());
                startActivity(intent);
                findViewById(R.id.btn_save).setEnabled(true);
            }

            @Override
            public void onSaveFailed(Exception e) {
                Toast.makeText(SingleActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                findViewById(R.id.btn_save).setEnabled(true);
            }

            @Override
            public void onSaveProgress(int progress) {
            }
        });
    }
}
