/*
 * Draws the still picture held in ImageHolder through a GLSurfaceView renderer and animates
 * coloured stars placed at the bright spots that HighlightDetector finds, with a colour filter
 * chosen from a slide-up bar. A loop thread started in onResume rebuilds the star filter state
 * about every 33 ms and asks for a redraw; it also starts a video recording requested from the
 * save dialog. A photo is requested through the static captureRequested flag, which the renderer
 * consumes before returning pixels to onCapturePixels. saveToGallery then writes the photo, and
 * uiHandler messages finish by opening a preview screen or by returning a result to an
 * IMAGE_CAPTURE caller. Video runs on worker threads that count up to maxRecordMillis, then stop
 * the renderer's recording and hand the file to a video screen.
 */
package meltavik.best.libfacestickercamera.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import meltavik.best.libfacestickercamera.Border.FSBorderInfo;
import meltavik.best.libfacestickercamera.Border.Resource.FSFrameBorderManager;
import meltavik.best.libfacestickercamera.R;
import meltavik.best.libfacestickercamera.animation.AnimationUtils2;
import meltavik.best.libfacestickercamera.camera.CameraLoader;
import meltavik.best.libfacestickercamera.filter.FilterGroup;
import meltavik.best.libfacestickercamera.filter.SpecialFilter;
import meltavik.best.libfacestickercamera.filter.highlight.StarHighlightFilter;
import meltavik.best.libfacestickercamera.image.AssetBitmapLoader;
import meltavik.best.libfacestickercamera.image.BitmapCache;
import meltavik.best.libfacestickercamera.image.BitmapStore;
import meltavik.best.libfacestickercamera.image.HighlightDetector;
import meltavik.best.libfacestickercamera.image.ImageHolder;
import meltavik.best.libfacestickercamera.image.ImageSaver;
import meltavik.best.libfacestickercamera.image.Interpolator;
import meltavik.best.libfacestickercamera.image.ShaderLoader;
import meltavik.best.libfacestickercamera.image.ImageSaver.SaveCallback;
import meltavik.best.libfacestickercamera.render.GPUStickerImage;
import meltavik.best.libfacestickercamera.tools.BackHandler;
import meltavik.best.libfacestickercamera.tools.CameraConfig;
import meltavik.best.libfacestickercamera.tools.VideoUtils;
import meltavik.best.libfacestickercamera.view.RectOnCamera;
import meltavik.best.libfacestickercamera.view.StarSwitchView;
import meltavik.best.libfacestickercamera.view.circleProgress.CircleTimer;
import meltavik.best.libfacestickercamera.view.circleProgress.CircularProgressView;
import meltavik.best.libfacestickercamera.view.countdowntimer.CountDownTimerView;
import meltavik.best.libfacestickercamera.view.countdowntimer.ShowMessage;
import meltavik.best.libfacestickercamera.widget.filterbar.FilterBarThemePreviewView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cyvirix.instafilter.resource.FilterItem;
import org.cyvirix.lib.bitmap.BitmapUtils;
import org.cyvirix.lib.bitmap.output.save.SaveDIR;
import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.filter.gpu.GPUImageFilterCreator;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import org.cyvirix.lib.progress.ProgressActivity;
import org.cyvirix.lib.stats.DisplayUtil;

/**
 * Renders animated highlight stars over a still image and saves the result as a photo or a short video.
 */
public class StarLightCameraActivity extends ProgressActivity implements RectOnCamera.AutoFocusListener
{

    /**
     * Static so other classes can read it without an instance; onPause sets it true, while
     * onDestroy and a successful photo save set it false.
     */
    public static boolean isPaused = false;

    public boolean saveEnabled = false;

    /**
     * True while currentFilter is a SpecialFilter (the "Vivien" and "Audrey" bar items). It puts
     * that filter before the star filter in applyCurrentFilter and stops onResume from replacing
     * currentFilter with the default curve filter.
     */
    private boolean usesSpecialFilter = false;
    protected boolean isProcessing = false;

    /**
     * Read by handler case 22616: 0 re-enables the shutter at once, while 2 and 4 start the circle
     * timer for that many seconds; any other value does neither.
     */
    protected float timerDuration = 0;

    protected int ratioIndex = 1;
    protected int selectedIndex = 0;
    /**
     * Cleared in onPause and by handler cases 22359 and 22873.
     */
    protected List<byte[]> frameDataList = new ArrayList<>();
    protected List<GPUFilterType> filterTypeList = new ArrayList<GPUFilterType>();
    protected List<Boolean> flagList = new ArrayList<Boolean>();

    protected boolean isFilterBarShown = false;
    /**
     * Milliseconds for the filter bar slide and for the shutter move and scale animations.
     */
    protected int animationDuration = 300;
    /**
     * Set in onResume to the position of currentFilterType in a fixed list of fifteen filters.
     */
    protected int filterIndex = 0;

    /**
     * 0 means no photo is in progress; a shutter tap only asks for a capture in that state, and
     * resetCaptureState puts it back to 0.
     */
    protected int captureState = 0;
    boolean isDirty = false;

    /**
     * Loop condition of PreviewRenderLoop. onResume sets it true before starting a loop thread;
     * onPause and onDestroy set it false, so the thread ends after its current sleep and frame.
     */
    private boolean isRunning = false;
    protected String filterName;
    private int filterBarPosition = 0;
    /**
     * Set true when a plain or curve filter is picked in the bar, and false when a SpecialFilter
     * is picked.
     */
    private boolean needsReapply = false;
    private int lastFilterIndex = -1;
    int cameraIndex = 0;

    private CircleTimer circleTimer;
    /**
     * Three quarters of the screen height, the same value adjustLayout gives the camera content
     * view.
     */
    private int cameraContentHeight;

    private int screenWidth;
    private int screenHeight;
    /**
     * Shutter button, also the video progress ring; its total is maxRecordMillis, so the ring
     * fills over 4000 ms.
     */
    private CircularProgressView captureProgressView;
    /**
     * GL surface the renderer draws on; handler cases switch it between continuous and on-demand
     * rendering.
     */
    private GLSurfaceView cameraPreview;
    /**
     * Static request flag for a photo capture. The shutter tap, the circle timer, the flash delay
     * and the save dialog set it to true. The renderer (GPUStickerImage) takes it up at its next
     * frame and clears it; resetCaptureState clears it too.
     */
    public static boolean captureRequested = false;
    /**
     * Colour filter stacked with the star filter: a pass-through GPUImageFilter for "Original", a
     * SpecialFilter, or an ACV curve filter.
     */
    protected GPUImageFilter currentFilter;
    protected GPUFilterType currentFilterType;
    private String flashMode;
    protected FrameLayout toolbarLayout;
    protected FrameLayout toolbarContainer;
    private ShowMessage showMessageView;
    private LinearLayout bottomToolLayout;
    private BackHandler backHandler;
    private ImageView filterButtonView;
    private ImageView backButtonView;
    private View saveButtonView;
    /**
     * Rebuilt on every showFilterBar call; the previous instance is released first, and
     * clearFilterBar releases the last one.
     */
    private FilterBarThemePreviewView themePreviewBar;
    /**
     * Decoded in initViews and recycled and set to null in onPause.
     */
    protected Bitmap filterSampleBitmap;
    private CountDownTimerView countDownView;
    protected int bottomBarHeight;
    private boolean isPreviewing = false;
    /**
     * BitmapCache singleton taken in each onResume and released in onDestroy.
     */
    private BitmapCache resourceManager;
    private boolean isDestroyed = false;
    private boolean isLoading = false;

    private List<Boolean> recordedFlags = new ArrayList<Boolean>();
    private int frameIndex = 0;
    private ImageView frameTopView;
    /**
     * Picture a handler case saves, recycles or drops; case 25443 saves it only when it is set and
     * not recycled.
     */
    private Bitmap capturedBitmap;

    private ImageView frameBackgroundView;
    /**
     * 16/9, about 1.778; sent as "pic_ratio" to the preview screen unless borderIndex is above 1,
     * when 1.0 is sent instead.
     */
    private float aspectRatio = 16.0f / 9.0f;
    private int cropWidth = 0;
    private int cropHeight = 0;
    protected FSBorderInfo borderInfo;
    /**
     * When true, a photo request turns the torch on and waits 500 ms in flashDelayTask before
     * setting captureRequested; when false the capture is requested at once.
     */
    private boolean hasTorch = false;
    private boolean hasFlashSupport = false;

