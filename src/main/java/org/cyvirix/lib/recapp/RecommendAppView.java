/*
 * A recommendation panel that inflates its layout into this frame and resizes two inner areas to
 * the screen width. The image area becomes a square one pixel taller than the screen is wide, and
 * the base area is that height plus 80 dp. Taps on the download and close views are forwarded to
 * an ActionListener, if one is set.
 */
package org.cyvirix.lib.recapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cyvirix.SysRecommend.R;
import org.cyvirix.lib.net.onlineImag.NetImageView;
import org.cyvirix.lib.stats.DisplayUtil;

public class RecommendAppView extends FrameLayout {
	private Context context;
	private RelativeLayout layoutAd;
	private NetImageView adImage;
	private View imgAdLayout;
	private View baseLayout;
	private View closeButton;
	private ClickTracker appLoader;
	ActionListener listener;
	TextView loadingText;

	public RecommendAppView(Context context, AttributeSet als) {
		super(context, als);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_recommend_app, this, true);

		setBackgroundColor(android.R.color.transparent);

		layoutAd = (RelativeLayout) findViewById(R.id.layout_ad);

		imgAdLayout = findViewById(R.id.layout_imgad);
		baseLayout = findViewById(R.id.layout_base);

		adImage = (NetImageView) findViewById(R.id.img_ad);

		// The sizes are applied only when the inflated view already has layout params; otherwise
		// it keeps its layout's sizes.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgAdLayout.getLayoutParams();
		if (params != null) {
			params.width = DisplayUtil.getScreenWidthPx(getContext());
			// The height is the width times 1.0, plus one pixel; a 1080 px wide screen gives a
			// 1081 px tall image area.
			params.height = (int) (DisplayUtil.getScreenWidthPx(getContext()) * 1.0F) + 1;
		}

		params = (RelativeLayout.LayoutParams) baseLayout.getLayoutParams();
		if (params != null) {
			params.width = DisplayUtil.getScreenWidthPx(getContext());
			params.height = (int) (DisplayUtil.getScreenWidthPx(getContext()) * 1.0F) + 1 + DisplayUtil.dip2px(getContext(), 80.0F);
		}

		appLoader = new ClickTracker();

		((ImageView) findViewById(R.id.imageDownload)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps made before a listener is set are ignored.
				if (listener != null)
					listener.onDownload();
			}

		});
		closeButton = findViewById(R.id.imageClose);
		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClose();
			}

		});
		
		loadingText = (TextView) findViewById(R.id.tx_loading);

		// Asks for a fresh layout pass so the size changes to the params above are applied.
		requestLayout();

	}

	public interface ActionListener {
		void onDownload();

		void onClose();
	}

	/**
	 * An overload that takes ActionListener; it does not replace the View's own click listener, so
	 * taps on this frame itself are unaffected.
	 */
	public void setOnClickListener(ActionListener l) {
		listener = l;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

}
