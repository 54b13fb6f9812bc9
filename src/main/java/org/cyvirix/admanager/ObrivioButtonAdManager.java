/*
 * Fetches one native ad through the MntLib SDK and downloads its icon with Universal Image Loader.
 * In CIRCLE style it crops the icon to a circle. Only after the bitmap exists does it set the
 * success flag and notify the listener. Both steps run asynchronously, so showAd must wait until
 * getIsSuccess returns true. Clicks on views registered with the ad come back from the SDK through
 * onAdClicked and are counted with AdClickCounter. The icon bitmap belongs to this object and is
 * freed by dispose.
 */
package org.cyvirix.admanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mnt.Ad;
import com.mnt.AdError;
import com.mnt.IAdListener;
import com.mnt.MntAdType;
import com.mnt.MntBuild;
import com.mnt.MntLib;
import com.mnt.MntNative;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.cyvirix.lib.bitmap.BitmapUtils;
import org.cyvirix.lib.stats.AdClickCounter;
import org.cyvirix.libdap_ad.view.ImageLoaderHelper;

public class ObrivioButtonAdManager implements ButtonAdManagerInterface {

	/**
	 * Needed by CreateObrivioIconAD for the image loader and the SDK request, and by onClick; the
	 * no-argument constructor leaves it null until setContext is called.
	 */
	Context mContext;
	MntNative obrivioNativeAd = null;
	private ImageLoader imageLoader;

	/**
	 * Icon shown by showAd; this object owns it, and it is recycled on a new CIRCLE load or by
	 * dispose.
	 */
	Bitmap obrivioIconBitmap = null;

	/**
	 * Set to true only after an icon bitmap exists and is never set back to false, so one success
	 * stays reported even if a later load fails.
	 */
	boolean ObrivioIconSuccess = false;
	ButtonAdManagerInterface mNextManger;
	ButtonAdLoadSuccessListener mListener;
	ButtonAdManagerInterface.IconStyle mIconStyle = ButtonAdManagerInterface.IconStyle.CIRCLE;

	/**
	 * Placement id used when no pid is given to the constructor or setPid.
	 */
	String oid = "home_button_native";

	public ObrivioButtonAdManager() {

	}

	public ObrivioButtonAdManager(Context context, String pid) {
		mContext = context;
		oid = pid;
	}