    /**
     * Star images loaded from assets in onCreate and handed to the StarHighlightFilter when
     * drawFrame first builds it.
     */
    Bitmap starNormalBitmap;
    Bitmap starYellowBitmap;
    Bitmap starRedBitmap;
    Bitmap starGreenBitmap;
    Bitmap starBlueBitmap;
    /**
     * Built lazily by the first drawFrame on the loop thread; until then applyCurrentFilter leaves
     * it out of the group.
     */
    private StarHighlightFilter starHighlightFilter;
    private SpecialFilter specialFilter;
    /**
     * Renderer that draws sourceBitmap through filterGroup into cameraPreview; it also records
     * video and returns captured pixels.
     */
    private GPUStickerImage stickerRenderer;
    private CameraLoader cameraHolder;
    /**
     * Picture placed in ImageHolder.sourceBitmap before this screen starts; onCreate finishes the
     * screen when it is null or recycled.
     */
    private Bitmap sourceBitmap;
    /**
     * Star positions from HighlightDetector, kept between frames and computed again only when null
     * or when pointsChanged is set.
     */
    private List<float[]> stickerPoints;
    /**
     * Written by the slider listener on the UI thread, read and cleared by drawFrame on the loop
     * thread.
     */
    private boolean pointsChanged = false;
    /**
     * Alternates between 0 and 1 on each drawFrame, so brightness may change only on every second
     * frame.
     */
    private int frameToggle = 0;
    /**
     * Time of the last brightness flip; a new flip needs more than 250 ms since this.
     */
    private long lastBlinkTime = 0;
    private RectOnCamera focusRectView;

    /**
     * Backing list for filterGroup; applyCurrentFilter clears it before every rebuild.
     */
    private List<GPUImageFilter> filterChain = new ArrayList<>();

    private FilterGroup filterGroup = new FilterGroup(filterChain);

    private StarSwitchView starSwitchView;
    /**
     * 0 means the rotation restarts on the next frame; drawFrame sets it back to 0 after a full
     * turn.
     */
    private long animationStartTime = 0;
    private long currentFrameTime = 0;
    private int rotationAngle = 0;
    /**
     * One full turn takes rotationSpeed × 6000 ms, so 8 gives 48 seconds per turn.
     */
    private int rotationSpeed = 8; // 旋转速度

    /**
     * 1 on the frame where brightness flipped, otherwise 0.
     */
    private int blinkFlag = 0;

    private int starIndex = 0;

    /**
     * Selects the asset folder in setFrameBackground: "s" for SQUARE, "r" for anything else.
     */
    private FSFrameBorderManager.FrameShape frameShape = FSFrameBorderManager.FrameShape.RECTANGLE;
    private FSFrameBorderManager.FrameShape previousFrameShape = FSFrameBorderManager.FrameShape.RECTANGLE;

    private FSBorderInfo.BorderType borderType = FSBorderInfo.BorderType.ONE_SINGLE_RECTANGLE;

    /**
     * Size of the drawn picture from adjustLayout. It is used as the video size after
     * toggleVideoRecording rounds both sides down to even numbers, and it is sent to the video
     * screen.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * 120 dp converted to pixels.
     */
    private int shutterSize;

    /**
     * While true, the long-press thread does not start a recording.
     */
    private boolean isCameraSwitching = false;

    private RelativeLayout mainLayout;

    private int toolbarHeight;
    private int toolbarTopY;
    private List<int[]> touchPoints = new ArrayList<>();
    private int typeIndex = 0;
    private int borderTypeCount = 0;
    private int borderIndex = 0;
    private Handler mainHandler = new Handler();

