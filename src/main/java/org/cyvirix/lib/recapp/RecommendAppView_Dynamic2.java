/*
 * A recommendation card laid out as a RelativeLayout. The main image is 60 dp narrower than the
 * screen and is scaled to the 668:334 design ratio. The root view is 20 dp narrower than the
 * screen and is 110 dp taller than the image. The main image starts with a loading bitmap decoded
 * from resources. Unlike the other cards, this one has no listener.
 */
package org.cyvirix.lib.recapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cyvirix.SysRecommend.R;
import org.cyvirix.lib.net.onlineImag.NetImageView;
import org.cyvirix.lib.stats.DisplayUtil;

public class RecommendAppView_Dynamic2 extends RelativeLayout {

	private Context context;
	private Bitmap loadingBitmap;
	private NetImageView imageMain;

	private NetImageView iconImage;
	private int designWidth = 668;
	private int designHeight = 334;
	private int imageHeight;
	private int layoutWidth;
	private int rootWidth;
	private int rootHeight;
	private TextView appNameText;
	private TextView descText;

	public RecommendAppView_Dynamic2(Context context, AttributeSet als) {
		super(context, als);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_recommend_app_dynamic2, this, true);

		setBackgroundColor(android.R.color.transparent);

		layoutWidth = DisplayUtil.getScreenWidthPx(context) - DisplayUtil.dip2px(context, 60.0F);
		// Same float scaling as the design ratio, so the height is half the width. For example, a
		// layoutWidth of 1020 gives 668/1020 ≈ 0.655 and 334 / 0.655 ≈ 510.
		imageHeight = (int) (designHeight / ((float) designWidth / (float) (layoutWidth)));

		rootWidth = DisplayUtil.getScreenWidthPx(context) - DisplayUtil.dip2px(context, 20.0F);
		// The root is the image height plus 110 dp for the rest of its content; a 510 px image
		// gives 510 px plus 110 dp in pixels.
		rootHeight = imageHeight + DisplayUtil.dip2px(context, 110.0F);

		RelativeLayout rootView = (RelativeLayout) findViewById(R.id.recView_root);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
		params1.width = rootWidth;
		params1.height = rootHeight;
		rootView.setLayoutParams(params1);

		imageMain = (NetImageView) findViewById(R.id.image_main);
		iconImage = (NetImageView) findViewById(R.id.img_icon);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageMain.getLayoutParams();
		// Applies the computed size to the main image so it keeps the design ratio at any screen
		// width.
		params.width = layoutWidth;
		params.height = imageHeight;
		imageMain.setLayoutParams(params);
		
		appNameText = (TextView) findViewById(R.id.appName);
		descText = (TextView) findViewById(R.id.txt_Desc);

		imageMain.recycleBitmap();

		if (loadingBitmap != null && !loadingBitmap.isRecycled()) {
			loadingBitmap.recycle();
		}
		loadingBitmap = null;
		loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading);
		imageMain.setImageBitmap(loadingBitmap);

	}

}