	@Override
	public void loadAd() {
		CreateObrivioIconAD();
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setPid(String pid) {
		oid = pid;
	}

	/**
	 * Only starts the request; the result arrives later in the IAdListener callbacks. A failure or
	 * a non-native result leaves the success flag false and the listener is not called.
	 */
	public void CreateObrivioIconAD() {
		imageLoader = ImageLoaderHelper.getInstance(mContext);
		MntBuild.Builder build = new MntBuild.Builder(mContext, oid,
				MntAdType.NATIVE.getType(), new IAdListener() {
					@Override
					public void onAdLoadFinish(Object ad) {
						Log.d("batmobiload", "button: success");
						// Results that are not MntNative are ignored, so no icon is loaded and
						// success stays false.
						if (ad != null && ad instanceof MntNative) {
							obrivioNativeAd = (MntNative) ad;
							// Only the first ad is used, which matches the single ad requested
							// with setAdsNum(1).
							String icon = ((Ad) obrivioNativeAd.getAds()
									.get(0)).getIcon();
							imageLoader.loadImage(icon,
									new ImageLoadingListener() {

										@Override
										public void onLoadingStarted(String imageUri,
												View view) {
											Log.d(" loadImage",
													"onLoadingStarted: ");
										}

										@Override
										public void onLoadingFailed(String imageUri,
												View view, FailReason failReason) {
											Log.d("loadImage",
													"onLoadingFailed: ");

										}

										@Override
										public void onLoadingComplete(
												String imageUri, View view,
												Bitmap loadedImage) {
											if (loadedImage != null) {
												// In CIRCLE style the previous cropped icon was made
												// here, so it is recycled before being replaced;
												// ORIGIN style keeps the loader's bitmap as is.
												if (mIconStyle == ButtonAdManagerInterface.IconStyle.CIRCLE) {
													if (obrivioIconBitmap != null
															&& !obrivioIconBitmap
																	.isRecycled()) {
														obrivioIconBitmap
																.recycle();
														obrivioIconBitmap = null;
													}
													// The loaded image's width is passed as the size
													// argument of the circle crop.
													obrivioIconBitmap = BitmapUtils
															.getCircleBitmap(loadedImage,
																	loadedImage.getWidth());
													// The source is recycled only when the crop returned
													// a different bitmap, so the icon about to be shown
													// is never freed here.
													if (loadedImage != obrivioIconBitmap
															&& loadedImage != null
															&& !loadedImage.isRecycled()) {
														loadedImage.recycle();
														loadedImage = null;
													}
												} else {
													obrivioIconBitmap = loadedImage;
												}
												// The flag is set before the listener runs, so a
												// listener that checks getIsSuccess already sees
												// true; exceptions thrown by the listener are
												// swallowed inside this image callback.
												if (obrivioIconBitmap != null) {
													try {
														ObrivioIconSuccess = true;
														if (mListener != null) {
															mListener
																	.onSuccess();
														}
													} catch (Exception e) {
													}
												}
											}
										}

										@Override
										public void onLoadingCancelled(String imageUri,
												View view) {
											Log.d("loadImage",
													"onLoadingCancelled: ");
										}
									});
						}
					}

					@Override
					public void onAdError(AdError error) {
						// Errors are only logged; the flag and listener are untouched.
						Log.d("batmobiload", "button" + error);
					}

					@Override
					public void onAdClicked() {
						// Clicks on any view passed to registerView are counted through this
						// manager's onClick.
						ObrivioButtonAdManager.this.onClick(getClassName());
					}

					@Override
					public void onAdClosed() {

					}

					@Override
					public void onAdShowed() {

					}
				});
		// Asks for a single native ad with a 320x200 creative.
		MntLib.load(build.setAdsNum(1).setCreatives("320x200").build());
	}

	/**
	 * Requires a successful load: obrivioNativeAd and obrivioIconBitmap must both be set. The
	 * existing click listeners are cleared so that clicks reach only the views registered with the
	 * ad.
	 */
	private void showObrivioIconAdView(Context context, ImageView mImageView,
			View buttonView, TextView mTextView) {
		mImageView.setImageBitmap(obrivioIconBitmap);
		buttonView.setOnClickListener(null);
		mImageView.setOnClickListener(null);
		if (mTextView != null) {
			mTextView.setOnClickListener(null);
			// The default recommendation text shows first and is replaced by the ad's name when
			// the ad has one.
			mTextView.setText(R.string.home_button_recommend);
			// Registering the label makes it clickable through the SDK, just like the icon and the
			// button.
			obrivioNativeAd.registerView(mTextView, (Ad) obrivioNativeAd.getAds()
					.get(0));
			if (((Ad) obrivioNativeAd.getAds().get(0)).getName() != null) {
				mTextView
						.setText(((Ad) obrivioNativeAd.getAds().get(0)).getName());
			}
		}
		obrivioNativeAd.registerView(mImageView, (Ad) obrivioNativeAd.getAds()
				.get(0));
		obrivioNativeAd.registerView(buttonView, (Ad) obrivioNativeAd.getAds().get(0));
		mImageView.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.rec_button_anim));

	}

	/**
	 * Overload without a label; the interface declares only the four-argument form.
	 */
	public void showAd(Activity context, ImageView mImageView,
			View buttonView) {
		showObrivioIconAdView(context, mImageView, buttonView, null);
	}

	@Override
	public void showAd(Activity context, ImageView mImageView,
			View buttonView, TextView mTextView) {
		showObrivioIconAdView(context, mImageView, buttonView, mTextView);
	}

	@Override
	public boolean getIsSuccess() {
		return ObrivioIconSuccess;
	}

	@Override
	public void setNextButtonAdManager(ButtonAdManagerInterface manager) {
		mNextManger = manager;
	}

	@Override
	public ButtonAdManagerInterface getNextButtonAdManager() {
		return mNextManger;
	}

	@Override
	public void setIconStyle(IconStyle style) {
		mIconStyle = style;
	}

	@Override
	public void setButtonAdLoadSuccessListener(ButtonAdLoadSuccessListener listener) {
		mListener = listener;
	}

	@Override
	public void dispose() {
		// Only the icon bitmap is released; the native ad and the success flag are kept.
		if (obrivioIconBitmap != null && !obrivioIconBitmap.isRecycled()) {
			obrivioIconBitmap.recycle();
			obrivioIconBitmap = null;
		}
	}

	@Override
	public String getClassName() {
		return "ObrivioButtonAdManager";
	}

	@Override
	public void onClick(String className) {
		// When no context was set, the click is not counted.
		if (mContext != null) {
			AdClickCounter.countAdClick(mContext);
		}
	}

}
