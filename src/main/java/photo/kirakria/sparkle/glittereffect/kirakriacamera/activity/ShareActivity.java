/*
 * Final share screen that loads the finished picture, shows it as a thumbnail that can be zoomed
 * to fit the screen, and hands it to Facebook, Instagram or the system share sheet. The picture
 * comes from a URI extra, with a file-path decode as fallback, or from the bitmap store when no
 * URI is given. If all of these fail, the screen toasts and closes before any view is wired.
 * onResume runs a once-per-instance counter that alternates between recording a visit and showing
 * a rating prompt. The back-home button returns to HomeActivity and finishes the other editing
 * screens through their static instances.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.umeng.analytics.MobclickAgent;
import com.melralin.libcmadvertisement.businessbatmobi.viewBusinessInterstital;
import com.melralin.libcmadvertisement.businessbatmobi.viewBusinessNative;
import com.melralin.libcmadvertisement.config.AdUnitIds;

import java.util.HashMap;

import org.cyvirix.lib.bitmap.BitmapLoader;
import org.cyvirix.lib.bitmap.output.share.FacebookShare;
import org.cyvirix.lib.bitmap.output.share.InstagramShare;
import org.cyvirix.lib.bitmap.output.share.SystemShare;
import meltavik.best.libfacestickercamera.image.BitmapStore;
import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.lib.stats.PreferenceUtil;

import photo.kirakria.sparkle.glittereffect.kirakriacamera.R;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.analytics.ClickLogger;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.analytics.FilePathResolver;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.rate.PromptDialog;
import photo.kirakria.sparkle.glittereffect.kirakriacamera.util.ChanceRoller;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private Bitmap shareBitmap;
    private String sharePath;
    private ImageView bigPreview;

    private float[] pivotPoint; //方法计算用的缓存,表示缩放中心
    private View touchMask;

    private float fitScale; //表示可适配进入屏幕的最大缩放
    /**
     * Guards checkShareReward so it counts at most once per instance, even though onResume runs on
     * every return from a share app.
     */
    private boolean shouldCountShare = true;

    private viewBusinessInterstital backHomeAd;
    private FirebaseRemoteConfig remoteConfig;
    private boolean backHomeAdEnabled = false;
    private ViewGroup bottomAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ClickLogger.logActivityClick(this, "pic_share");

        Intent intent = getIntent();

        if (intent != null) {
            String shareBmpPath = intent.getStringExtra("keyShareBmp");
            sharePath = intent.getStringExtra("keyShareBmpPath");
            if (shareBmpPath != null) {
                // The limit for the picture's longer side, 960 when the sender gives none.
                int maxsize = intent.getIntExtra("shareBmpWidth", 960);
                Uri shareUri = Uri.parse(shareBmpPath);
                shareBitmap = BitmapLoader.load(this, shareUri, maxsize);
            } else {
                shareBitmap = BitmapStore.load("camera_ori_img");
            }

            // Fallback when the sized load fails or yields a recycled bitmap: the URI is resolved
            // to a file path and decoded with no size limit.
            if ((shareBitmap == null || shareBitmap.isRecycled()) && shareBmpPath != null) {
                Uri shareUri = Uri.parse(shareBmpPath);
                String realPathFromURI = FilePathResolver.getRealPathFromUri(this, shareUri);
                shareBitmap = BitmapFactory.decodeFile(realPathFromURI);
            }

        }

        // Also covers a missing intent; views and ads are set up only when a usable bitmap exists,
        // so later handlers can rely on shareBitmap.
        if (shareBitmap == null || shareBitmap.isRecycled()) {
            Toast.makeText(this, R.string.tips_share_error, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            initViews();
            initBackHomeAd();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        checkShareReward();
    }

    private void initViews() {
        this.findViewById(R.id.btn_back).setOnClickListener(this);
        this.findViewById(R.id.btn_back_home).setOnClickListener(this);
        this.findViewById(R.id.btn_share_instagram).setOnClickListener(this);

        this.findViewById(R.id.btn_share_facebook).setOnClickListener(this);
        this.findViewById(R.id.btn_share_more).setOnClickListener(this);

        ImageView imageView = (ImageView) this.findViewById(R.id.iv_share_bmp_preview);
        imageView.setImageBitmap(shareBitmap);
        imageView.setOnClickListener(this);

        bigPreview = (ImageView) findViewById(R.id.iv_share_big_bmp_preview);

        touchMask = findViewById(R.id.touch_event_mask_view);
        touchMask.setOnClickListener(this);

        bottomAdContainer = ((ViewGroup) findViewById(R.id.ly_bottomad_container));
        viewBusinessNative ad = new viewBusinessNative(this);
        // The native ad view is added to the bottom container right after its load request,
        // without waiting for a result.
        ad.loadAd(AdUnitIds.altPlacement2);

        bottomAdContainer.addView(ad);
    }

    public void checkShareReward() {
        if (shouldCountShare) {
            // The counter is a string preference: missing or "0" stores "1", "1" schedules the
            // prompt and stores "0", and "100" leaves it alone. Visits therefore alternate: one
            // records 1, the next shows the prompt and resets.
            String shareCountStr = PreferenceUtil.get(this, "star_light", "star_light_share_into_num");
            if (shareCountStr == null || Integer.parseInt(shareCountStr) == 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put("star_light_share_into_num", String.valueOf(1));
                PreferenceUtil.put(this, "star_light", map);

            } else if (Integer.parseInt(shareCountStr) == 100) {
            } else if (Integer.parseInt(shareCountStr) == 1) {
                // The prompt waits one second and is skipped if the activity is finishing by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()){
                            new PromptDialog().show(ShareActivity.this);
                        }
                    }
                }, 1000);
                HashMap<String, String> map = new HashMap<>();
                map.put("star_light_share_into_num", String.valueOf(0));
                PreferenceUtil.put(this, "star_light", map);
            }
            shouldCountShare = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_bmp_preview:
                zoomInPreview();
                break;
            case R.id.touch_event_mask_view:
                zoomOutPreview();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_back_home: {
                Intent intent = new Intent(this, HomeActivity.class);
                // If a HomeActivity is still in the task, CLEAR_TOP closes everything above it
                // instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The back-home ad is skipped when PreviewActivity's share ad already showed, or
                // when the roll in initBackHomeAd failed and left the ad null.
                if (!ChanceRoller.adShown && backHomeAd != null) backHomeAd.show();
                // Other screens of the flow are finished through their static instance fields,
                // each checked for null since it may already be gone.
                if (PreviewActivity.instance != null)  PreviewActivity.instance.finish();
                if (StarLighPicVideoActivity.instance != null)  StarLighPicVideoActivity.instance.finish();
                if (SingleActivity.instance != null)  SingleActivity.instance.finish();
                finish();
            }
            break;
            case R.id.btn_share_facebook:
                ClickLogger.logShareClick(this, "facebook");
                FacebookShare.share(this, shareBitmap);
                break;
            case R.id.btn_share_instagram:
                ClickLogger.logShareClick(this, "instagram");
                InstagramShare.share(this, shareBitmap, false);
                break;
            case R.id.btn_share_more:
                ClickLogger.logShareClick(this, "more");
                SystemShare.share(this, shareBitmap);
                break;

        }
    }

    private void computeTransform() {
        // 根据bitmap调整高度
        int maxHeight = (int) (bigPreview.getWidth() * (1f * shareBitmap.getHeight() / shareBitmap.getWidth()));
        ViewGroup.LayoutParams params = bigPreview.getLayoutParams();
        params.height = maxHeight;
        bigPreview.setLayoutParams(params);
        bigPreview.setImageBitmap(shareBitmap);

        // 缩放比
        // 计算图片缩放到适应屏幕时对应的尺寸
        float screenWidth = DisplayUtil.getScreenWidth(this);
        float screenHeight = DisplayUtil.getScreenHeight(this);
        float width = bigPreview.getWidth();
        float height = maxHeight;
        // This is the largest scale at which the whole view still fits the screen; the smaller of
        // the two ratios wins.
        float validScale = Math.min(screenWidth / width, screenHeight / height);

        // targetPoint(x, y): one point on screen, which indicates the picture location after scaling.
        float targetX = Math.round((screenWidth - width * validScale) * 0.5f);
        float targetY = Math.round((screenHeight - height * validScale) * 0.5f);

        int[] location = new int[2];
        bigPreview.getLocationOnScreen(location);
        float screenPointX = 0;
        float screenPointY = 0;
        float srcX = location[0];
        float srcY = location[1];
        targetX = targetX - srcX;
        // Targets are shifted into the view's own coordinates by subtracting its on-screen
        // position, since animation pivots are measured from the view's top-left.
        targetY = targetY - srcY;

        fitScale = validScale;
        // Example: screen 1080x1920, view 540x540 at screen (270, 400): scale = min(2, 3.56) = 2,
        // target = (0, 420) - (270, 400) = (-270, 20), pivot = (270, -20).
        pivotPoint = computePivot(new float[]{screenPointX, screenPointY}, new float[]{targetX, targetY}, validScale);
    }

    private void zoomInPreview() {
        touchMask.setVisibility(View.VISIBLE);
        bigPreview.setVisibility(View.VISIBLE);
        // Pivot and scale are computed on the first zoom and cached, so later zooms reuse them
        // even if the layout changes.
        if (pivotPoint == null) {
            computeTransform();
        }
        // 缩放
        ScaleAnimation animation = new ScaleAnimation(1.0f, fitScale, 1.0f, fitScale, pivotPoint[0], pivotPoint[1]);
        animation.setDuration(300);
        // fillAfter keeps the enlarged state after the 300 ms animation ends; zoom-out sets no
        // fillAfter, and the view is already invisible by then.
        animation.setFillAfter(true);
        bigPreview.setAnimation(animation);
        animation.start();
    }

    private void zoomOutPreview() {
        touchMask.setVisibility(View.GONE);
        bigPreview.setVisibility(View.INVISIBLE);
        if (pivotPoint == null) {
            computeTransform();
        }
        // 缩放
        ScaleAnimation animotion = new ScaleAnimation(fitScale, 1.0f, fitScale, 1.0f, pivotPoint[0], pivotPoint[1]);
        animotion.setDuration(300);
        bigPreview.setAnimation(animotion);
        animotion.start();
    }

    /**
     * Solves for the pivot that maps point p1 to p2 under the given scale: from p2 = pivot + (p1 -
     * pivot) * scale it follows that pivot = (p2 - p1 * scale) / (1 - scale).
     */
    private float[] computePivot(float[] p1, float[] p2, float scale) {
        float pivot[] = {0, 0};
        // At scale 1 the formula would divide by zero and no point can move, so the pivot stays
        // (0, 0).
        if (scale != 1) {
            pivot[0] = (p2[0] - p1[0] * scale) / (1 - scale);
            pivot[1] = (p2[1] - p1[1] * scale) / (1 - scale);
        }
        return pivot;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the enlarged preview is showing, back shrinks it instead of leaving the
            // screen.
            if (bigPreview.getVisibility() == View.VISIBLE) {
                zoomOutPreview();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initBackHomeAd() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Rolled once at creation with a percentage from remote config; the ad is created and
        // preloaded only when the roll passes, otherwise backHomeAd stays null.
        backHomeAdEnabled = ChanceRoller.rollChance(100, remoteConfig.getString("sparklecamera_share_backhome_ad_show"));

        if (backHomeAdEnabled) {
            backHomeAd = new viewBusinessInterstital(this).setPlacementId(AdUnitIds.altPlacement4);
            backHomeAd.loadAd();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
