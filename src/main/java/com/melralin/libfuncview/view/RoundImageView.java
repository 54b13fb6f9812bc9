/*
 * Clips the image to a rounded rectangle whose corner radius comes from a dimension resource
 * before the normal image drawing runs. onLayout stores the view's laid-out size. onDraw builds
 * the clip path from that size: straight edges joined by quadratic curves at the corners.
 */
package com.melralin.libfuncview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.melralin.libfuncview.R;

public class RoundImageView extends ImageView {

	float cornerRadius;
	
	float viewWidth;
	float viewHeight;
	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Below API 18, clipPath is not supported on hardware-accelerated canvases, so older
		// devices fall back to software rendering for this view.
		if(Build.VERSION.SDK_INT < 18) { // JELLY_BEAN_MR2
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		cornerRadius = context.getResources().getDimension(R.dimen.libui_imgview_corner);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();		
		
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Clipping is skipped until both sides exceed the radius; before the first layout both
		// stored sizes are zero, so the image draws unclipped.
		if(viewWidth > cornerRadius && viewHeight > cornerRadius ) {
			Path path = new Path();
			path.moveTo(cornerRadius, 0);
			path.lineTo(viewWidth - cornerRadius, 0);
			path.quadTo(viewWidth, 0, viewWidth, cornerRadius);
			path.lineTo(viewWidth, viewHeight - cornerRadius);
			path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
			path.lineTo(cornerRadius, viewHeight);
			path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
			path.lineTo(0, cornerRadius);
			path.quadTo(0, 0, cornerRadius, 0);
	
			canvas.clipPath(path);
		}

		super.onDraw(canvas);
		
	}

}
