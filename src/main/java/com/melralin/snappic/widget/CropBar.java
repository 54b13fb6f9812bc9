/*
 * Crop panel that loads an image into a uCrop view and lets the user pick an aspect ratio from a
 * horizontal list and tilt the image with a scrolling rule. When the image finishes loading, the
 * transform listener fades the view in and wires the cancel and confirm buttons. Confirming crops
 * to a JPEG file in the cache directory, decodes it and passes the Bitmap to
 * CropBarListener.onCropped. Cancel, the back key and a failed crop call onCancel. Only the Uri
 * constructor loads an image.
 */
package com.melralin.snappic.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melralin.libfuncview.io.FileTextUtil;
import com.melralin.snappic.adapter.CropRatioAdapter;
import com.melralin.snappic.color.RatioDataSource;
import com.melralin.snappic.view.MyHorizontalScrollView;
import com.melralin.snappic.view.RuleView;
import com.melralin.stylesnappic.R;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;

import org.cyvirix.lib.bitmap.BitmapUtils;
import org.cyvirix.lib.resource.WBRes;

public class CropBar extends FrameLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private Context context;
    /**
     * Set only by the Uri constructor; when it is null, initViews skips loading.
     */
    private Uri sourceUri;
    /**
     * Cache file that cropAndSaveImage writes into and that onBitmapCropped decodes.
     */
    private Uri outputUri;
    private UCropView cropView;
    private GestureCropImageView cropImageView;
    private OverlayView overlayView;
    private View cancelView;
    private View confirmView;

    private TextView sizeText;

    private RuleView ruleView;
    private MyHorizontalScrollView scrollView;
    /**
     * Set by setOnCropBarClickListner and may be null; every use checks it first.
     */
    private CropBarListener listener;
    /**
     * Pixel size of the source image, used to show the crop size as original size divided by the
     * current scale. Both stay 0 when there is no source or reading the options throws.
     */
    private int originalWidth = 0;
    private int originalHeight = 0;

    /**
     * Registered on the crop image view before the image URI is set, so these callbacks run for
     * that load.
     */
    private TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            Log.i("CutEditActivity", "onLoadComplete");

            // The buttons get their click handlers only here, so cancel and confirm do nothing
            // until the image has loaded.
            cancelView.setOnClickListener(CropBar.this);
            confirmView.setOnClickListener(CropBar.this);

            // Replaces the rule listener set in initViews with one that uses the same angle
            // mapping but catches and logs any exception.
            ruleView.setRuleChangeListener(new RuleView.RuleChangeListener() {
                @Override
                public void onRuleChanged(float scale) {
                    try {
                        cropImageView.cancelAllAnimations();
                        // Rule value 9 is the neutral position; the distance from it maps to up to 45 degrees
                        float angle = 0;
                        // With the neutral value 9, a rule value of 13.5 gives (4.5 / 9) * 45 =
                        // 22.5 degrees, and a value of 4.5 gives -22.5 degrees.
                        if (scale - 9f >= 0) {
                            angle = ((scale - 9f) / 9f) * 45f;
                        } else {
                            angle = ((9f - scale) / 9f) * (-45f);
                        }

                        float currentAngle = cropImageView.getCurrentAngle();
                        // postRotate turns the image relative to where it is, so only the
                        // difference is applied: from 10 degrees to a target of 22.5 it rotates by
                        // 12.5.
                        float deltaAngle = angle - currentAngle;
                        cropImageView.postRotate(deltaAngle);
                        float currentScale = cropImageView.getCurrentScale();

                        sizeText.setVisibility(View.VISIBLE);

                        // Rotating can change the scale the view uses to keep the crop area
                        // covered. A 4000x3000 source at scale 2 shows "2000x1500".
                        sizeText.setText((int) (originalWidth / currentScale) + "x" + (int) (originalHeight / currentScale));

                        ObjectAnimator animator = ObjectAnimator.ofFloat(sizeText, "alpha", 1.0f, 0.0f).setDuration(2000);
                        animator.start();

                        // Rescales and moves the image so it covers the crop frame again after the
                        // rotation.
                        cropImageView.setImageToWrapCropBounds();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            scrollView.setOnScrollListener(new MyHorizontalScrollView.ScrollListener() {
                @Override
                public void onScrolled(int x1, int x2, int y1, int y2) {
                    // Passes the scroll offsets to the rule so its value follows the scroll
                    // position, which then comes back through onRuleChanged.
                    ruleView.setScrollerChanged(x1, x2, y1, y2);
                }
            });
            // Returns the rule to the neutral value, which maps to 0 degrees.
            ruleView.setDefaultScaleValue(9f);
        }

        @Override
        public void onScale(float scale) {
            Log.i("CutEditActivity", "onScale: " + scale);

            sizeText.setVisibility(View.VISIBLE);

            sizeText.setText((int) (originalWidth / scale) + "x" + (int) (originalHeight / scale));

            ObjectAnimator animator = ObjectAnimator.ofFloat(sizeText, "alpha", 1.0f, 0.0f).setDuration(2000);

            animator.start();
        }

        @Override
        public void onRotate(float currentAngle) {
            Log.i("CutEditActivity", "onRotate: " + currentAngle);
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            Log.i("CutEditActivity", "onLoadFailure : " + e.getMessage());
        }
    };

    /**
     * sourceUri is assigned before init, so the load branch in initViews sees it.
     */
    public CropBar(Context context, Uri uri) {
        super(context);
        this.sourceUri = uri;
        init(context);
    }

    /**
     * The remaining constructors leave sourceUri null, so no image is loaded.
     */
    public CropBar(Context context) {
        super(context);
        init(context);
    }

    public CropBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * context must be stored before initViews, which uses it for the data source, adapter and
     * resources.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_square_crop_bar, this, true);
        // Taking focus lets this view receive the back key in onKeyDown.
        this.setFocusableInTouchMode(true);
        this.requestFocusFromTouch();
        initViews();
    }

    private void initViews() {
        cropView = (UCropView) findViewById(R.id.ucv_content);
        cancelView = findViewById(R.id.ly_cancel);
        confirmView = findViewById(R.id.ly_confirm);
        ruleView = (RuleView) findViewById(R.id.rv_rotate_angle);
        scrollView = (MyHorizontalScrollView) findViewById(R.id.hor_scrollview);
        sizeText = (TextView) findViewById(R.id.tv_crop_wh);
        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();

        cropImageView.setTransformImageListener(transformListener);

        RatioDataSource ratioDataSource = new RatioDataSource(context);

        final CropRatioAdapter cropRatioAdapter = new CropRatioAdapter(context, ratioDataSource.getItems());
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview_ratio);
        recyclerview.setAdapter(cropRatioAdapter);
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(context);
        mlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerview.setLayoutManager(mlayoutManager);
        cropRatioAdapter.setListener(new CropRatioAdapter.OnCropRatioSelectListener() {
            @Override
            public void onItemSelected(int position, WBRes item, boolean isSelected) {
                ruleView.setDefaultScaleValue(9f);
                overlayView.setFreestyleCropEnabled(false);
                FileTextUtil.recordSingleValueEvent(context, "editor", item.getName() + "");
                // Both "crop_ori" and "crop_free" set the ratio to 0; only "crop_free" also lets
                // the frame be dragged freely. Fixed ratios are width over height, so 4:3 is about
                // 1.333 and 9:16 is 0.5625. A name not listed keeps the current ratio but is still
                // reset.
                if (item.getName().equals("crop_ori")) {
                    cropImageView.setTargetAspectRatio(0);
                } else if (item.getName().equals("crop_free")) {
                    cropImageView.setTargetAspectRatio(0);
                    overlayView.setFreestyleCropEnabled(true);
                } else if (item.getName().equals("crop_gold")) {
                    cropImageView.setTargetAspectRatio(0.618f);
                } else if (item.getName().equals("crop_1to1")) {
                    cropImageView.setTargetAspectRatio(1);
                } else if (item.getName().equals("crop_4to3")) {
                    cropImageView.setTargetAspectRatio(1.3333334f);
                } else if (item.getName().equals("crop_3to4")) {
                    cropImageView.setTargetAspectRatio(0.75f);
                } else if (item.getName().equals("crop_16to9")) {
                    cropImageView.setTargetAspectRatio(1.77777778f);
                } else if (item.getName().equals("crop_9to16")) {
                    cropImageView.setTargetAspectRatio(0.5625f);
                }
                // Undoes rotation and zoom before the image is fitted to the new frame.
                resetCropTransform();
                cropImageView.setImageToWrapCropBounds();
            }
        });

        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ruleView.setHorizontalScrollView(scrollView);

        // Configures the overlay and the image view before setImageUri, so the load uses these
        // settings.
        if (sourceUri != null) {
            try {
                cropImageView.setMaxBitmapSize(0);
                cropImageView.setMaxScaleMultiplier(10);
                cropImageView.setImageToWrapCropBoundsAnimDuration(500);

                overlayView.setFreestyleCropEnabled(true);
                overlayView.setDimmedColor(getResources().getColor(R.color.color_default_dimmed));
                overlayView.setCircleDimmedLayer(false);
                overlayView.setShowCropFrame(true);
                overlayView.setCropFrameColor(getResources().getColor(R.color.color_default_crop_frame));
                overlayView.setCropFrameStrokeWidth(getResources().getDimensionPixelSize(R.dimen.default_crop_frame_stoke_width));
                overlayView.setShowCropGrid(true);
                overlayView.setCropGridRowCount(2);
                overlayView.setCropGridColumnCount(2);
                overlayView.setCropGridColor(getResources().getColor(R.color.color_default_crop_grid));
                overlayView.setCropGridStrokeWidth(getResources().getDimensionPixelSize(R.dimen.default_crop_grid_stoke_width));

                cropImageView.setBackgroundColor(context.getResources().getColor(R.color.libui_barview_mainbg_grey));
                cropImageView.setTargetAspectRatio(0);
                cropImageView.setScaleEnabled(true);
                cropImageView.setRotateEnabled(false);
                // Caps the saved crop at 720 by 1280 pixels.
                cropImageView.setMaxResultImageSizeX(720);
                cropImageView.setMaxResultImageSizeY(1280);
                // The current time in the file name keeps each crop's output file in the cache
                // directory separate.
                String fileName = "Snappic_" + System.currentTimeMillis() + ".jpg";
                File file = new File(context.getCacheDir(), fileName);
                outputUri = Uri.fromFile(file);
                cropImageView.setImageUri(sourceUri, outputUri);
                ruleView.setDefaultScaleValue(9f);
                // Reads only the source's pixel size for the size readout; an exception here lands
                // in the catch, and the sizes stay 0.
                BitmapFactory.Options options = BitmapUtils.getBitmapOptions(context.getApplicationContext(), sourceUri);

                originalWidth = options.outWidth;
                originalHeight = options.outHeight;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // First rule listener; it has no exception handling. onLoadComplete installs a
        // replacement.
        ruleView.setRuleChangeListener(new RuleView.RuleChangeListener() {
            @Override
            public void onRuleChanged(float scale) {
                cropImageView.cancelAllAnimations();
                // Rule value 9 is the neutral position; the distance from it maps to up to 45 degrees
                float angle = 0;
                if (scale - 9f >= 0) {
                    angle = ((scale - 9f) / 9f) * 45f;
                } else {
                    angle = ((9f - scale) / 9f) * (-45f);
                }

                float currentAngle = cropImageView.getCurrentAngle();
                float deltaAngle = angle - currentAngle;
                cropImageView.postRotate(deltaAngle);
                float currentScale = cropImageView.getCurrentScale();

                sizeText.setVisibility(View.VISIBLE);

                sizeText.setText((int) (originalWidth / currentScale) + "x" + (int) (originalHeight / currentScale));

                ObjectAnimator animator = ObjectAnimator.ofFloat(sizeText, "alpha", 1.0f, 0.0f).setDuration(2000);

                animator.start();

                cropImageView.setImageToWrapCropBounds();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by their layout IDs; onClick only runs after onLoadComplete has
        // attached itself as the handler.
        int viewId = v.getId();
        if (viewId == R.id.ly_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (viewId == R.id.ly_confirm) {
            // The crop is compressed as JPEG at quality 90 into outputUri, and the result comes
            // back through this callback.
            cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new com.yalantis.ucrop.callback.BitmapCropCallback() {
                @Override
                public void onBitmapCropped(@NonNull Uri uri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                    if (listener != null) {
                        // The saved file is decoded only when a listener is present to receive it.
                        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
                        listener.onCropped(bitmap);
                    }
                }

                @Override
                public void onCropFailure(@NonNull Throwable throwable) {
                    // A failed crop shows a short toast and then closes the panel the same way
                    // cancel does.
                    throwable.printStackTrace();
                    Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Rotating by the negative of the current angle returns it to 0, and then the image is zoomed
     * out toward a scale of 1.
     */
    private void resetCropTransform() {
        float currentAngle = cropImageView.getCurrentAngle();
        cropImageView.postRotate(-currentAngle);
        cropImageView.zoomOutImage(1f);
    }

    public void setOnCropBarClickListner(CropBarListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks: onCropped gets the decoded crop, and onCancel is called for cancel, back or
     * a failed crop.
     */
    public interface CropBarListener {
        public void onCropped(final Bitmap resultBitmap);

        public void onCancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.onCancel();
            }
        }
        return true;
    }
}
