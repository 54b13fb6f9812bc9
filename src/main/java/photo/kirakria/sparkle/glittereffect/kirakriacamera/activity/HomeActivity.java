/*
 * Home screen that plays one of two looping intro videos and routes the user onward. The variant
 * is chosen at random on each creation. It drives three things together: which video plays, which
 * still image stands in until rendering starts, and where a tap on the video or the try image
 * leads. Views are sized from the screen width in onCreate, and the player loops once prepared and
 * re-prepares itself after an error. Playback pauses with the still restored in onPause and
 * resumes in onStart.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melralin.libcmadvertisement.businessbatmobi.viewBusinessInterstitalTrigger;
import com.melralin.libcmadvertisement.config.AdUnitIds;

import java.io.IOException;

import org.cyvirix.lib.stats.DisplayUtil;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.view.BaseVideoView;

public class HomeActivity extends AppCompatActivity {
    private Uri videoUri;
    private BaseVideoView videoView;
    private Drawable firstFrame;
    private View clickVideoLayer;
    private viewBusinessInterstitalTrigger interstitialTrigger;

    /**
     * Holds 0 or 1 from pickVariant. 0 selects video 1, its first frame and the single-photo
     * selector; 1 selects video 2, its first frame and the camera screen.
     */
    private int videoVariant;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupVideo();
        bindNavigationButtons();
        loadFreeGifAndAd();

    }

    //picks one of the two home videos with equal chance
    private int pickVariant() {
        // Math.random()*100 truncates to 0..99, so values 0..49 give 0 and 50..99 give 1.
        return (int) (Math.random() * 100) < 50 ? 0:1;

    }
    private void loadFreeGifAndAd() {
       ImageView view = ((ImageView) findViewById(R.id.img_free_center));
        Glide.with(this)
                .load(R.drawable.gif_home_free)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);

        interstitialTrigger = new viewBusinessInterstitalTrigger(this);
        // The same image view that shows the GIF becomes the interstitial's trigger view.
        interstitialTrigger.setPlacementId(AdUnitIds.altPlacement1);
        interstitialTrigger.setTriggerView(view);
    }

    private void setupVideo() {
        videoVariant = pickVariant();
        videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + ( videoVariant < 1? R.raw.video_home1 : R.raw.video_home2));

        //layout video view to fit screen
        videoView = ((BaseVideoView)findViewById(R.id.video));
        videoView.getLayoutParams().width = DisplayUtil.getScreenWidth(this);
        // The height keeps a 1079:1220 aspect; for example, a 1080-pixel-wide screen gives
        // 1080*1220/1079 ≈ 1221.13, cut to 1221.
        videoView.getLayoutParams().height = (int) (DisplayUtil.getScreenWidth(this) * 1220 / 1079f);

        //layout click action area
        clickVideoLayer = findViewById(R.id.ly_click_video);
        clickVideoLayer.getLayoutParams().width = DisplayUtil.getScreenWidth(this);
        // The tap layer gets the same size as the video, so it covers exactly the video area.
        clickVideoLayer.getLayoutParams().height = (int) (DisplayUtil.getScreenWidth(this) * 1220 / 1079f);

        //layout bottom buttons
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((FrameLayout)findViewById(R.id.ly_bottom)).getLayoutParams();
        params.width = DisplayUtil.getScreenWidth(this);
        // The bottom panel takes whatever height the video leaves; on a 1080x1920 screen that is
        // 1920 - 1221.13 ≈ 698.87, cut to 698.
        params.height = (int) (DisplayUtil.getScreenHeight(this) - DisplayUtil.getScreenWidth(this) * 1220 / 1079f);
        //layout wave
        ImageView wave = (ImageView) findViewById(R.id.wave_img);
        wave.getLayoutParams().width = DisplayUtil.getScreenWidth(this);
        // The wave strip keeps an 80:720 ratio, so a 1080-wide screen gives 120.
        wave.getLayoutParams().height = (int) (DisplayUtil.getScreenWidth(this) * 80 / 720f);

        videoView.setVideoURI(videoUri);

        //show the first frame as background until the video renders
        firstFrame = getResources().getDrawable(
                videoVariant < 1? R.drawable.video_home1_first_frame : R.drawable.video_home2_first_frame );
        videoView.setBackground(firstFrame);

        //we need this to make sure we get to know when the video is actually playing
        videoView.setOnPreparedListener(
                new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        //clear the first frame once rendering starts
                        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                                    // A transparent ColorDrawable replaces the still image once
                                    // real frames are drawn, so the still never covers the playing
                                    // video.
                                    videoView.setBackground(new ColorDrawable(0));
                                    return true;
                                }
                                return false;
                            }
                        });
                        //seamless loop
                        mp.setLooping(true);
                        // Playback begins only after preparation, and this same listener starts it
                        // again after the error handler below re-prepares the player.
                        videoView.start();
                    }
                }
        );

        videoView.setOnErrorListener((p, w, e) -> {
                // On any error the player is reset, pointed back at the same URI and prepared
                // asynchronously, which leads back into the prepared listener to loop and start
                // again; an IOException there is only logged.
                p.reset();
            try {
                p.setDataSource(this, videoUri);
                p.prepareAsync();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Returning true reports the error as handled.
            return true;
        });
        //nav to next page when user taps anywhere in the click-action layer:
        clickVideoLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateNext();
            }
        });


    }

    private void bindNavigationButtons() {
        this.findViewById(R.id.starlight_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), StarLightCameraActivity.class);
                startActivity(intent);
                // Every navigation from here finishes the home screen, so back from the next
                // screen does not return to it.
                finish();
            }
        });
        findViewById(R.id.single_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, SinglePhotoSelectActivity.class);
                // Extra "function" = 1 is the same value navigateNext passes to this selector.
                intent.putExtra("function", 1);
                startActivity(intent);
                finish();
            }
        });
        this.findViewById(R.id.try_img).setOnClickListener((v -> navigateNext()));

    }

    private void navigateNext() {
        // Variant 0 leads to the single-photo selector and 1 to the camera screen, matching the
        // video that was shown.
        if(videoVariant == 0){
            Intent intent = new Intent(this, SinglePhotoSelectActivity.class);
            intent.putExtra("function", 1);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), StarLightCameraActivity.class));
            finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Resumes the looping video when the activity becomes visible again after onPause paused
        // it.
        if(!videoView.isPlaying()){
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(videoView.canPause()){
            videoView.pause();
        }
        // The still image is put back on pause, so it covers the view until the onInfo callback
        // clears it on the next rendering start.
        videoView.setBackground(firstFrame);
    }

}
