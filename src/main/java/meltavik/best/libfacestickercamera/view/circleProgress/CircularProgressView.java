/*
 * Shows a circular record button as an ImageView whose private RingDrawable paints a filled disc,
 * a record or stop icon chosen by videoOk, an outline ring, and a progress arc from 12 o'clock
 * sweeping 360 * process / total. Setters store state and mostly use post to have the drawable
 * redraw on the UI thread. One paint is shared and reconfigured on every draw. The arc and icon
 * rectangles are computed once, from the width at the first draw.
 */
package meltavik.best.libfacestickercamera.view.circleProgress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import meltavik.best.libfacestickercamera.R;

import java.io.IOException;
import java.io.InputStream;

import org.cyvirix.lib.stats.DisplayUtil;

public class CircularProgressView extends AppCompatImageView {

	/**
	 * Given in dp; initView converts it to pixels once.
	 */
	private int strokeWidth = 4;
	private int process = 0;
	private boolean video = false;

	private int total = 100;

	private RectF iconBounds;
	private RectF arcBounds;
	private Paint paint;
	private int normalColor = 0xFFF49315;
	private int secondColor = 0xFFFF3C5F;
	private int videoColor = 0xFFBEBEBE;

	public int getmNormalColor() {
		return normalColor;
	}

	public void setmNormalColor(int mNormalColor) {
		this.normalColor = mNormalColor;
		CircularProgressView.this.post(new Runnable() {
			@Override
			public void run() {
				drawable.invalidateSelf();
			}
		});
	}

	public int getmSecondColor() {
		return secondColor;
	}

	public void setmSecondColor(int mSecondColor) {
		this.secondColor = mSecondColor;
		CircularProgressView.this.post(new Runnable() {
			@Override
			public void run() {
				drawable.invalidateSelf();
			}
		});
	}

	public int getmVideoColor() {
		return videoColor;
	}

	public void setmVideoColor(int mVideoColor) {
		this.videoColor = mVideoColor;
		CircularProgressView.this.post(new Runnable() {
			@Override
			public void run() {
				drawable.invalidateSelf();
			}
		});
	}

	public int getmVideoProcessColor() {
		return videoProcessColor;
	}

	public void setmVideoProcessColor(int mVideoProcessColor) {
		this.videoProcessColor = mVideoProcessColor;
		CircularProgressView.this.post(new Runnable() {
			@Override
			public void run() {
				drawable.invalidateSelf();
			}
		});
	}

	private int videoProcessColor = 0xFFFF3C5F;
	private int startAngle = -90;


	private Drawable drawable;
	private Context context;
	/**
	 * Both shorter constructors chain to the three-argument one, which stores context before
	 * initView, so loadBitmap can use it.
	 */
	public CircularProgressView(Context context) {
		this(context, null);
		this.context = context;
	}

	public CircularProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView() {
		strokeWidth = DisplayUtil.dip2px(getContext(), strokeWidth);
		paint = new Paint();
		paint.setColor(normalColor);
		paint.setAntiAlias(true);
		recordIcon = loadBitmap(R.drawable.icon_videonow);
		stopIcon = loadBitmap(R.drawable.icon_stopvideo);
		drawable = new RingDrawable();
		setImageDrawable(drawable);
	}

	public void setTotal(int total) {
		this.total = total;
		drawable.invalidateSelf();
	}

	public void setVideo(boolean video) {
		this.video = video;
		CircularProgressView.this.post(new Runnable() {
			@Override
			public void run() {
				drawable.invalidateSelf();
			}
		});

	}

	/**
	 * Redraw goes through post, so it runs on the UI thread even when called from another thread.
	 */
	public void setProcess(int process) {
		this.process = process;

		CircularProgressView.this.post(new Runnable() {
			@Override
			public void run() {
				drawable.invalidateSelf();
			}
		});
	}

	public int getProcess() {
		return process;
	}

