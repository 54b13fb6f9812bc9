/*
 * Custom view that draws download progress as a ring with a translucent filled wedge growing
 * clockwise from twelve o'clock. setProgress stores the percent and requests a redraw.
 */
package org.cyvirix.lib.onlinestore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.cyvirix.lib.stats.DisplayUtil;

public class DownloadView extends View{

	public DownloadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		
		inset = DisplayUtil.dip2px(getContext(), 10.0f);
	}
	
	
	private int progress=0;
	private Paint paint = new Paint();
	private int inset;
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Above 98 percent nothing is drawn, so the ring vanishes as the download nears
		// completion.
		if(progress > 98)
			return;
		
		paint.setStyle(Style.STROKE);
		paint.setAlpha(255);
		paint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 5.0f));
		
		RectF rect = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawOval(rect, paint);
		
		// Integer math: 25 gives 90 degrees, and 33 gives 118 (11880/100).
		int angle = (int)(progress * 360 / 100);
		
		paint.setStyle(Style.FILL);
		
		paint.setAlpha(150);
		
		canvas.drawArc(rect, -90, angle, true, paint);
	}
	
	/**
	 * Does not invalidate by itself, so the new value shows only on the next draw.
	 */
	public void reset() {
		progress = 0;
	}
	

	public void setProgress(int progress){
		this.progress = progress;
		this.invalidate();
	}

}
