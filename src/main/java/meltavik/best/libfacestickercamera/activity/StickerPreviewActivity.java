/*
 * Runs the full-screen preview shown after a capture. It displays either a still picture or a
 * looping video, and lets the user save, share, edit or go back. The picture comes from imageUri
 * through AsyncBitmapLoader, or else from the shared ImageHolder.resultBitmap. onCreate reads the
 * intent extras and calls initViews, which wires the buttons. onResume then builds the Handler
 * that the save button and all delayed UI work go through, and sizes the preview from picRatio.
 * previewBitmap, navigatedAway and keepBitmap are shared across callbacks; keepBitmap decides what
 * onDestroy recycles.
 */
package meltavik.best.libfacestickercamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import meltavik.best.libfacestickercamera.R;
import meltavik.best.libfacestickercamera.image.BitmapSaver;
import meltavik.best.libfacestickercamera.image.ImageHolder;
import meltavik.best.libfacestickercamera.image.SaveCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.cyvirix.lib.bitmap.AsyncBitmapLoader;
import org.cyvirix.lib.bitmap.output.save.SaveDIR;
import org.cyvirix.lib.stats.DisplayUtil;

public class StickerPreviewActivity extends android.support.v7.app.AppCompatActivity
{

	/**
	 * Shows previewBitmap; it is cleared to null before leaving so it no longer draws a bitmap
	 * that may be recycled.
	 */
	private ImageView imgPreview;

	/**
	 * When non-null, loadPreviewBitmap decodes from this URI, and both back paths go straight to
	 * the home screen without checking navigatedAway.
	 */
	private Uri imageUri;
	/**
	 * Set by the editor button so onDestroy leaves previewBitmap (and ImageHolder.resultBitmap, if
	 * it is the same object) unrecycled for the editor save.
	 */
	private boolean keepBitmap = false;

	/**
	 * Created in onResume, so it exists before any button can be tapped; background threads post
	 * to it to reach the UI thread.
	 */
	private Handler handler;

	private String savedPath;

	/**
	 * Becomes true once a save, share or editor launch has started another screen; back handling
	 * then goes home directly instead of dismissing the popup.
	 */
	private Boolean navigatedAway = false;

	private View imgSave;
	private View imgEditor;
	private View lyShare;
	private PopupWindow popupWindow;
	private Bitmap previewBitmap;

	/**
	 * Read once in onCreate and used by onResume to size the preview and video views.
	 */
	private int screenWidth;
	private int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The content view must be set before initViews, because every findViewById there depends
		// on it.
		setContentView(R.layout.activity_stickerpreview);
		screenWidth = DisplayUtil.getScreenWidth(StickerPreviewActivity.this.getApplicationContext());
		screenHeight = DisplayUtil.getScreenHeight(StickerPreviewActivity.this.getApplicationContext());

		// Fully qualified class name of the video share screen, later resolved with Class.forName
		// in shareImage.
		videoShareClassName = getIntent().getStringExtra("ShareVideoActivity");
		fromAlbum = getIntent().getBooleanExtra("isFromAblum", false);

		timeState = getIntent().getStringExtra("time_state");
		timeFormat = getIntent().getStringExtra("time_format");
		// Height-to-width ratio of the picture; it defaults to 1.0 and selects the layout branch
		// in onResume and the icon theme in applyLowRatioTheme.
		picRatio = getIntent().getFloatExtra("pic_ratio", 1.0F);
		Log.i("previewratio", "preview pic_ratio:" + picRatio);
		// A non-null path switches the whole screen into video mode; videoRadio picks 9:16 when 0
		// and 3:4 otherwise.
		videoPath = getIntent().getStringExtra("videopath");
		videoRadio = getIntent().getIntExtra("videoradio", 0);

