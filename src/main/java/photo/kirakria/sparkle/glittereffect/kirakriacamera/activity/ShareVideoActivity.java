/*
 * Offers the saved video file named by the "uri" extra: back just closes the screen, home returns
 * to HomeActivity and reports result 273, and share logs the click and opens the system chooser
 * for an mp4 stream.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.analytics.ClickLogger;

/**
 * Shares the video under "uri" through the apps that take videos. Home answers 273, which closes
 * the video preview behind it.
 */
public class ShareVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        final String video = getIntent().getStringExtra("uri");
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_back_home).setOnClickListener(v -> {
            // CLEAR_TOP removes the activities above an existing HomeActivity in the task instead
            // of stacking another one.
            startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            // Set before finish, so an activity that started this one for a result receives 273.
            setResult(273);
            finish();
        });
        findViewById(R.id.btn_share_more).setOnClickListener(v -> {
            ClickLogger.logShareClick(this, "video");
            Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4")
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(video)));
            startActivity(Intent.createChooser(send, null));
        });
    }
}
