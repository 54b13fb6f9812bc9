/*
 * Promotes a recommended app from locally stored data instead of a network ad. Loading and showing
 * both choose the first listed app that is not installed, or the first app when all are installed,
 * and decode its icon file from mRecFolder. Loading only checks that the file decodes, then frees
 * that bitmap and flags success. Showing decodes the file again, optionally crops it to a circle,
 * binds it to the views, and tags each view with the app. Clicking launches the app if it is
 * installed and otherwise opens its store page; either way the click is counted.
 */
package org.cyvirix.admanager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.cyvirix.lib.bitmap.BitmapUtils;
import org.cyvirix.lib.io.FileNameUtil;
import org.cyvirix.lib.recapp.RecommendApp;
import org.cyvirix.lib.stats.AdClickCounter;

public class RecButtonAdManager implements ButtonAdManagerInterface {

	Context mContext;
	boolean RecIconSuccess = false;
	/**
	 * Folder holding the icon files; set it through the constructor or setRecFolder before loading
	 * or showing.
	 */
	String mRecFolder = "";
	ButtonAdManagerInterface mNextManger;
	ButtonAdLoadSuccessListener mListener;
	ButtonAdManagerInterface.IconStyle mIconStyle = ButtonAdManagerInterface.IconStyle.CIRCLE;

	/**
	 * Icon currently on screen; it is replaced on each showAd and freed by dispose.
	 */
	Bitmap recBitmap = null;

	public RecButtonAdManager() {

	}

	public RecButtonAdManager(Context context, String recFolder) {
		mContext = context;
		mRecFolder = recFolder;
	}

