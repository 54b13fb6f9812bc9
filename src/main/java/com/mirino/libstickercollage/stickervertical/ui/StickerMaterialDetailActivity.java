/*
 * Reads the group from the "sticker" extra, shows its picture, name and description, and drives a
 * single action button through StickerDownloader. While the group is not downloaded, a tap starts
 * the download and the button shows progress; once it is downloaded, a tap applies it. Each
 * download callback posts its UI change through runOnUiThread, so it works on whichever thread
 * StickerDownloader reports.
 */
package com.mirino.libstickercollage.stickervertical.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mirino.libstickercollage.R;
import com.mirino.libstickercollage.stickervertical.sticker.StickerDownloader;
import com.mirino.libstickercollage.stickervertical.sticker.StickerGroup;

/**
 * One sticker group of the store ("sticker"): its picture and text, and a button that downloads
 * it, then applies it. With "for_result" applying hands the group back to the store.
 */
public class StickerMaterialDetailActivity extends AppCompatActivity {
    private StickerGroup group;
    private StickerDownloader downloader;
    private TextView actionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = (StickerGroup) getIntent().getSerializableExtra("sticker");
        // The return keeps onCreate from looking up views that were never inflated, since
        // setContentView has not run yet.
        if (group == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_sticker_material_detail);
        downloader = new StickerDownloader(this);
        Glide.with(this).load(group.getImage()).into((ImageView) findViewById(R.id.detail_image));
        ((TextView) findViewById(R.id.detail_name)).setText(group.getName());
        ((TextView) findViewById(R.id.detail_desc)).setText(group.getDesc());
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        actionView = (TextView) findViewById(R.id.detail_action);
        actionView.setOnClickListener(v -> {
            if (downloader.isGroupDownloaded(group)) {
                apply();
            } else {
                download();
            }
        });
        showState();
    }

    private void showState() {
        // Re-enables the button that download disabled, so the screen can be tapped again after a
        // finished or failed download. The label is chosen from the download state at that moment.
        actionView.setEnabled(true);
        actionView.setText(downloader.isGroupDownloaded(group) ? R.string.material_apply : R.string.material_free);
    }

    private void download() {
        // Disabled so that repeated taps cannot start a second download of the same group while
        // this one runs.
        actionView.setEnabled(false);
        downloader.downloadGroup(this, group, new StickerDownloader.DownloadCallback() {
            @Override
            public void onFinished() {
                runOnUiThread(() -> showState());
            }

            @Override
            public void onProgress(int progress, int total) {
                // Integer percentage, e.g. 3000 of 12000 bytes gives 3000 * 100 / 12000 = 25%. An
                // unknown or zero total blanks the label instead of dividing by it.
                runOnUiThread(() -> actionView.setText(total > 0 ? progress * 100 / total + "%" : ""));
            }

            @Override
            public void onFailed() {
                runOnUiThread(() -> {
                    Toast.makeText(StickerMaterialDetailActivity.this, R.string.material_download_failed, Toast.LENGTH_SHORT).show();
                    showState();
                });
            }
        });
    }

    private void apply() {
        // Without "for_result" no result is set, and finishing simply returns to the previous
        // screen.
        if (getIntent().getBooleanExtra("for_result", false)) {
            // The result carries the whole serialized group under the same "sticker" key this
            // screen was opened with.
            setResult(RESULT_OK, new Intent().putExtra("sticker", group));
        }
        finish();
    }
}