    /**
     * The back key goes to backHandler only when this is true and backHandler is set.
     */
    private boolean hasBackHandler = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so both calls stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//hide statusbar of Android
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_starlightpicvideo);
        Log.i("devrefresh","onCreate  id:"+Thread.currentThread().getId());

        // Probes the camera before any view is wired up; on failure the screen closes with a hint
        // to grant camera permission.
        if (!isCameraAvailable()) {
            Toast.makeText(this, "Please open your camera permissions", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Long-press video and the save-as-video path are enabled only on API 18 and above; below
        // that the shutter only takes photos.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            supportsVideoRecording = true;
        }
        // The picture must be in ImageHolder before launch; without a usable bitmap there is
        // nothing to draw, so the screen closes.
        sourceBitmap = ImageHolder.sourceBitmap;
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            finish();
            return;
        }
        try {
            // Cached size of the source picture; drawFrame passes these to setStars as the view
            // size.
            ImageHolder.sourceWidth = sourceBitmap.getWidth();
            ImageHolder.sourceHeight = sourceBitmap.getHeight();
        } catch (Exception ex) {
            finish();
        }

        AssetBitmapLoader.init(getApplicationContext());

        Log.i("LibStickerCamera", "屏幕宽：" + DisplayUtil.getScreenWidth(this)
                + " 屏幕高:" + DisplayUtil.getScreenHeight(this));

        focusRectView = (RectOnCamera) this.findViewById(R.id.rectOnCamera);
        focusRectView.setIAutoFocus(this);

        // initViews needs sourceBitmap, because it hands it to the renderer and adjustLayout reads
        // its size.
        initViews();

        // For an IMAGE_CAPTURE intent a saved photo is returned to the caller instead of opening
        // the preview screen; EXTRA_OUTPUT, when present, is where the JPEG is written.
        if (this.getIntent().getAction() != null) {
            if (this.getIntent().getAction().equals("android.media.action.IMAGE_CAPTURE")) {
                isImageCaptureIntent = true;
                Bundle extras = this.getIntent().getExtras();
                if (extras != null) {
                    outputUri = (Uri) extras.getParcelable(MediaStore.EXTRA_OUTPUT);
                }
            } else {
                isImageCaptureIntent = false;
            }
        } else {
            isImageCaptureIntent = false;
        }

        // Five star images, one per colour, read from the assets folder "star/".
        starNormalBitmap = BitmapUtils.getImageFromAsset(this.getResources(), "star/starNormal.png");
        starYellowBitmap = BitmapUtils.getImageFromAsset(this.getResources(), "star/starYellow.png");
        starRedBitmap = BitmapUtils.getImageFromAsset(this.getResources(), "star/starRed.png");
        starGreenBitmap = BitmapUtils.getImageFromAsset(this.getResources(), "star/starGreen.png");
        starBlueBitmap = BitmapUtils.getImageFromAsset(this.getResources(), "star/starBlue.png");
    }

    /**
     * Opens the default camera and sets its own parameters back as a probe; any exception means
     * unavailable, and the camera is released either way. Camera.open() returns null when the
     * device has no back-facing camera, so the following getParameters call throws and such a
     * device reports false.
     */
    public static boolean isCameraAvailable() {
        boolean isCameraAvailable = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters param = camera.getParameters();
            camera.setParameters(param);
        } catch (Exception e) {
            isCameraAvailable = false;
        }
        if (camera != null) {
            camera.release();
        }
        return isCameraAvailable;
    }

    // 初始化 滑动条操作类
    private void initStarSwitchView() {
        starSwitchView = (StarSwitchView) this.findViewById(R.id.starswitchview_id);
        starSwitchView.setOnStarSwitchViewListener(new StarSwitchView.OnStarSwitchViewListener() {
            @Override
            public void onProgressChanged(float progress) {

                Log.i("devprogress","progress:"+progress);

                // The slider value becomes a whole percent (0.5 gives 50) and is passed with the
                // range 120 to 200 for maxValue and 40 to 80 for maxScale.
                HighlightDetector.maxValue = Interpolator.lerp(
                        (int) (progress * 100), 120f, 200f);
                HighlightDetector.maxScale = Interpolator.lerp(
                        (int) (progress * 100), 40f, 80f);

                // Makes the next drawFrame run detection again with the new thresholds.
                pointsChanged = true;

            }
        });
        // Starts the slider at the middle, which gives percent 50 for the two ranges above.
        starSwitchView.setDefaultProgress(0.5f);
    }

    /**
     * Called from each onResume, so detector thresholds changed by the slider on an earlier visit
     * start from these fixed values again.
     */
    private void resetStickerParams() {
        HighlightDetector.maxValue = 160.f;
        HighlightDetector.minDiff = 35f;
        HighlightDetector.baseScale = 1.0f;
        HighlightDetector.maxScale = 60f;
    }

    /**
     * Wires the toolbar buttons, the renderer, the shutter touch logic and the timer callbacks,
     * then sizes the layout. loadIconBitmaps has to run before adjustLayout, because
     * applyDarkTheme puts those bitmaps on the buttons.
     */
    private void initViews() {
        Log.i("LibStickerCamera", "camera init total1:" + Runtime.getRuntime().totalMemory());
        initStarSwitchView();

        loadIconBitmaps();

        this.saveButtonView = findViewById(R.id.img_save);
        this.saveButtonView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logEvent("albumpreview_bt_save");
                showSaveDialog();// 显示选择的dialog
            }
        });

        this.backButtonView = (ImageView) findViewById(R.id.img_back);
        backButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("albumpreview_bt_back");
                // The target screen is whatever getHomeActivityClass returns; in this class it
                // returns null.
                Intent intent = new Intent(StarLightCameraActivity.this,getHomeActivityClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }

        });

        this.filterButtonView = (ImageView) findViewById(R.id.img_filter);
        filterButtonView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logEvent("albumpreview_bt_filter");
                showFilterBar();
            }
        });


        toolbarLayout = (FrameLayout) findViewById(R.id.toolbar);


        screenWidth = DisplayUtil.getScreenWidth(getApplicationContext());
        screenHeight = DisplayUtil.getScreenHeight(getApplicationContext());

        cameraPreview = (GLSurfaceView) findViewById(R.id.camera_preview);

        // The renderer draws into the layout's GL view with centre crop, starting from the picture
        // from ImageHolder.
        stickerRenderer = new GPUStickerImage(this.getApplicationContext());
        stickerRenderer.setGLSurfaceView(cameraPreview, false);
        stickerRenderer.setScaleType(GPUStickerImage.ScaleType.CENTER_CROP);

        stickerRenderer.setImage(sourceBitmap);
        stickerRenderer.setOnRenderListener(new GPUStickerImage.OnRenderListener() {
            @Override
            public void onRender() {
            }
        });

        stickerRenderer.setOnCaptureListener(new GPUStickerImage.OnCaptureListener() {
            @Override
            public void onCaptureBytes(byte[] pixels) {

            }

            @Override
            public void onCapturePixels(int[] pixels, int w, int h) {
                // The renderer hands back ARGB pixels with their size; they become a bitmap that
                // goes straight to saveToGallery.
                Bitmap bmp = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);

                saveToGallery(bmp);

            }
        });

        // A single worker runs recordTask, so its 100 ms counting does not hold up the thread that
        // runs elapsedTimerTask.
        recordExecutor = Executors.newSingleThreadExecutor();
        captureProgressView = ((CircularProgressView) findViewById(R.id.mCapture));
        captureProgressView.setTotal((int) maxRecordMillis);
        captureProgressView.setmNormalColor(0x33ffffff);
        captureProgressView.setmSecondColor(Color.WHITE);
        captureProgressView.setmVideoProcessColor(0xfff67b92);

        // A press shorter than 800 ms takes a photo and a longer one records video. For example,
        // with down at 0 ms and up at 300 ms, ACTION_UP clears isRecordingTimer and requests a
        // photo, and the waiting thread sees the cleared flag at 800 ms and does nothing.
        captureProgressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        isLongRecording = false;

                        if (supportsVideoRecording) {
                            // Waits 800 ms off the UI thread; ACTION_UP clears isRecordingTimer,
                            // so recording only starts if the finger is still down.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    isRecordingTimer = true;
                                    try {
                                        Thread.sleep(800);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if (isRecordingTimer && !isCameraSwitching) {
                                        // Switches the shutter to its video look on the UI thread
                                        // before recording begins.
                                        uiHandler.sendEmptyMessage(25957);
                                        // Counters read by elapsedTimerTask must start fresh
                                        // before it runs.
                                        recordElapsed = 0;
                                        lastTickTime = System.currentTimeMillis();
                                        // Type 2 gives an .mp4 path under DCIM/Camera.
                                        videoFile = createOutputFile(2);
                                        videoPath = videoFile.getPath();
                                        toggleVideoRecording();
                                        // On this thread, as the save dialog's recording runs it:
                                        // the task counts until maxRecordMillis.
                                        elapsedTimerTask.run();
                                    }

                                }
                            }).start();
                        }
                        break;
                    }
                    // isLongRecording is set by recordTask once its count passes 1000 ms, which
                    // decides which of the three release cases applies.
                    case MotionEvent.ACTION_UP: {

                        if (isLongRecording) {// 时间已经超过1S了
                            Log.i("devv", "已经进入视频的录制，且已经录制过1S以上了");
                            isRecordingTimer = false;
                            uiHandler.sendEmptyMessage(26214);
                            captureProgressView.removeCallbacks(elapsedTimerTask);
                            logRecordEvent("record_video");

                        } else {
                            if (!isVideoRecording) {// 视频没有进行录制，只有点击事件
                                Log.i("devv", "没有进入视频录制");
                                isRecordingTimer = false;
                                // Only when no capture is pending; the shutter stays disabled
                                // until resetCaptureState runs after the save ends.
                                if (captureState == 0) {
                                    if (hasTorch) {
                                        captureProgressView.setEnabled(false);
                                        flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                                        cameraHolder.setFlashMode(flashMode);
                                        new Thread(flashDelayTask).start();
                                    } else {
                                        captureProgressView.setEnabled(false);
                                        captureRequested = true;
                                    }
                                }
                            } else { //形成了快速的点击
                                Log.i("devv", "已经进入视频的录制，但录制时间没到1S以上");
                                // Released after recording started but before 1 s: clearing
                                // isRecordingTimer ends recordTask's count below 1000, so it
                                // discards the clip and deletes the file.
                                isRecordingTimer = false;
                                uiHandler.sendEmptyMessage(26214);
                                captureProgressView.removeCallbacks(elapsedTimerTask);
                            }
                        }
                        break;
                    }
                }
                // Returning false leaves the event to the view's own onTouchEvent.
                return false;
            }
        });


        bottomToolLayout = (LinearLayout) findViewById(R.id.bottom_tool);

        filterSampleBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.camera_filter_sample);

        circleTimer = (CircleTimer) findViewById(R.id.circleTimer);
        // When the countdown ends, the capture is requested the same way as for a tap, with or
        // without the torch delay.
        circleTimer.setCircleTimerOver(new CircleTimer.OnTimerOverListener() {
            @Override
            public void onTimerOver() {
                circleTimer.setVisibility(View.INVISIBLE);
                if (hasTorch) {
                    flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                    cameraHolder.setFlashMode(flashMode);
                    new Thread(flashDelayTask).start();
                } else {
                    captureRequested = true;
                }
            }
        });

        toolbarContainer = (FrameLayout) findViewById(R.id.toolbar_container);

        countDownView = (CountDownTimerView) findViewById(R.id.countDownView);
        countDownView.setFinishLintener(new CountDownTimerView.OnFinishListener() {
        });

        showMessageView = (ShowMessage) findViewById(R.id.show_message);

        // Runs last, because it needs the views found above, the screen size and the icon bitmaps.
        this.adjustLayout();

    }

    /**
     * Builds a new dialog on every call. The video button only raises startRecordingPending, which
     * the next drawFrame turns into a recording. The photo button sets captureRequested, and the
     * toolbar stays disabled until handler case 24929 or 25186 enables it again.
     */
    private void showSaveDialog() {
        saveDialog = new Dialog(this,
                R.style.CustomHintDialog);
        saveDialog.setContentView(R.layout.dialog_preview_save);

        saveDialog.show();

        saveDialog.findViewById(R.id.preview_video_bt).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        logEvent("albumpreview_bt_save2video");
                        saveDialog.dismiss();
                        findViewById(R.id.ly_saveBtloadingview).setVisibility(View.VISIBLE);
                        findViewById(R.id.saveBtLoadingview).setVisibility(View.VISIBLE);
                        // 保存视频
                        startRecordingPending = true;
                        setControlsEnabled(false);
                    }
                });
        saveDialog.findViewById(R.id.preview_photo_bt).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        logEvent("albumpreview_bt_save2pic");
                        // 保存图片
                        captureRequested = true;
                        saveDialog.dismiss();
                        setControlsEnabled(false);
                    }
                });
    }

    /**
     * Covers the save, filter and back buttons only; the shutter is enabled separately through
     * resetCaptureState.
     */
    private void setControlsEnabled(boolean isEnabled) {
        saveButtonView.setEnabled(isEnabled);
        filterButtonView.setEnabled(isEnabled);
        backButtonView.setEnabled(isEnabled);
    }


    /**
     * Set true by applyDarkTheme and false by applyLightTheme; it picks the filter bar colours and
     * the shutter colours when the bar closes.
     */
    private boolean isLightTheme = false;

    private Bitmap backIconBitmap;
    private Bitmap filterIconBitmap;
    private boolean isLoaded = false;
    private boolean frameFlag = false;
    private boolean borderFlag = false;
    private boolean saveFlag = false;

    private ArrayList<Bitmap> bitmapCache = new ArrayList<Bitmap>();
    private ArrayList<String> pathCache = new ArrayList<String>();

    private  Dialog saveDialog;
    private int scaleMode = 1;
    private boolean beforeInit = true;
    private boolean pendingConfigSwitch = false;
    private ExecutorService recordExecutor;

    /**
     * Cap in milliseconds for both recording timers and the progress ring total.
     */
    private long maxRecordMillis = 4000;
    private long tickTime;
    private long recordElapsed;
    private long lastTickTime;
    /**
     * Step size of recordTask's count. With the 4000 ms cap the loop runs until elapsed reaches
     * 4100, which takes 41 steps, and isLongRecording turns true from the step that reaches 1100.
     */
    private long tickMillis = 100;
    private boolean isLongPressing = false;
    private boolean isFilterBarVisible = false;
    private String videoPath;
    private File videoFile;
    private boolean isLongRecording = false;
    private Uri outputUri;
    private boolean isImageCaptureIntent = false;
    private boolean supportsVideoRecording = false;
    private boolean isRecordingTimer = false;
    private boolean isVideoRecording = false;
    private boolean recordComplete = false;
    private boolean startRecordingPending = false;
    /**
     * Counts recording time in tickMillis steps while isRecordingTimer stays true. Under 1000 ms
     * it stops the renderer with discard, deletes the file and shows a toast; otherwise it
     * finishes the clip through onRecordingComplete.
     */
    private Runnable recordTask = new Runnable() {
        @Override
        public void run() {

            Log.d("devtest", "recordRunnable run");
            long elapsed = 0;
            isLongRecording = false;

            while (elapsed <= maxRecordMillis && isRecordingTimer) {
                // Both times are taken back to back, so each step sleeps for close to the full
                // tickMillis.
                long start = System.currentTimeMillis();
                long end = System.currentTimeMillis();

                if (tickMillis - (end - start) > 0) {
                    try {
                        Thread.sleep(tickMillis - (end - start));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                elapsed = elapsed + tickMillis;
                if (elapsed > 1000) {
                    isLongRecording = true;
                }
            }

            Log.d("devtest", "recordRunnable run 2");

            // The count only stops short when isRecordingTimer is cleared early. For example,
            // releasing at about 500 ms leaves elapsed at 500 or 600, and the clip is dropped.
            if (elapsed < 1000) {
                Log.d("devtest", "recordRunnable run 3");
                isLongRecording = false;
                isVideoRecording = false;
                captureProgressView.setProcess(0);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stickerRenderer.stopRecording(true);
                        deleteMediaFile(videoPath);
                        Toast.makeText(
                                StarLightCameraActivity.this,
                                "Recording time is too short!",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Log.d("devtest", "recordRunnable run 4");
                isLongRecording = true;
                // The clip is finished only if recording is still marked active.
                if (isVideoRecording) {
                    onRecordingComplete();
                }
            }
        }
    };
    private boolean isReturningFromPreview = false;
    /**
     * Sent as the "videoradio" extra; this class leaves it at 0.
     */
    private int videoRatio = 0;

    // 累计录制时长，达到上限后停止录制
    private Runnable elapsedTimerTask = new Runnable() {
        @Override
        public void run() {
            // Starts the step counter on the executor, then measures wall-clock time on the
            // calling thread from lastTickTime until recordElapsed reaches maxRecordMillis.
            // Callers must reset recordElapsed and lastTickTime first. Its loop ends only at the
            // cap, not when isRecordingTimer is cleared earlier, and reaching the cap clears that
            // flag, which ends recordTask.
            recordExecutor.execute(recordTask);
            boolean run = true;
            while (run) {
                tickTime = System.currentTimeMillis();
                recordElapsed = recordElapsed + (tickTime - lastTickTime);
                lastTickTime = tickTime;
                if (recordElapsed >= maxRecordMillis) {
                    isRecordingTimer = false;
                    uiHandler.removeCallbacks(elapsedTimerTask);
                    run = false;
                }
            }
        }
    };

    /**
     * Sizes the picture area from the picture's height/width ratio on a screen split into a 3/4
     * content area and a 1/4 bottom bar. For a 1080×1920 screen the bar is 480 px high.
     */
    private void adjustLayout() {
        bottomBarHeight = DisplayUtil.getScreenHeight(this) / 4;
        cameraContentHeight = bottomBarHeight * 3;
        View cameraContent = findViewById(R.id.camera_content);
        LinearLayout.LayoutParams cameraContentLayout = (LinearLayout.LayoutParams) cameraContent
                .getLayoutParams();
        cameraContentLayout.width = screenWidth;
        cameraContentLayout.height = bottomBarHeight * 3;
        cameraContent.setLayoutParams(cameraContentLayout);


        FrameLayout.LayoutParams bottomLayout = (FrameLayout.LayoutParams) bottomToolLayout
                .getLayoutParams();

        bottomLayout.height = bottomBarHeight;
        bottomToolLayout.setLayoutParams(bottomLayout);


        FrameLayout reLayout = (FrameLayout) findViewById(R.id.ly_shutter_container);
        FrameLayout.LayoutParams reParam = (FrameLayout.LayoutParams) reLayout.getLayoutParams();
        reParam.height = bottomBarHeight;
        reLayout.setLayoutParams(reParam);

        float disRatio = ((float) ImageHolder.sourceBitmap.getHeight() / (float) ImageHolder.sourceBitmap.getWidth());
        mainLayout = (RelativeLayout) findViewById(R.id.ly_main);


        // Landscape or square picture: full width, centred above the bar. A 1600×1200 picture
        // gives ratio 0.75, a 1080×810 area and a top margin of (1920 − 810 − 480) / 2 = 315.
        if (disRatio <= 1.0f) {
            mainLayout.getLayoutParams().width = screenWidth;
            mainLayout.getLayoutParams().height = (int) (screenWidth * ((float) ImageHolder.sourceBitmap.getHeight() / (float) ImageHolder.sourceBitmap.getWidth()));
            ((FrameLayout.LayoutParams) mainLayout.getLayoutParams()).topMargin = (int) ((screenHeight - ((int) (screenWidth * ((float) ImageHolder.sourceBitmap.getHeight() / (float) ImageHolder.sourceBitmap.getWidth()))) - bottomBarHeight) * 0.5f);


            isLightTheme = true;
            applyDarkTheme();
            surfaceWidth = screenWidth;
            surfaceHeight = (int) (screenWidth * ((float) ImageHolder.sourceBitmap.getHeight() / (float) ImageHolder.sourceBitmap.getWidth()));
        } else {
            // Only a ratio near 16:9 (between 1.76 and 1.78; a 1080×1920 picture gives 1.7778)
            // fills the whole screen and uses the light theme.
            if (disRatio > 1.76 && disRatio < 1.78) {
                mainLayout.getLayoutParams().width = screenWidth;
                mainLayout.getLayoutParams().height =  screenHeight;
                isLightTheme = false;
                applyLightTheme();
                surfaceWidth = screenWidth;
                surfaceHeight = (int) (screenHeight );
            } else {
                // Other tall pictures fill the height above the bar and take their width from the
                // ratio. A 3:4 picture (ratio 1.333) gets 1440 px of height and 1080 px of width;
                // a 2:3 picture (ratio 1.5) gets 960 px of width.
                mainLayout.getLayoutParams().width = (int) ((screenHeight - bottomBarHeight) * 1.0f / disRatio);
                mainLayout.getLayoutParams().height = screenHeight - bottomBarHeight;
                isLightTheme = true;
                applyDarkTheme();
                surfaceWidth = (int) ((screenHeight - bottomBarHeight) * 1.0f / disRatio);
                surfaceHeight = screenHeight - bottomBarHeight;
            }

        }

        focusRectView.getLayoutParams().width = screenWidth;
        // The focus rectangle view is made 4:3 tall, so a 1080 px wide screen gives 1440 px.
        focusRectView.getLayoutParams().height = (int) ((screenWidth * 4.0f) / (3.0f));
        shutterSize = DisplayUtil.dip2px(this, 120);
        toolbarHeight = bottomBarHeight;
        // Bottom bar height plus 50 dp.
        toolbarTopY = toolbarHeight + DisplayUtil.dip2px(this, 50);

    }

    /**
     * Puts the black back and filter icons on the buttons and turns their labels black, then marks
     * isLightTheme true so the filter bar and shutter also use the white-background colours.
     */
    private void applyDarkTheme() {

        this.isLightTheme = true;
        this.backButtonView.setImageBitmap(backIconBitmap);
        filterButtonView.setImageBitmap(filterIconBitmap);

        TextView textView = (TextView) findViewById(R.id.text_back);
        textView.setTextColor(Color.parseColor("#000000"));

        textView = (TextView) findViewById(R.id.text_filter);
        textView.setTextColor(Color.parseColor("#000000"));

    }

    /**
     * Only clears the flag; the full-screen picture keeps the layout's own icons and text colours.
     */
    private void applyLightTheme() {
        this.isLightTheme = false;
    }

    private void loadIconBitmaps() {
        backIconBitmap = loadRawBitmap(R.drawable.img_camera_back_black);
        filterIconBitmap = loadRawBitmap(R.drawable.img_camera_bottom_filter_black);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Does nothing unless a bar exists and is showing. It slides the bar down by the bottom bar
     * height and brings the shutter up from 50 dp below, scaling it from 0.6 to 1.2 when isBack is
     * set (the video start path) or to 1.0 otherwise.
     */
    private void hideFilterBar(final boolean isBack) {
        if (themePreviewBar != null) {
            if (isFilterBarVisible) {
                isFilterBarVisible = false;
                isFilterBarShown = false;
                animateTranslationY(themePreviewBar, 0, bottomBarHeight,
                        animationDuration);
                animateCaptureButton(0.6f, (isBack ? 1.2f : 1.0f),
                        DisplayUtil.dip2px(this, 50), 0);
                bottomToolLayout.setVisibility(View.VISIBLE);
                if (isLightTheme) {
                    captureProgressView.setmNormalColor(0x00ffffff);
                    captureProgressView.setmSecondColor(Color.BLACK);
                }
            }
        }

    }

    /**
     * Returns null when the resource can't be decoded.
     */
    public Bitmap loadRawBitmap(int resID) {
        Bitmap bmp = null;
        try {
            InputStream is = this.getApplicationContext().getResources()
                    .openRawResource(resID);
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }
            else if (hasBackHandler && backHandler != null) {
                backHandler.handleBack();
            } else {
                returnToHome();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes to a fixed path under /sdcard/, replacing any file of that name. The output is always
     * PNG whatever the name's extension, and PNG ignores the quality value. Returns null when the
     * write fails.
     */
    public File saveBitmapAsPng(String bitName, Bitmap bitmap) {
        Log.e("LibStickerCamera", "保存图片");
        File f = new File("/sdcard/", bitName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.i("LibStickerCamera", "已经保存");

            return f;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        resetStickerParams();

        isRunning = true;
        // 获取缓存
        resourceManager = BitmapCache.getInstance();

        if (currentFilterType != null) {
            GPUFilterType[] filters = {GPUFilterType.NOFILTER,
                    GPUFilterType.SURI, GPUFilterType.TAYLOR,
                    GPUFilterType.MONROE, GPUFilterType.SHIRLEY,
                    GPUFilterType.HEPBURN, GPUFilterType.LILIANE,
                    GPUFilterType.ALSA, GPUFilterType.GARBO,
                    GPUFilterType.INGRID, GPUFilterType.MIHO,
                    GPUFilterType.BETTY, GPUFilterType.SOPHIA,
                    GPUFilterType.CLARENDON, GPUFilterType.DOGPATCH};
            int index = 0;
            for (GPUFilterType filter : filters) {
                if (filter == currentFilterType) {
                    filterIndex = index;
                    break;
                }
                index++;
            }
        } else {
            currentFilterType = GPUFilterType.NOFILTER;
        }

        // With no filter chosen yet and no SpecialFilter in use, the "6romance" ACV curve is the
        // default colour filter.
        if (currentFilter == null && !usesSpecialFilter) {
            currentFilter = GPUImageFilterCreator
                    .createACVCurveFilter(this.getApplicationContext(),
                            "filter/camera_filter/6romance.acv");
        }
        applyCurrentFilter();

        isRunning = true;
        new Thread(new PreviewRenderLoop()).start();
    }

    @Override
    protected void onPause() {
        Log.i("devo","onPause");
        if (isVideoRecording) {
            stickerRenderer.stopRecording(true);
        }
        isRunning = false;
        if (cameraHolder != null) {
            cameraHolder.stopPreview();
        }
        this.isPreviewing = false;

        if (circleTimer != null) {
            circleTimer.stopProgress();
        }

        if (frameDataList != null) {
            frameDataList.clear();
        }

        if (filterTypeList != null) {
            filterTypeList.clear();
        }

        if (flagList != null) {
            flagList.clear();
        }

        if (filterSampleBitmap != null) {
            if (!filterSampleBitmap.isRecycled()) {
                filterSampleBitmap.recycle();
            }
            filterSampleBitmap = null;
        }
        isPaused = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.i("TestDev","onDestroy");
        isRunning = false;
        isPaused = false;
        if (ImageHolder.resultBitmap != null && !ImageHolder.resultBitmap.isRecycled()) {
            ImageHolder.resultBitmap.recycle();
            ImageHolder.resultBitmap = null;
        }
        findViewById(R.id.ly_saveBtloadingview).setVisibility(View.INVISIBLE);
        findViewById(R.id.saveBtLoadingview).setVisibility(View.INVISIBLE);
        if (resourceManager != null) {
            resourceManager.release();
            resourceManager = null;
        }

        // A screen closed in onCreate, for want of a camera or a picture, has no bar to clear.
        if (toolbarContainer != null) {
            clearFilterBar();
        }
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onVerticalSwipe() {
    }

    @Override
    public void onHorizontalSwipe(boolean charging) {
    }

    @Override
    public void onTap(MotionEvent event) {
        hideFilterBar(false);
        setToolbarVisible(true);
    }

    /** Ready for the next capture: no capture pending, and the shutter enabled again. */
    private void resetCaptureState() {
        captureState = 0;
        captureRequested = false;
        captureProgressView.setEnabled(true);
    }

    private void setToolbarVisible(boolean isVisible) {
        if (!isVisible) {
            findViewById(R.id.ly_back).setVisibility(View.INVISIBLE);
            findViewById(R.id.ly_filter).setVisibility(View.INVISIBLE);
            saveButtonView.setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.ly_back).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_filter).setVisibility(View.VISIBLE);
            saveButtonView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onZoomActive(boolean active) {
    }

    @Override
    public void onZoom(double distance) {
    }

    @Override
    public void onSwipeRelease(MotionEvent event, boolean beyond) {
    }


    /**
     * Builds a fresh filter bar each time, with a white background and black text in the light
     * theme, or half-transparent black with white text otherwise, and hides the toolbar while the
     * bar is up.
     */
    private void showFilterBar() {
        setToolbarVisible(false);
        isFilterBarVisible = true;

        toolbarLayout.removeAllViews();
        if (themePreviewBar != null) {
            themePreviewBar.releaseResources();
            themePreviewBar = null;
            isFilterBarShown=false;
        }
        themePreviewBar = new FilterBarThemePreviewView(StarLightCameraActivity.this, DisplayUtil.dip2px(StarLightCameraActivity.this, 150));
        themePreviewBar.setIsPreviewbar(true);

        if (isLightTheme) {
            themePreviewBar.setBgColor(Color.WHITE);
            themePreviewBar.setTextColor(Color.argb(255, 0, 0, 0));
        } else {
            themePreviewBar.setBgColor(Color.argb(125, 0, 0, 0));
            themePreviewBar.setTextColor(Color.WHITE);
        }

        if (isLightTheme) {
            themePreviewBar.setBgColor(Color.WHITE);
            themePreviewBar.setTextColor(Color.argb(255, 0, 0, 0));
        } else {
            themePreviewBar.setBgColor(Color.argb(125, 0, 0, 0));
            themePreviewBar.setTextColor(Color.WHITE);
        }

        themePreviewBar
                .setOnFilterBarTheme2ViewItemClickListener(new FilterBarThemePreviewView.OnFilterBarThemePreviewListener() {
                    @Override
                    public void onItemClick(View view, int position, FilterItem item) {
                        if (item != null) {
                            currentFilterType = item.getFilterType();
                            CameraConfig.setFilterType(currentFilterType);
                            showFilterName(item.getName());
                            filterName = item.getName();

                            usesSpecialFilter = false;
                            needsReapply = true;

                            // Filters are matched by display name: "Original" passes through
                            // unchanged, "Vivien" and "Audrey" use SpecialFilter, and any other
                            // item loads the ACV curve named by its manager name.
                            if ("Original".equals(filterName)) {
                                currentFilter = new GPUImageFilter();
                            } else if ("Vivien".equals(filterName)) {
                                currentFilter = new SpecialFilter();
                                usesSpecialFilter = true;
                                needsReapply = false;
                            } else if ("Audrey".equals(filterName)) {
                                currentFilter = new SpecialFilter();
                                usesSpecialFilter = true;
                                needsReapply = false;
                            } else {
                                currentFilter = GPUImageFilterCreator.createACVCurveFilter(getApplicationContext(),item.getManagerName());
                            }

                            filterBarPosition = position;
                            // Rebuilds the group right away so the next frame shows the new
                            // filter.
                            applyCurrentFilter();
                        }
                    }

                    @Override
                    public void onPullClicked() {
                        hideFilterBar(false);
                        setToolbarVisible(true);
                    }
                });


        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) themePreviewBar
                .getLayoutParams();
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(
                StarLightCameraActivity.this, 150));
        frameParams.gravity = Gravity.BOTTOM;
        if (toolbarLayout.indexOfChild(themePreviewBar) < 0) {
            toolbarLayout.addView(themePreviewBar, frameParams);
        }
        // Makes the containers visible only the first time since the last close, because
        // showFilterBar resets the flag when it releases the previous bar.
        if (!isFilterBarShown) {
            toolbarContainer.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.VISIBLE);
            themePreviewBar.setVisibility(View.VISIBLE);
            isFilterBarShown = true;
        }
    }

    protected void showFilterName(String name) {
        showMessageView.setTextSize(50);
        showMessageView.show5(name, 500, 1000);
        showMessageView.start();
    }

    /**
     * Gives the torch 500 ms before the capture flag is set through the UI handler. If the sleep
     * is interrupted, no capture is requested and the shutter stays disabled.
     */
    Runnable flashDelayTask = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(500);
                uiHandler.sendEmptyMessage(26728);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public String getOriginalImagePath() {
        return "camera_ori_img";
    }

    /**
     * Keeps the bitmap in ImageHolder.resultBitmap (recycled in onDestroy) and in BitmapStore
     * under getOriginalImagePath, which the IMAGE_CAPTURE branch of case 25186 reads back. It then
     * writes a JPEG into DCIM. Success triggers a media scan and case 25186, and failure triggers
     * case 24929; both go through uiHandler, so the follow-up runs on the UI thread whichever
     * thread calls back.
     */
    public void saveToGallery(Bitmap bitmap) {
        try {
            ImageHolder.resultBitmap = bitmap;
            BitmapStore.save(getOriginalImagePath(), bitmap);
            ImageSaver.saveImage(getApplicationContext(), bitmap, SaveDIR.DCIM, Bitmap.CompressFormat.JPEG, new SaveCallback() {

                @Override
                public void onError(Exception e) {
                    uiHandler.sendEmptyMessage(24929);
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSaved(String path, Uri uri) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(mediaScanIntent);
                    uiHandler.sendEmptyMessage(25186);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            uiHandler.sendEmptyMessage(24929);
        }
    }

    /**
     * Moves a view's translationY from startY to finishY over the given milliseconds.
     */
    protected void animateTranslationY(View view, float startY, float finishY,
                                       int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                new float[]{startY, finishY});
        animator.setDuration(duration);

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        };

        animator.addListener(listener);
        animator.start();
    }

    /**
     * Moves and scales the shutter at the same time over animationDuration with a linear curve;
     * for example, case 25957 grows it from 1.0 to 1.4 in place and case 26214 shrinks it back.
     */
    private void animateCaptureButton(float startScale, float finishScale,
                                      float startY, float finishY) {
        ObjectAnimator cAnimator = ObjectAnimator.ofFloat(captureProgressView,
                "translationY", new float[]{startY, finishY});
        ObjectAnimator cAnimator2 = ObjectAnimator.ofFloat(captureProgressView,
                "scaleX", new float[]{startScale, finishScale});
        ObjectAnimator cAnimator3 = ObjectAnimator.ofFloat(captureProgressView,
                "scaleY", new float[]{startScale, finishScale});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(animationDuration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(cAnimator, cAnimator2, cAnimator3);
        animatorSet.start();
    }

    /**
     * Hides the container, drops its children and releases the current bar; it needs
     * toolbarContainer to be set, which onDestroy checks first.
     */
    protected void clearFilterBar() {
        toolbarContainer.setVisibility(View.INVISIBLE);
        toolbarLayout.removeAllViews();

        if (themePreviewBar != null) {
            themePreviewBar.releaseResources();
            themePreviewBar = null;
        }
    }


    /**
     * Synchronized because the UI thread (onResume, filter clicks) and the loop thread (first
     * drawFrame) both call it. The chain is rebuilt from scratch: a SpecialFilter comes before the
     * star filter, and any other colour filter comes after it. Either filter is skipped while
     * still null.
     */
    protected synchronized void applyCurrentFilter() {
        if (needsReapply && filterGroup != null) {

        }

        filterChain.clear();
        if (filterGroup == null) {
            filterGroup = new FilterGroup(filterChain);
        }
        filterGroup.setNeedRefresh(true);

        if (usesSpecialFilter) {
            specialFilter = (SpecialFilter) currentFilter;
            if (currentFilter != null) {
                filterGroup.addFilter(currentFilter);
            }
            if (starHighlightFilter != null) {
                filterGroup.addFilter(starHighlightFilter);
            }
        } else {
            if (starHighlightFilter != null) {
                filterGroup.addFilter(starHighlightFilter);
            }

            if (currentFilter != null) {
                filterGroup.addFilter(currentFilter);
            }
        }

        stickerRenderer.setFilter(filterGroup);
    }

    /**
     * Hooks with null or empty defaults in this class; the preview, home and video screens and the
     * event logging come from what these return or do.
     */
    public Class getPreviewActivityClass() {
        return null;
    }

    public Class getHomeActivityClass() {
        return null;
    }

    public void logEvent(String tag) {

    }

    public void logFilterUsage(String name) {
    }

    protected void logRecordEvent(String tag) {
    }

    /**
     * Runs on the UI thread. The clip is kept only when the renderer stops cleanly, the file
     * exists and VideoUtils.getFileSize with argument 2 reports more than 10. A kept clip is
     * scanned into the media store and opened in the video screen with its path and even size, and
     * the toolbar is enabled again. Otherwise only the progress ring is reset. recordComplete is
     * set after any clean stop.
     */
    private void onRecordingComplete() {
        runOnUiThread(new Runnable() {
            public void run() {
                Log.i("TestDev","recordComplete - run");
                isVideoRecording = (false);
                if (stickerRenderer.stopRecording(false)) {
                    if (videoFile != null && videoFile.exists() && VideoUtils.getFileSize(videoPath, 2) > 10) {
                        logFilterUsage("video_filter:" + filterName);

                        if (videoFile != null) {
                            if (videoFile == null || !videoFile.exists()) {
                                return;
                            }
                            Uri uri = Uri.fromFile(videoFile);
                            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            StarLightCameraActivity.this.sendBroadcast(localIntent);
                        }

                        Intent intent = new Intent(StarLightCameraActivity.this, getVideoActivityClass());
                        intent.putExtra("videopath", videoPath);
                        intent.putExtra("videoW", surfaceWidth);
                        intent.putExtra("videoH", surfaceHeight);
                        intent.putExtra("videoradio", videoRatio);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);

                        findViewById(R.id.ly_saveBtloadingview).setVisibility(View.INVISIBLE);
                        findViewById(R.id.saveBtLoadingview).setVisibility(View.INVISIBLE);

                        setControlsEnabled(true);

                        videoFile = null;
                    } else {

                        captureProgressView.setProcess(0);
                    }
                    recordComplete = true;
                }
            }
        });
    }

    /**
     * Looks for a MediaStore images row whose DATA column equals the path and deletes that row,
     * counting it done only when exactly one row goes. With no row it deletes the file directly,
     * and returns false if the file is absent.
     */
    private boolean deleteMediaFile(String videoPath) {
        boolean deleted = false;
        ContentResolver contentResolver = this.getContentResolver();
        Cursor cursor = MediaStore.Images.Media.query(contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{videoPath}, null);
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            int count = contentResolver.delete(deleteUri, null, null);
            deleted = count == 1;
        } else {
            File file = new File(videoPath);
            if (file.exists()) {
                deleted = file.delete();
            } else {
                deleted = false;
            }
        }
        return deleted;
    }

    /**
     * Stopping only marks recording off and opens the video screen; the renderer is stopped
     * elsewhere. Starting rounds both surface sides down to even numbers, so 1080×811 becomes
     * 1080×810. The rounding stays in the fields, so the video screen later gets the even size.
     */
    private void toggleVideoRecording() {
        Log.i("TestDev", "onClickRecord");
        if (isVideoRecording) {
            isVideoRecording = false;
            isReturningFromPreview = true;
            logFilterUsage("video_filter:" +filterName);
            Intent intent = new Intent(StarLightCameraActivity.this, getVideoActivityClass());
            intent.putExtra("videopath", videoPath);
            intent.putExtra("videoradio", this.videoRatio);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        } else {
            isVideoRecording = true;

            if (surfaceWidth % 2 != 0) {
                surfaceWidth--;
            }
            if (surfaceHeight % 2 != 0) {
                surfaceHeight--;
            }

            Log.i("devs","startRecording  mSurfaceWidth:"+surfaceWidth+"  mSurfaceHeight:"+surfaceHeight);
            stickerRenderer.startRecording(videoFile, surfaceWidth, surfaceHeight, false);
        }
    }

    /**
     * Files go into DCIM/Camera, created when missing; type 1 gives IMG_<stamp>.jpg, type 2 gives
     * VID_<stamp>.mp4, and any other type or a directory that can't be made gives null. The stamp
     * has one-second resolution, so two files made within the same second share a name.
     */
    private File createOutputFile(int type) {

        File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()+"/Camera");

        File dir = root;

        if ((!dir.exists()) && (!dir.mkdirs())) {
            Log.d("SquareMaker",
                    "failed to create directory");
            return null;
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile = null;

        if (type == 1) {
            mediaFile = new File(dir.getPath() + File.separator + "IMG_"
                    + timeStamp + ".jpg");
        } else if (type == 2) {
            mediaFile = new File(dir.getPath() + File.separator + "VID_"
                    + timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }

    public Class getVideoActivityClass() {
        return null;
    }

    /**
     * Loads a frame background and an animated top layer from "sticker_frame/frame_ani/<r|s>/".
     * For example, a square shape with indexType 2 and index 3 reads frame_02.png and
     * frame_02_3.png. Nothing changes unless the top image loads; the background is set only for
     * index 1 or below, and the top layer gets a pulse animation.
     */
    private void setFrameBackground(int indexType, int index) {

        Log.i("devpic", "setFrameViewBackground   indexType:" + indexType + "   index:" + index);
        String shape = "r";

        if (frameShape == FSFrameBorderManager.FrameShape.SQUARE) {
            shape = "s";
        }

        Bitmap bitmap = AssetBitmapLoader.load(getApplicationContext().getResources(),"sticker_frame/frame_ani/"+shape+"/frame_0"+indexType+".png");
        Bitmap bitmap_top = AssetBitmapLoader.load(getApplicationContext().getResources(),"sticker_frame/frame_ani/"+shape+"/frame_0"+indexType+"_"+index+".png");

        if (bitmap_top != null)
            Log.i("devpic", "bitmap_top  :" + bitmap_top.getByteCount() + "  w:" + bitmap_top.getWidth());

        if (bitmap_top != null && !bitmap_top.isRecycled()) {
            Log.i("devpic", "imageView != null && bitmap_top != null && !bitmap_top.isRecycled()");
            if (frameTopView != null) {
                frameTopView.setImageBitmap(null);
            }

            frameTopView.setImageBitmap(bitmap_top);

            if (index <= 1)
                frameBackgroundView.setImageBitmap(bitmap);

            AnimationUtils2.startPulse(frameTopView);
        }

    }

    /**
     * Only file: URIs with a path are checked; they count as private when their canonical path is
     * the app's data directory or lies under it. Canonical paths resolve ".." and symbolic links,
     * so a path that climbs out and back in is still caught. An IOException counts as private, and
     * content: URIs always return false.
     */
    private boolean isAppPrivateFileUri(Uri uri) {
        if (!ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            String path = new File(uri.getPath()).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    private void returnToHome() {
        Intent intent = new Intent(this, getHomeActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    /**
     * Created on the main thread as a field, so every case below runs on the UI thread, whichever
     * thread sent the message.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 14720:
                    Toast.makeText(StarLightCameraActivity.this, R.string.no_fitsize_error, Toast.LENGTH_SHORT).show();
                    break;

                case 22102://当图片裁减错误的时候
                    recycleBitmap(capturedBitmap);
                    Toast.makeText(getApplication(), "Crop Bitmap failure", Toast.LENGTH_LONG).show();
                    resetCaptureState();
                    break;

                // Switches to on-demand rendering, clears the frame lists on a worker thread, then
                // chains 25700 and 25443, which saves capturedBitmap or falls back to 24672.
                case 22359:
                    cameraPreview.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

                    circleTimer.setVisibility(View.INVISIBLE);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("LibStickerCamera", "total:" + Runtime.getRuntime().totalMemory() + " NativeAlloc:" + (Debug.getNativeHeapAllocatedSize() / 1024));
                            frameDataList.size();
                            recordedFlags.clear();
                            frameDataList.clear();
                            filterTypeList.clear();
                            flagList.clear();
                            uiHandler.sendEmptyMessage(25700);
                        }
                    }).start();

                    break;

                // Needs borderInfo and cameraHolder; it shows frame layer borderIndex + 1,
                // restarts the preview, and then either re-enables the shutter or starts the
                // countdown according to timerDuration.
                case 22616:
                    setFrameBackground(borderInfo.getLayoutId(), borderIndex + 1);
                    cameraHolder.camera.startPreview();
                    if (timerDuration == 0) {
                        captureProgressView.setEnabled(true);
                    } else if (timerDuration == 2) {
                        circleTimer.startProgress(2.0f);
                    } else if (timerDuration == 4) {
                        circleTimer.startProgress(4.0f);
                    }
                    break;

                // Stops the preview, drops the capture data and readies the shutter again.
                case 22873:
                    cameraHolder.stopPreview();
                    isProcessing = false;
                    Log.i("LibStickerCamera", "total:" + Runtime.getRuntime().totalMemory() + " NativeAlloc:" + (Debug.getNativeHeapAllocatedSize() / 1024));
                    //  重置为未经过滤镜之前的状态；
                    capturedBitmap = null;
                    filterTypeList.clear();
                    flagList.clear();
                    resetCaptureState();
                    System.gc();
                    break;

                // Fallback when there is no bitmap to save: readies the shutter, returns to
                // continuous rendering and restarts the preview, or shows a toast when there is no
                // camera.
                case 24672:
                    resetCaptureState();
                    recycleBitmap(capturedBitmap);
                    cameraPreview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                    isProcessing = false;

                    if (cameraHolder != null && cameraHolder.camera != null)
                        cameraHolder.camera.startPreview();
                    else {
                        Toast.makeText(getApplication(), "Camera Instance Failure", Toast.LENGTH_LONG).show();
                    }
                    break;

                case 24929://保存失败，返回
                    resetCaptureState();
                    setControlsEnabled(true);
                    recycleBitmap(capturedBitmap);
                    Toast.makeText(getApplication(), "Saved Failure", Toast.LENGTH_LONG).show();
                    cameraPreview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                    isProcessing = false;
                    if (cameraHolder != null && cameraHolder.camera != null)
                        cameraHolder.camera.startPreview();
                    else
                        Toast.makeText(getApplication(), "Camera Instance Failure", Toast.LENGTH_LONG).show();
                    break;

                // In normal use this opens the preview screen with pic_ratio 1.0 when borderIndex
                // is above 1, or aspectRatio otherwise. For an IMAGE_CAPTURE caller the saved
                // bitmap is read back from BitmapStore.
                case 25186://当图片保存成功的时候
                    isProcessing = false;
                    Log.i("LibStickerCamera", "total:" + Runtime.getRuntime().totalMemory() + " NativeAlloc:" + (Debug.getNativeHeapAllocatedSize() / 1024));
                    filterTypeList.clear();
                    flagList.clear();
                    if (!isImageCaptureIntent) {
                        resetCaptureState();
                        isReturningFromPreview = true;
                        logFilterUsage("photo_filter:" + filterName);
                        Intent intent = new Intent(StarLightCameraActivity.this, getPreviewActivityClass());
                        if (borderIndex > 1) {
                            intent.putExtra("pic_ratio", 1.0f);
                        } else {
                            intent.putExtra("pic_ratio", aspectRatio);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    } else {
                        Bitmap resultBitmap = BitmapStore.load(getOriginalImagePath());
                        if (outputUri != null) {
                            try {
                                // A file URI inside the app's own data directory is refused by the
                                // same FileNotFoundException path as a missing target, so nothing
                                // is written there. After the attempt the caller gets RESULT_OK
                                // with outputUri as data.
                                if (isAppPrivateFileUri(outputUri)) {
                                    throw new FileNotFoundException(outputUri.toString());
                                }
                                OutputStream out = getContentResolver().openOutputStream(outputUri);
                                if (out != null) {
                                    resultBitmap.compress(Bitmap.CompressFormat.JPEG,
                                            90, out);
                                    out.flush();
                                    out.close();
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            intent.setData(outputUri);
                            StarLightCameraActivity.this.setResult(RESULT_OK, intent);
                            resetCaptureState();
                            finish();
                        } else {
                            // With no EXTRA_OUTPUT the picture goes to a fixed PNG file, and the
                            // caller gets its file URI, or RESULT_CANCELED when the write failed.
                            File savedFile = saveBitmapAsPng("sweetpipcam.jpg", resultBitmap);
                            Intent intent = new Intent();
                            if (savedFile != null) {
                                intent.setData(Uri.fromFile(savedFile));
                                StarLightCameraActivity.this.setResult(RESULT_OK,
                                        intent);
                            } else {
                                StarLightCameraActivity.this.setResult(RESULT_CANCELED);
                            }
                            resetCaptureState();
                            finish();
                        }
                    }

                    isPaused = false;

                    setControlsEnabled(true);

                    break;

                case 25443:
                    if (capturedBitmap != null && !capturedBitmap.isRecycled())
                        saveToGallery(capturedBitmap);
                    else {
                        uiHandler.sendEmptyMessage(24672);
                    }

                    break;

                case 25700://后台处理完毕

                    uiHandler.sendEmptyMessage(25443);

                    break;

                // Start of recording: turns the shutter into the video ring and either closes the
                // filter bar (which also moves the shutter) or grows the shutter to 1.4.
                case 25957:
                    captureProgressView.setVideo(true);
                    if (isFilterBarShown) {
                        hideFilterBar(true);
                    } else {
                        animateCaptureButton(1.0f, 1.4f, 0, 0);
                    }
                    break;

                // End of recording: shutter back to photo look and size 1.0.
                case 26214:
                    captureProgressView.setVideo(false);
                    animateCaptureButton(1.4f, 1.0f, 0, 0);
                    break;

                // Sets the capture flag after the torch delay, on the UI thread.
                case 26728:
                    captureRequested = true;
                    break;

                case 26985:
                    stickerRenderer.requestRender();
                    break;

                default:
                    break;

            }
            super.handleMessage(msg);
        }

    };

    // 约每33毫秒更新一次星光并请求重绘
    class PreviewRenderLoop implements Runnable
    {
        @Override
        public void run() {
            while (isRunning) {
                try {
                    Thread.sleep(33);
                    drawFrame();
                    stickerRenderer.requestRender();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Runs on the loop thread and updates the star filter for one frame: it builds the filter
     * once, advances the rotation, detects points when needed, passes the stars, flips brightness
     * and starts a pending recording.
     */
    private void drawFrame() {

        if (starHighlightFilter == null) {
            // The fragment shader comes from a raw resource, and the five star images are set
            // before the filter joins the chain.
            String fragmentShader = ShaderLoader.loadShader(getApplicationContext(), R.raw.hightlightstar_fragment_shader);
            starHighlightFilter = new StarHighlightFilter(this, fragmentShader);
            starHighlightFilter.setNormalStar(starNormalBitmap);
            starHighlightFilter.setYellowStar(starYellowBitmap);
            starHighlightFilter.setRedStar(starRedBitmap);
            starHighlightFilter.setGreenStar(starGreenBitmap);
            starHighlightFilter.setBlueStar(starBlueBitmap);
            applyCurrentFilter();
        }

        if (animationStartTime == 0) {
            animationStartTime = System.currentTimeMillis();
            currentFrameTime = System.currentTimeMillis();
            rotationAngle = 0;
        } else {
            currentFrameTime = System.currentTimeMillis();
            // Angle in degrees = elapsed ms / (rotationSpeed × 6000) × 360; with speed 8, 12000 ms
            // gives 90. Once the truncated value passes 360, just after 48 seconds, the start time
            // is cleared and the next frame begins again at 0.
            rotationAngle = (int) (((currentFrameTime - animationStartTime) / (rotationSpeed * 6000.0f) * 360));

            if (rotationAngle > 360) {
                rotationAngle = 0;
                animationStartTime = 0;
            }
        }


        // Detection runs over the whole source picture with the detector's four static thresholds,
        // only on the first frame or after a slider change.
        if (stickerPoints == null || pointsChanged) {
            pointsChanged = false;
            stickerPoints = HighlightDetector.detectFromBitmap(sourceBitmap, HighlightDetector.maxValue, HighlightDetector.minDiff, HighlightDetector.baseScale, HighlightDetector.maxScale);
        }


            float viewWidth = ImageHolder.sourceWidth;
            float viewHeight = ImageHolder.sourceHeight;

        // Passes the point list, a fixed 0.2 value, the star image's height/width, the picture
        // size and the current angle.
        starHighlightFilter.setStars(stickerPoints, 0.2f, starNormalBitmap.getHeight() / starNormalBitmap.getWidth(), viewWidth, viewHeight, rotationAngle);

        // 每隔一帧、至少间隔250毫秒切换一次星光亮度
        if (frameToggle == 0) {
            frameToggle = 1;
            blinkFlag = 0;
            if (System.currentTimeMillis() - lastBlinkTime > 250) {
                lastBlinkTime = System.currentTimeMillis();
                blinkFlag = 1;
                // Any brightness other than exactly 0.8f, including the filter's starting value,
                // leads to 0.8; with the 250 ms gap it flips at most four times a second.
                if (starHighlightFilter.getBrightness() == 0.8f) {
                    starHighlightFilter.setBrightness(1.0f);
                } else {
                    starHighlightFilter.setBrightness(0.8f);
                }
            }

        } else {
            blinkFlag = 0;
            frameToggle = 0;
        }

        // Raised by the save dialog's video button and taken once here. Recording setup runs on a
        // new thread because elapsedTimerTask keeps its caller busy until the cap; on this thread
        // it would stall the render loop. Nothing on this path clears isRecordingTimer early, so
        // the clip runs the full 4000 ms and recordTask then finishes it through
        // onRecordingComplete.
        if (startRecordingPending) {
            startRecordingPending = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    recordElapsed = 0;
                    lastTickTime = System.currentTimeMillis();
                    isRecordingTimer = true;
                    videoFile = createOutputFile(2);
                    videoPath = videoFile.getPath();
                    toggleVideoRecording();
                    elapsedTimerTask.run();
                }
            }).start();
        }


    }


}