	@Override
	public void loadAd() {
		loadRecIconAd();
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setRecFolder(String recFolder) {
		mRecFolder = recFolder;
	}

	public void loadRecIconAd() {
		// mContext must be set here, because the recommendation list and the install checks depend
		// on it.
		List<RecommendApp> recApps = org.cyvirix.lib.recdata.RecAppData.getRecApps(mContext);
		RecommendApp recApp = null;
		String iconPath = "";
		// A null or empty list leaves success false and does not call the listener.
		if (recApps != null && recApps.size() > 0) {
			for (int i = 0; i < recApps.size(); i++) {
				RecommendApp tempApp = recApps.get(i);
				String packageName = tempApp.getPackageName();
				boolean hasInstalled = org.cyvirix.lib.recdata.RecAppData.isInstalled(packageName,
						mContext);
				if (!hasInstalled) {// 未安装
					recApp = tempApp;
					break;
				}
			}
			// When every recommended app is installed, the first one is promoted anyway.
			if (recApp == null) {
				recApp = recApps.get(0);
			}
			iconPath = recApp.getIconSquarePath();
			// The icon file name comes from the square icon path; if toFileName returned "abc",
			// the file read would be mRecFolder + "/abc.pdata".
			String recOPackageName = FileNameUtil.toFileName(iconPath);
			Bitmap tempRecBitmap = BitmapFactory.decodeFile(mRecFolder
					+ "/" + recOPackageName + ".pdata");
			// Decoding here only proves the file is readable; the bitmap is recycled at once and
			// decoded again in setRecommendButton.
			if (tempRecBitmap != null) {
				if (!tempRecBitmap.isRecycled()) {
					tempRecBitmap.recycle();
					tempRecBitmap = null;
				}
				// Never set back to false, so one successful load stays reported.
				RecIconSuccess = true;
				if (mListener != null) {
					mListener.onSuccess();
				}
			}
		}
	}

	private void setRecommendButton(Activity context, ImageView mImageView,
			View buttonView, TextView mTextView) {
		List<RecommendApp> recApps = org.cyvirix.lib.recdata.RecAppData.getRecApps(context);
		RecommendApp recApp = null;
		String iconPath = "";
		// The tag is cleared first, so the button keeps no earlier app when no icon can be
		// decoded.
		buttonView.setTag(null);
		if (recApps != null && recApps.size() > 0) {
			for (int i = 0; i < recApps.size(); i++) {
				RecommendApp tempApp = recApps.get(i);
				String packageName = tempApp.getPackageName();
				boolean hasInstalled = org.cyvirix.lib.recdata.RecAppData.isInstalled(packageName,
						context);
				if (!hasInstalled) {// 未安装
					recApp = tempApp;
					break;
				}
			}
			if (recApp == null) {
				recApp = recApps.get(0);
			}
			iconPath = recApp.getIconSquarePath();
			String recOPackageName = FileNameUtil.toFileName(iconPath);
			Bitmap tempRecBitmap = BitmapFactory.decodeFile(mRecFolder
					+ "/" + recOPackageName + ".pdata");
			if (tempRecBitmap != null) {
				// The view is detached from the old bitmap before it is recycled, so the ImageView
				// never draws a recycled bitmap.
				if (recBitmap != null && !recBitmap.isRecycled()) {
					mImageView.setImageBitmap(null);
					recBitmap.recycle();
					recBitmap = null;
				}
				// In CIRCLE style the decoded source is recycled once the cropped copy is
				// displayed; ORIGIN style keeps the decoded bitmap itself.
				if (mIconStyle == ButtonAdManagerInterface.IconStyle.CIRCLE) {
					recBitmap = BitmapUtils.getCircleBitmap(tempRecBitmap,
							tempRecBitmap.getWidth());
					mImageView.setImageBitmap(recBitmap);
					tempRecBitmap.recycle();
					tempRecBitmap = null;
				} else {
					recBitmap = tempRecBitmap;
					mImageView.setImageBitmap(recBitmap);
				}
				// OnRecButtonClickListener reads the chosen app from the clicked view's tag, so
				// every view given that listener is tagged first.
				buttonView.setTag(recApp);
				mImageView.setTag(recApp);
				buttonView.setOnClickListener(null);
				buttonView.setOnClickListener(new OnRecButtonClickListener());
				mImageView.setOnClickListener(new OnRecButtonClickListener());

				if (mTextView != null) {
					mTextView.setTag(recApp);
					mTextView.setText(recApp.getAppName());
					mTextView.setOnClickListener(new OnRecButtonClickListener());
				}
				mImageView.startAnimation(AnimationUtils.loadAnimation(context,
						R.anim.rec_button_anim));
			}
		}

	}

	@Override
	public void showAd(Activity context, ImageView mImageView,
			View buttonView, TextView mTextView) {
		setRecommendButton(context, mImageView, buttonView, mTextView);
	}

	@Override
	public boolean getIsSuccess() {
		return RecIconSuccess;
	}
	
	
	/**
	 * Installation is checked again at click time through PackageChecker; a null package name
	 * counts as not installed.
	 */
	private boolean HasInstallTheApp(String packageName){
		if(packageName == null)
			return false;
		
		return org.cyvirix.lib.packages.PackageChecker.isInstalled(mContext, packageName);
	} 
	
	/**
	 * Opens the Play Store app through a market URI; if no activity handles it, the web store URL
	 * is opened, and any other failure is ignored. FLAG_ACTIVITY_NEW_TASK allows a non-Activity
	 * context such as mContext.
	 */
	private void downloadOtherApp(Context context, String href) {
		try {
			String url = "market://details?id=" + href;
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ href)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception e) {

		}
	}

	class OnRecButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// The view must carry a RecommendApp tag, which setRecommendButton sets before
			// attaching this listener.
			RecommendApp recommendApp = (RecommendApp) view.getTag();
			String packageName = recommendApp.getPackageName();
			if(HasInstallTheApp(packageName)){
				try {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Launches the app's start activity explicitly; if that throws for any reason,
					// the store page opens instead.
					intent.setComponent(new ComponentName(packageName,
							recommendApp.getStartActivity()));
					intent.setAction(Intent.ACTION_VIEW);
					// Uses mContext rather than the Activity given to showAd.
					mContext.startActivity(intent);
				} catch (Exception e) {
					downloadOtherApp(mContext, packageName);
				}
			}else{
				downloadOtherApp(mContext, packageName);
			}
		
			// The click is counted on every path, whether the app launched or the store opened.
			RecButtonAdManager.this.onClick(getClassName());
		}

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
		// Only the displayed bitmap is released; the success flag and the view tags stay as they
		// were.
		if (recBitmap != null && !recBitmap.isRecycled()) {
			recBitmap.recycle();
			recBitmap = null;
		}
	}

	@Override
	public String getClassName() {
		return "RecButtonAdManager";
	}

	@Override
	public void onClick(String className) {
		// When no context was set, the click is not counted.
		if (mContext != null) {
			AdClickCounter.countAdClick(mContext);
		}
	}
}