	/**
	 * Takes dp; draw reapplies strokeWidth each time, but arcBounds keep the inset from the first
	 * draw.
	 */
	public void setStroke(float stroke) {
		strokeWidth = DisplayUtil.dip2px(getContext(), stroke);
		paint.setStrokeWidth(strokeWidth);
		drawable.invalidateSelf();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses one spec for both dimensions so the view measures square: the height spec when
		// width is wrap_content, otherwise the width spec.
		if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT)
			super.onMeasure(heightMeasureSpec, heightMeasureSpec);
		else
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	private class RingDrawable extends Drawable {
		@Override
		public void draw(Canvas canvas) {
			int canvasWidth = getWidth();

			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			paint.setAntiAlias(true);
			paint.setDither(true);

			// Half the stroke plus one pixel keeps the ring inside the view; with strokeWidth 8
			// and width 200 it is 5, giving radius 95.
			int insetDistance = (strokeWidth / 2) + 1;
			// Style and colour are reset because the previous draw left the shared paint in STROKE
			// mode.
			paint.setStyle(Paint.Style.FILL);
			if (video) {
				paint.setColor(normalColor);
			} else {
				paint.setColor(normalColor);
			}
			canvas.drawCircle(canvasWidth / 2, canvasWidth / 2, canvasWidth / 2 - insetDistance, paint);

			if (arcBounds == null) {
				// For width 200 and inset 5 this is (5, 5, 195, 195).
				arcBounds = new RectF(insetDistance, insetDistance, canvasWidth - insetDistance, canvasWidth - insetDistance);
			}

			if (iconBounds == null) {
				// Middle two thirds of the view: for width 200, about (33.3, 33.3, 166.7, 166.7).
				iconBounds = new RectF(canvasWidth * 0.1666f, canvasWidth * 0.1666f, canvasWidth * 0.8333f, canvasWidth * 0.8333f);
			}

			if(!videoOk)
			{
				// Source rectangle covers the whole bitmap, which is scaled into iconBounds.
				canvas.drawBitmap(recordIcon, new Rect(0,0,recordIcon.getWidth(), recordIcon.getHeight()), iconBounds, paint);
			}
			else
			{
				canvas.drawBitmap(stopIcon, new Rect(0,0,stopIcon.getWidth(), stopIcon.getHeight()), iconBounds, paint);
			}

			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.STROKE);

			if (video) {
				paint.setColor(secondColor);
			} else {
				paint.setColor(secondColor);
			}
			canvas.drawCircle(canvasWidth / 2, canvasWidth / 2, canvasWidth / 2 - insetDistance, paint);

			//video
			if (video) {
				paint.setColor(videoProcessColor);
			} else {
				paint.setColor(secondColor);
			}
			// Float division after an int multiply: process 30 with total 120 sweeps 90 degrees,
			// ending at 3 o'clock.
			canvas.drawArc(arcBounds, startAngle, (float) (360 * process) / total, false, paint);
		}

		@Override
		public void setAlpha(int alpha) {

		}

		@Override
		public void setColorFilter(ColorFilter cf) {

		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}

	private boolean videoOk = false;
	/**
	 * Only stores the flag; the icon changes at the next redraw.
	 */
	public void setIsVideoOk(boolean videook) {
		this.videoOk = videook;
	}
	private Bitmap recordIcon;
	private Bitmap stopIcon;

	/**
	 * Returns null if decoding fails; an IOException while closing is printed and the decoded
	 * bitmap is still returned.
	 */
	private Bitmap loadBitmap(int splashRes) {
		Bitmap bm = null;
		try{
			InputStream is = context.getResources().openRawResource(splashRes);
			bm = BitmapFactory.decodeStream(is);
			is.close();
		}catch(IOException e){
			e.printStackTrace();
		}

		return bm;
	}

	private boolean bottomWhite = false;
	public void setBottomWhite(boolean whiteBottom) {
		this.bottomWhite = whiteBottom;
	}
}
