/*
 * A recommendation card whose main image is sized to a 668:334 design ratio. Its width is the
 * screen width less 32 dp, and its height is scaled to match. The download area is pushed right by
 * half the image width, and the cancel area is made 10 px narrower than that half. Taps on either
 * area are forwarded to an ActionListener, if one is set. The main image starts with a loading
 * bitmap decoded from resources.
 */
package org.cyvirix.lib.recapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cyvirix.SysRecommend.R;
import org.cyvirix.lib.net.onlineImag.NetImageView;
import org.cyvirix.lib.stats.DisplayUtil;

public class RecommendAppView_Dynamic extends FrameLayout {

	private Context context;
	ActionListener listener;
	private Bitmap loadingBitmap;
	private NetImageView imageMain;

	private NetImageView iconImage;
	private int designWidth = 668;
	private int designHeight = 334;
	private int scaledHeight;
	private int layoutHeight;
	private int imageWidth;
	private TextView appNameText;
	private TextView descText;
	private TextView cancelButton;
	private TextView okButton;

	public interface ActionListener {
		void onDownload();

		void onCancel();
	}

	public void setOnClickListener(ActionListener l) {
		listener = l;
	}

	public RecommendAppView_Dynamic(Context context, AttributeSet als) {
		super(context, als);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_recommend_app_dynamic, this, true);

		setBackgroundColor(android.R.color.transparent);

		imageWidth = DisplayUtil.getScreenWidthPx(context) - DisplayUtil.dip2px(context, 32.0F);
		// Scales the design height by imageWidth over designWidth, dividing in floats. Integer
		// division of 668 by a wider width would give 0 and throw. For example, imageWidth 1000
		// gives 668/1000 = 0.668 and 334 / 0.668 = 500.
		scaledHeight = (int) (designHeight / ((float) designWidth / (float) (imageWidth)));
		layoutHeight = scaledHeight;

		imageMain = (NetImageView) findViewById(R.id.image_main);
		iconImage = (NetImageView) findViewById(R.id.img_icon);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageMain.getLayoutParams();
		params.width = imageWidth;
		params.height = layoutHeight;
		imageMain.setLayoutParams(params);

		// Half the image width; with a 1000 px image the download area starts 500 px from the
		// left.
		int downloadOffSet = (int) ((int) (imageWidth / 2.0f));
		View downloadLayout = findViewById(R.id.ly_download);
		RelativeLayout.LayoutParams paramsdownload = new RelativeLayout.LayoutParams(downloadLayout.getLayoutParams());
		paramsdownload.leftMargin = downloadOffSet;
		downloadLayout.setLayoutParams(paramsdownload);

		downloadLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onDownload();
				}
			}
		});

		View cancelLayout = findViewById(R.id.ly_cancel);
		RelativeLayout.LayoutParams paramscancel = new RelativeLayout.LayoutParams(cancelLayout.getLayoutParams());
		// A raw 10 px, not dp, is taken off the half width; with a 500 px half the cancel area is
		// 490 px wide.
		paramscancel.width = downloadOffSet - 10;
		cancelLayout.setLayoutParams(paramscancel);

		cancelButton = (TextView) findViewById(R.id.btnCancel);
		cancelLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCancel();
				}
			}
		});

		appNameText = (TextView) findViewById(R.id.appName);
		descText = (TextView) findViewById(R.id.txt_Desc);
		okButton = (TextView) findViewById(R.id.btnOk);

		imageMain.recycleBitmap();

		if (loadingBitmap != null && !loadingBitmap.isRecycled()) {
			loadingBitmap.recycle();
		}
		loadingBitmap = null;
		// The placeholder is decoded here and shown in the main image view.
		loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading);
		imageMain.setImageBitmap(loadingBitmap);

	}

}