		initViews();

	}

	private VideoView videoView;
	private FrameLayout bottomTool;
	private int videoHeight;
	private int videoRadio;

	/**
	 * Looks up the views and attaches the click handlers. It then resolves the optional time text
	 * and chooses video or picture mode, so it must run after the extras are read.
	 */
	private void initViews()
	{
		imgSave = findViewById(R.id.img_save);
		imgSave.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				trackEvent("picpreview_bt_save");
				// Message 1 runs the save-and-go-home flow inside the Handler built in onResume.
				handler.sendEmptyMessage(1);
			}
		});

		findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				trackEvent("picpreview_bt_back");
				// With a URI source there is nothing to dismiss, so this goes home immediately;
				// otherwise an open popup is closed first, and only a second tap leaves.
				if (imageUri != null)
				{
					imgPreview.setImageBitmap(null);
					Intent intent = new Intent(StickerPreviewActivity.this, getHomeClass());
					startActivity(intent);
					StickerPreviewActivity.this.finish();
				}
				else
				{
					if (!navigatedAway)
					{
						if (popupWindow != null && popupWindow.isShowing())
						{
							popupWindow.dismiss();
							popupWindow = null;
						}
						else
						{
							returnHome();
						}
					}
					else
					{
						imgPreview.setImageBitmap(null);
						Intent intent = new Intent(StickerPreviewActivity.this, getHomeClass());
						startActivity(intent);
						StickerPreviewActivity.this.finish();
					}
				}

			}
		});

		lyShare = findViewById(R.id.ly_share);
		lyShare.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				trackEvent("picpreview_bt_save");
				shareImage();
			}
		});

		imgEditor = findViewById(R.id.img_editor);
		imgEditor.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Disabled so repeated taps cannot start several saves; onResume enables it again
				// when the user comes back.
				imgEditor.setEnabled(false);
				keepBitmap = true;
				// The editor receives the saved file's URI, not the bitmap itself, so the picture
				// is written to DCIM as JPEG first; nothing happens if the save returns a null
				// URI.
				BitmapSaver.save(getApplicationContext(), previewBitmap, SaveDIR.DCIM,
						          CompressFormat.JPEG, new SaveCallback()
						          {
							          @Override
							          public void onSaveDone(String path, Uri uri)
							          {
								          if (uri != null)
								          {
									          Intent intent = new Intent(StickerPreviewActivity.this, getEditorClass());
									          intent.putExtra("isFromCameraPreview", true);
									          intent.putExtra("SelectPicturePath", uri);
									          startActivity(intent);
									          navigatedAway = true;
								          }

							          }

							          @Override
							          public void onSaveFailed(Exception e)
							          {
							          }

							          @Override
							          public void onSaveProgress(int progress)
							          {
							          }
						          });
			}
		});

		imgPreview = (ImageView) findViewById(R.id.img_preview);
		videoView = (VideoView) findViewById(R.id.vv_main_vedio);
		bottomTool = (FrameLayout) findViewById(R.id.bottom_tool);
		// Three quarters of the screen height left after a 50 dp strip. For example, with 1920 px
		// and dip2px returning 150, (1920 - 150) * 3 / 4.0 = 1327.5, which truncates to 1327.
		videoHeight = (int) ((screenHeight - DisplayUtil.dip2px(StickerPreviewActivity.this.getApplicationContext(),50)) * 3 / 4.0);


		// A null state keeps openTimeFormat at its default of false; any value other than "open"
		// turns it off.
		if(timeState != null){
			if("open".equals(timeState)){
				openTimeFormat = true;
			}else{
				openTimeFormat = false;
			}
		}

		if(openTimeFormat){
			// Without a format extra, index "1" is used, which gives the yyyy-MM-dd pattern.
			if(timeFormat == null){
				timeFormat = "1";
			}
			timeText = formatTimeText(timeFormat);
		}
				
		if(videoPath != null){
			// Video mode hides the editor button, since editing works only on a bitmap.
			imgEditor.setVisibility(View.GONE);
			setupVideo();
		}else{
			videoView.setVisibility(View.GONE);
			applyLowRatioTheme(picRatio);
		}

	}

	/**
	 * Below a ratio of 1.7 the picture leaves part of the screen uncovered, so the back, save and
	 * share icons and texts switch to the black variants and the filter text color.
	 */
	private void applyLowRatioTheme(float ratio){
		if (ratio < 1.7F) {
			int textColor = getResources().getColor(R.color.camera_preview_text_filter);
			Bitmap saveBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.camera_btn_save);
			Bitmap backBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.camera_btn_back_black);
			Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.camera_btn_share_black);
			((ImageView) findViewById(R.id.img_back)).setImageBitmap(backBitmap);
			((TextView) findViewById(R.id.text_back)).setTextColor(textColor);
			((ImageView) findViewById(R.id.img_save)).setImageBitmap(saveBitmap);
			((ImageView) findViewById(R.id.img_share)).setImageBitmap(shareBitmap);
			((TextView) findViewById(R.id.text_share)).setTextColor(textColor);
		}
	}

	private void adjustBottomMargins(float ratio) {
		// Only ratios strictly between 1.3 and 1.7 (the 4:3 case) get these bottom margins; the
		// other ratios keep the layout's defaults.
		if ((ratio > 1.3D) && (ratio < 1.7D)) {
			((FrameLayout.LayoutParams) findViewById(R.id.ly_back).getLayoutParams()).bottomMargin = DisplayUtil.dip2px(this, 26.0F);
			((FrameLayout.LayoutParams) findViewById(R.id.img_save).getLayoutParams()).bottomMargin = DisplayUtil.dip2px(this, 31.0F);
			((FrameLayout.LayoutParams) findViewById(R.id.ly_share).getLayoutParams()).bottomMargin = DisplayUtil.dip2px(this, 26.0F);
		}
	}

	/**
	 * For video, the file is first announced to the media scanner and then handed to the video
	 * share screen by path. For a picture, it is saved as JPEG and the share screen gets its URI
	 * string, file path and width.
	 */
	protected void shareImage() {

		if (videoPath != null) {
			File videofile = null;
			if (videoPath != null) {
				videofile = new File(videoPath);
				if (videofile != null && videofile.exists()) {
					Uri videoUri = Uri.fromFile(videofile);
					/** 扫描新的视频文件 */
					StickerPreviewActivity.this.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri));
				}
			}
			try {
				// A null or unknown class name fails here; ClassNotFoundException is only printed,
				// and the screen stays as it is.
				Intent intent = new Intent(this, Class.forName(videoShareClassName));
				intent.putExtra("uri", videoPath);
				startActivityForResult(intent, 272);
				navigatedAway = true;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			BitmapSaver.save(getApplicationContext(), previewBitmap, SaveDIR.DCIM,
					          CompressFormat.JPEG, new SaveCallback() {
						          @Override
						          public void onSaveDone(String path, Uri uri) {
							          try {
								          if (uri != null) {
									          Intent intent;
									          // An explicit shareClassName takes priority;
									          // otherwise the class comes from the getShareClass
									          // hook.
									          if (shareClassName == null) {
										          intent = new Intent(StickerPreviewActivity.this, getShareClass());
									          } else {
										          intent = new Intent(StickerPreviewActivity.this, Class.forName(shareClassName));
									          }

									          intent.putExtra("keyShareBmp", uri.toString());
									          intent.putExtra("keyShareBmpPath", path);
									          intent.putExtra("shareBmpWidth", previewBitmap.getWidth());
									          StickerPreviewActivity.this.startActivity(intent);
									          navigatedAway = true;
								          }
							          } catch (ClassNotFoundException e) {
								          e.printStackTrace();
							          }
						          }

						          @Override
						          public void onSaveProgress(int progress) {
						          }

						          @Override
						          public void onSaveFailed(Exception e) {

						          }
					          });
		}
	}

	/**
	 * Public hooks that supply the editor, home and share screens; here they return null, and
	 * every intent built from them uses that result.
	 */
	public Class getEditorClass() {
		return null;
	}

	public Class getHomeClass() {
		return null;
	}

	public Class getShareClass() {
		return null;
	}

	private String shareClassName;
  	private String videoShareClassName;
	private String videoPath;
	private boolean fromAlbum;
	private int tempCount = 0;

	@Override
	protected void onResume() {
		super.onResume();

		// Message codes: 1 saves and goes home, 2 shows previewBitmap as it is, 3 shows it only if
		// it is non-null, and 4 starts video playback.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
			    	if (videoPath == null) {
						BitmapSaver.save(getApplicationContext(), previewBitmap, SaveDIR.DCIM, CompressFormat.JPEG, new SaveCallback() {
							@Override
							public void onSaveFailed(Exception e) {
								// A failed save releases the preview bitmap at once and clears the
								// view first, so it never draws a recycled bitmap.
								if (null != previewBitmap && !previewBitmap.isRecycled()) {
									imgPreview.setImageBitmap(null);
									previewBitmap.recycle();
									previewBitmap = null;
								}
							}

							@Override
							public void onSaveDone(String path, Uri uri) {
								savedPath = path;
								navigatedAway = true;
								if (videoPath != null) {
									File videofile = new File(videoPath);
									if (videofile == null || !videofile.exists()) {
										return;
									}
									Uri videoUri = Uri.fromFile(videofile);
									/** 扫描新的视频文件 */
									Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri);
									StickerPreviewActivity.this.sendBroadcast(intent);
								}
							
								

								// After a successful save, the home screen starts with no
								// animation, the onPreviewFinished hook runs, and this screen
								// finishes; overridePendingTransition(0, 0) also suppresses the
								// closing transition.
								Toast.makeText(StickerPreviewActivity.this, R.string.preview_save_done, Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(StickerPreviewActivity.this, getHomeClass());
								intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								startActivity(intent);
								onPreviewFinished();
								StickerPreviewActivity.this.finish();
								overridePendingTransition(0, 0);
							}

							@Override
							public void onSaveProgress(int progress) {
							}
						});
					} else {
							// In video mode the file already exists, so it is only announced to
							// the media scanner before going home; a missing file returns early
							// and the screen stays open.
							navigatedAway = true;
							if (videoPath != null) {
								File videofile = new File(videoPath);
								if (videofile == null || !videofile.exists()) {
									return;
								}
								Uri videoUri = Uri.fromFile(videofile);
								// 扫描新的视频文件
								Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri);
								StickerPreviewActivity.this.sendBroadcast(intent);
							}
							Intent intent = new Intent(StickerPreviewActivity.this, getHomeClass());
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startActivity(intent);
							onPreviewFinished();
							StickerPreviewActivity.this.finish();
							overridePendingTransition(0, 0);
						

					}
				} else if (msg.what == 2) {
					Bitmap bmp = previewBitmap;
					imgPreview.setImageBitmap(bmp);
				} else if (msg.what == 3) {
					if (previewBitmap != null) {
						imgPreview.setImageBitmap(previewBitmap);
					}
				} else if (msg.what == 4) {
					startVideoPlayback();
				}

			}
		};

		// Picture sizing by ratio. At 1.7 or more it is full screen. At 1.3 or more it is 4:3; for
		// example, a width of 1080 gives a height of 1440. At 1.0 or more it is square, centered
		// above a 130 dp band. Ratios below 1.0 keep the layout's size.
		if (videoPath == null) {
			if(fromAlbum){
				if(picRatio >= 1.7){
					imgPreview.getLayoutParams().width = this.screenWidth;
					imgPreview.getLayoutParams().height = this.screenHeight;
					loadPreviewBitmap();
					adjustBottomMargins(picRatio);
				}else{
					// Album pictures below 1.7 always get a 4:3 box with FIT_CENTER, so the whole
					// image is shown, plus fixed bottom margins of 26, 14 and 26 dp.
					imgPreview.getLayoutParams().width = this.screenWidth;
					imgPreview.getLayoutParams().height = (int)(this.screenWidth * 4.0F / 3.0F);
					imgPreview.setScaleType(ScaleType.FIT_CENTER);
					loadPreviewBitmap();

					((FrameLayout.LayoutParams) findViewById(R.id.ly_back).getLayoutParams()).bottomMargin = DisplayUtil.dip2px(this, 26.0F);
					((FrameLayout.LayoutParams) findViewById(R.id.img_save).getLayoutParams()).bottomMargin = DisplayUtil.dip2px(this, 14.0F);
					((FrameLayout.LayoutParams) findViewById(R.id.ly_share).getLayoutParams()).bottomMargin = DisplayUtil.dip2px(this, 26.0F);
				}
			}else{
				if(picRatio >= 1.7){
					imgPreview.getLayoutParams().width = this.screenWidth;
					imgPreview.getLayoutParams().height = this.screenHeight;
				}else if(picRatio >= 1.3){
					imgPreview.getLayoutParams().width = this.screenWidth;
					imgPreview.getLayoutParams().height = (int)(this.screenWidth * 4.0F / 3.0F);
				}else if(picRatio >= 1.0){
					int height = this.screenWidth;
					imgPreview.getLayoutParams().width = this.screenWidth;
					imgPreview.getLayoutParams().height = height;
					((FrameLayout.LayoutParams) imgPreview.getLayoutParams()).topMargin = (this.screenHeight - height - DisplayUtil.dip2px(this,130f))/2;
				}
				loadPreviewBitmap();
				adjustBottomMargins(picRatio);
			}
		} else {
			if (videoRadio == 0) {// 9：16
				// The width follows from the fixed height; for example, a videoHeight of 1327
				// gives 746 for 9:16 (radio 0) and 995 for 3:4.
				videoView.getLayoutParams().width = (int) (videoHeight * 9 / 16.0);
			} else {
				videoView.getLayoutParams().width = (int) (videoHeight * 3 / 4.0);
			}
			videoView.getLayoutParams().height = videoHeight;
	    		// Playback starts through message 4 about 500 ms later, on the UI thread that owns
	    		// the handler.
	    		new Thread(new Runnable() {
	    		    @Override
	    		    public void run() {
					try {
						    Thread.sleep(500);
						    handler.sendEmptyMessage(4);
					    } catch (InterruptedException e) {
						    e.printStackTrace();
					    }
	    		    }
	    		}).start();
			
					
		}

		// Re-enables the editor button that was disabled when the editor was launched.
		if (imgEditor != null) {
			imgEditor.setEnabled(true);
		}
	}

	private void setupVideo() {
	}

	/**
	 * Plays videoPath in a loop without showing on-screen controls, because the view's controller
	 * is set to null.
	 */
	private void startVideoPlayback() {
		videoView.setVideoPath(videoPath);
		MediaController mc = new MediaController(this);
		videoView.setMediaController(null);
		mc.setMediaPlayer(videoView);
		videoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				mp.setLooping(true);
			}
		});
		videoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Reloading the path and starting again restarts playback whenever completion is
				// reported.
				videoView.setVideoPath(videoPath);
				videoView.start();
			}
		});
		videoView.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.d("xlb", "video view ERROr:"+what+"   extra:"+extra);
				// Returning true marks the error as handled, so VideoView shows no error dialog;
				// the error is only logged.
				return true;
			}
		});
	}

	private boolean openTimeFormat = false;
	private String timeState;
	private String timeFormat;
	private String timeText = "";
	private float picRatio = 1.0F;
	/**
	 * Clears the view first, then takes the bitmap from one of two sources. A URI is decoded
	 * asynchronously to about 3/4 of the screen height, e.g. 1440 for 1920. Otherwise the bitmap
	 * is the shared ImageHolder.resultBitmap, shown about 500 ms later through message 3.
	 */
	private void loadPreviewBitmap() {
		imgPreview.setImageBitmap(null);
		if (imageUri != null) {
			AsyncBitmapLoader.load(this, imageUri,
					          (int) (DisplayUtil.getScreenHeight(StickerPreviewActivity.this) * 3 / 4.0f),
					          new org.cyvirix.lib.bitmap.OnBitmapLoadedListener() {
						          @Override
						          public void onBitmapLoaded(Bitmap bmp) {
							          // A null or already recycled result is ignored, so
							          // previewBitmap keeps its earlier value.
							          if (bmp != null && !bmp.isRecycled()) {
								          previewBitmap = bmp;
								          imgPreview.setImageBitmap(previewBitmap);
							          }
						          }
					          });
		} else {
			// Not copied: previewBitmap and ImageHolder.resultBitmap now point to the same object,
			// which is why onDestroy compares them.
			previewBitmap = ImageHolder.resultBitmap;

			if (previewBitmap != null && !previewBitmap.isRecycled()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessage(3);
					}
				}).start();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imgPreview.setImageBitmap(null);
		// ImageHolder.resultBitmap is recycled on destroy unless it is the previewBitmap kept for the
		// editor save. Otherwise, when previewBitmap is that same object, this recycle already covers
		// it, and the check below sees isRecycled and skips it.
		if (null != ImageHolder.resultBitmap && !ImageHolder.resultBitmap.isRecycled()
				&& !(keepBitmap && ImageHolder.resultBitmap == previewBitmap)) {
			ImageHolder.resultBitmap.recycle();

			ImageHolder.resultBitmap = null;
		}

		// A bitmap kept for the editor is left alive; otherwise it is recycled unless the block
		// above already recycled it as the same object.
		if (previewBitmap != null && !previewBitmap.isRecycled() && !keepBitmap) {
			previewBitmap.recycle();

			previewBitmap = null;
		}
	}

	/**
	 * Pauses any playing video before leaving for the home screen, with both transitions
	 * suppressed.
	 */
	protected void returnHome() {
		imgPreview.setImageBitmap(null);
		if (videoView.isPlaying()) {
			videoView.pause();
		}
		Intent intent = new Intent(StickerPreviewActivity.this, getHomeClass());
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (imageUri != null) {
				imgPreview.setImageBitmap(null);
				Intent intent = new Intent(StickerPreviewActivity.this, getHomeClass());
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);

			} else {
				if (!navigatedAway) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					} else {
						returnHome();
					}
				} else {
					imgPreview.setImageBitmap(null);
					Intent intent = new Intent(StickerPreviewActivity.this, getHomeClass());
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);

				}
			}

		}
		// Returns false for every key, including back after it has been handled above.
		return false;
	}

	/**
	 * Hooks for event tracking and for the end of the preview; both do nothing here.
	 */
	public void trackEvent(String name) {
	}

	public void onPreviewFinished() {
	}


	/**
	 * Builds the current time in one of five patterns picked by the index string: 0 is MM-dd-yy, 1
	 * is yyyy-MM-dd, 2 is MM/dd/yy, 3 is MM/dd/yyyy and 4 is MM.dd.yyyy. Any other number falls
	 * back to pattern 0.
	 */
	private String formatTimeText(String format){

		String value = "";
		long time = System.currentTimeMillis();

		SimpleDateFormat format1 = new SimpleDateFormat("MM-dd-yy hh:mm");
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		SimpleDateFormat format3 = new SimpleDateFormat("MM/dd/yy hh:mm");
		SimpleDateFormat format4 = new SimpleDateFormat("MM/dd/yyyy hh:mm");
		SimpleDateFormat format5 = new SimpleDateFormat("MM.dd.yyyy hh:mm");

		// The patterns use the 12-hour hh field, so the AM or PM suffix comes from a separate
		// calendar read.
		int am_pm = new GregorianCalendar().get(GregorianCalendar.AM_PM);
		String ampm = am_pm == GregorianCalendar.AM ? " AM" : " PM";

		Date date = new Date(time);
		String text1 = format1.format(date) + ampm;
		String text2 = format2.format(date) + ampm;
		String text3 = format3.format(date) + ampm;
		String text4 = format4.format(date) + ampm;
		String text5 = format5.format(date) + ampm;

		// A non-numeric format string makes Integer.valueOf throw NumberFormatException.
		int index = Integer.valueOf(format);

		switch (index) {
			case 0:
				value = text1;
				break;
			case 1:
				value = text2;
				break;
			case 2:
				value = text3;
				break;
			case 3:
				value = text4;
				break;
			case 4:
				value = text5;
				break;
			default:
				value = text1;
				break;
		}
		return value;
	}


}
