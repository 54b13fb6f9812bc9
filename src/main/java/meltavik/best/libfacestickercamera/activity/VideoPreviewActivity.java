/*
 * Shows a recorded video full screen on a loop and offers save, share and back actions. onCreate
 * reads the video path, size, an aspect flag and share-screen class names from the launching
 * intent, then wires the buttons. Each onResume builds the Handler, sizes the VideoView and starts
 * a thread that, after 500 ms, posts message 4 so playback starts on the main thread. The save
 * button posts message 1 to that same handler, so it depends on onResume having run. The saved
 * flag, set by saving or sharing, decides whether back pauses and leaves or goes straight to
 * getTargetActivity().
 */
package meltavik.best.libfacestickercamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import meltavik.best.libfacestickercamera.R;

import org.cyvirix.lib.stats.DisplayUtil;

import java.io.File;

public class VideoPreviewActivity extends android.support.v7.app.AppCompatActivity {

    private View shareLayout;
    private FrameLayout bottomTool;
    private View saveButton;
    private VideoView videoView;
    private String videoPath;
    private Handler handler;
    /**
     * Becomes true after a save or a share launch. From then on, back skips the popup check and
     * the pause and opens the target activity directly.
     */
    private Boolean saved = false;
    /**
     * When this popup is showing, back closes it and clears the field instead of leaving the
     * screen.
     */
    private PopupWindow sharePopup;
    private int screenWidth;
    private int screenHeight;
    /**
     * 0 selects full-screen sizing in onResume. Any other value selects a screen-width box with
     * 4:3 height and black button icons.
     */
    private int videoRadio;
    private int videoWidth;
    private int videoHeight;
    private ImageView backButton;
    private ImageView shareButton;
    private String shareActivityName;
    private String shareVideoActivityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_stickervideopreview);
        screenWidth = DisplayUtil.getScreenWidth(getApplicationContext());
        screenHeight = DisplayUtil.getScreenHeight(getApplicationContext());

        shareActivityName = getIntent().getStringExtra("ShareActivity");
        shareVideoActivityName = getIntent().getStringExtra("ShareVideoActivity");
        videoPath = getIntent().getStringExtra("videopath");
        // If the extra is absent, the width falls back to the screen width and the height to the
        // screen height.
        videoWidth = getIntent().getIntExtra("videoW", DisplayUtil.getScreenWidth(this));
        videoHeight = getIntent().getIntExtra("videoH", DisplayUtil.getScreenHeight(this));
        // A missing extra gives 0, which means the full-screen layout.
        videoRadio = getIntent().getIntExtra("videoradio", 0);
        initViews();

    }

    private void initViews() {

        saveButton = findViewById(R.id.img_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("videopreview_bt_save");
                // Message 1 runs the save path in the handler, which is created in onResume.
                handler.sendEmptyMessage(1);
            }
        });

        backButton = (ImageView) findViewById(R.id.img_back);
        shareButton = (ImageView) findViewById(R.id.img_share);

        findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This matches the logic in onKeyDown, so the on-screen back button and the
                // hardware back key behave the same way.
                if (!saved) {
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismiss();
                        sharePopup = null;
                    } else {
                        goBack();
                    }
                } else {

                    logEvent("videopreview_bt_back");
                    Intent intent = new Intent(VideoPreviewActivity.this, getTargetActivity());
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0,0);
                }
            }
        });


        shareLayout = findViewById(R.id.ly_share);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("videopreview_bt_share");
                shareVideo();
            }
        });

        videoView = (VideoView) findViewById(R.id.vv_main_vedio);
        bottomTool = (FrameLayout) findViewById(R.id.bottom_tool);


    }

    private void applyButtonIcons() {
        Bitmap backBmp = BitmapFactory.decodeResource(getResources(), R.drawable.camera_btn_back_black);
        Bitmap shareBmp = BitmapFactory.decodeResource(getResources(), R.drawable.camera_btn_share_black);
        backButton.setImageBitmap(backBmp);
        shareButton.setImageBitmap(shareBmp);
        ((TextView) findViewById(R.id.text_back)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.text_share)).setTextColor(Color.BLACK);
    }

    protected void shareVideo() {
        if (videoPath != null) {
            if (videoPath != null) {
                File file = new File(videoPath);
                if (file != null && file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    // Asks the system media scanner to index the file so that other apps can list
                    // it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intent);
                }
            }
            try {
                // The share screen is resolved by name from the "ShareVideoActivity" extra. If no
                // class has that name, the stack trace is printed, nothing is launched and saved
                // stays false.
                Intent intent = new Intent(VideoPreviewActivity.this, Class.forName(shareVideoActivityName));
                intent.putExtra("uri", videoPath);
                // Request code 272. onActivityResult looks only at the result code.
                startActivityForResult(intent, 273 - 1);
                saved = true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing here. Each button handler passes its event id, so an override can record
     * presses.
     */
    public void logEvent(String eventid) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        prepareView();

        // A fresh Handler is made on each resume on the main thread, so both message 1 (save) and
        // message 4 (play) run on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) { //save
                    saved = true;
                    if (videoPath != null) {
                        File file = new File(videoPath);
                        // Only an existing file gets the scan, the toast and the move to the
                        // target activity. Otherwise saved is still set but the screen stays open.
                        if (file != null && file.exists()) {
                            Uri uri = Uri.fromFile(file);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            sendBroadcast(intent);
                            Toast.makeText(VideoPreviewActivity.this, R.string.preview_save_done, Toast.LENGTH_SHORT).show();
                            Intent intent2 = new Intent(VideoPreviewActivity.this, getTargetActivity());
                            intent2.setFlags(
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent2);
                            VideoPreviewActivity.this.finish();
                        }
                    }
                } else if (msg.what == 4) {
                    playVideo();
                }


            }
        };

        if (videoRadio == 0) {
            videoView.getLayoutParams().height = DisplayUtil.getScreenHeight(this);
            videoView.getLayoutParams().width = DisplayUtil.getScreenWidth(this);

        } else {
            videoView.getLayoutParams().width = DisplayUtil.getScreenWidth(this);
            // Example: with a 1080-pixel-wide screen, the height is 1080 * 4 / 3 = 1440.
            videoView.getLayoutParams().height = (int) (DisplayUtil.getScreenWidth(this) * 4f / 3f);
            applyButtonIcons();


        }

        // start playback shortly after the layout has been set up
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sleep runs on a background thread so the UI thread is not blocked.
                    // Playback itself is handed back through message 4.
                    Thread.sleep(500);
                    handler.sendEmptyMessage(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * An empty hook, called at the start of every onResume before the handler and layout are set
     * up.
     */
    public void prepareView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void playVideo() {
        videoView.setVideoPath(videoPath);
        MediaController mc = new MediaController(this);
        // The VideoView has no controller attached, so no playback controls appear on screen.
        videoView.setMediaController(null);
        mc.setMediaPlayer(videoView);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // Once playback is prepared it starts at once and loops.
                mp.setLooping(true);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the path is set again and playback restarted.
                videoView.setVideoPath(videoPath);
                videoView.start();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d("xlb", "video view ERROr:" + what + "   extra:" + extra);
                // Returning true marks the error as handled, so VideoView shows no error dialog.
                // The error is only logged.
                return true;
            }
        });
    }

    protected void goBack() {
        // Playback is paused before this screen is left.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        Intent intent = new Intent(VideoPreviewActivity.this, getTargetActivity());
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
        overridePendingTransition(0,0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!saved) {
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                    sharePopup = null;
                } else {
                    goBack();
                }
            } else {
                Intent intent = new Intent(VideoPreviewActivity.this, getTargetActivity());
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);

            }
        }

        return false;
    }


    /**
     * Every navigation intent in this class uses this class as its destination.
     */
    public Class getTargetActivity() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code 273 closes the preview. Any other result leaves it open.
        switch (resultCode) {
            case 273:
                finish();
                break;
        }
    }
}
