/*
 * Renders WBRes items as icon tiles with an optional caption, a download overlay, a like marker
 * and one highlighted selection. getView either inflates a row and builds a ViewHolder for it, or
 * rebinds a recycled row from its tag. It then sets the icon directly or through an async
 * listener, optionally cut to a circle by makeCircleBitmap, and records the row in viewCache under
 * its position. setSelectedPosition, markDownloaded, hideLoadingState and the download-failed
 * handler reach rows only through viewCache, so they affect only rows that getView has bound and
 * that still show that position. Most size and text settings are read only when a row is first
 * inflated, so they must be set before rows are created.
 */
package org.cyvirix.lib.resource.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyvirix.lib.R;
import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.WBColorRes;
import org.cyvirix.lib.view.image.BorderImageView;

public class ResSelectAdapter extends ArrayAdapter<WBRes> {
	
	/**
	 * Image view that currently shows the selection; setSelectedPosition compares it by identity
	 * to decide whether a previous row must be cleared first.
	 */
	BorderImageView selectedImage;
	/**
	 * Holder of the selected row, used in text-select mode to recolour its caption.
	 */
	ViewHolder selectedHolder;
	/**
	 * Set to the synchronous icon whenever a resource loads asynchronously; the recycle checks in
	 * getView skip it, and recycleBitmaps frees it.
	 */
	private Bitmap defaultBitmap;
	/**
	 * -1 means nothing is selected; getView compares every bound position against this value.
	 */
	public int selectedPosition = -1;
	private int borderColor = Color.rgb(0, 235, 232);
	/**
	 * Maps a position to the row view last bound to it.
	 */
	HashMap<Integer,View> viewCache = new HashMap<Integer,View>();
	/**
	 * Image width and height are in dp and are converted with DisplayUtil.dip2px when a row is
	 * inflated.
	 */
	private int imageWidth = 52;
	private int imageHeight = 52;
	/**
	 * Row height in dp, applied only to newly inflated rows.
	 */
	private int itemHeight = 60;
	private int textMarginBottom = 0;
	/**
	 * Every holder created by getView is added here and none is removed, so recycleBitmaps also
	 * reaches rows that are no longer on screen.
	 */
	private List<ViewHolder> holders = new ArrayList<ViewHolder>();
	private int textColor = Color.BLACK;
	private int textBackgroundColor = Color.TRANSPARENT;
	private int selectedTextColor = Color.WHITE;
	private int selectedTextBackgroundColor = Color.GRAY;
	private int textWidth = 52;
	/**
	 * A caption height is set only when this is above zero; -1 keeps the layout's height.
	 */
	private int textHeight = -1;
	private int textSize = 11;
	/**
	 * When true, newly inflated rows are widened until the screen width divided by the row width
	 * has a fractional part strictly between 0.4 and 0.6.
	 */
	private boolean autoWidth = false;
	/**
	 * Row width in dp; any value above zero replaces the width derived from the image width.
	 */
	private int fixedWidth = 0;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
	private ImageView.ScaleType selectedScaleType = ImageView.ScaleType.FIT_CENTER;
	/**
	 * The unselected scale type is applied only when this flag is set.
	 */
	private boolean useScaleType = false;
	private boolean useFillet = false;//默认不使用圆角
	private boolean textSelectMode = false;
	/**
	 * When above zero, the selection marker image is given this width in dp.
	 */
	private int extraWidth = -1;
	private boolean circleBorder = false;
	/**
	 * Passed with circleBorder to BorderImageView.setCircleBorder on the selected image.
	 */
	private float circleRadius = 500;
	float borderWidth=5f;
	private boolean useSelectedScaleType = false;
	private int textMargin = 6;
	
	/**
	 * In text-select mode the selection is shown by recolouring the caption instead of drawing a
	 * border around the image.
	 */
	public void setTextSelectMode(boolean textSelectMode) {
		this.textSelectMode = textSelectMode;
	}

	public void setImageSize(int width, int height) {
		imageWidth = width;
		imageHeight = height;
	}
	
	/**
	 * All three values are in dp and take effect only for rows inflated afterwards.
	 */
	public void setItemSize(int itemHeight, int imageWidth, int imageHeight) {
		this.itemHeight = itemHeight;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}
	
	
	
	/**
	 * Takes precedence over the minimum width that getView derives from imageWidth.
	 */
	public void setFixedWidth(int fixedWidth) {
		this.fixedWidth = fixedWidth;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	public void setTextBackgroundColor(int textBackgroundColor) {
		this.textBackgroundColor = textBackgroundColor;
	}
	
	public void setTextWidth(int textWidth) {
		this.textWidth = textWidth;
	}
	
	public void setTextHeight(int textHeight) {
		this.textHeight = textHeight;
	}
	
	public void setTextMarginBottom(int textMarginBottom) {
		this.textMarginBottom = textMarginBottom;
	}
	
	/**
	 * Length of the array given to the constructor; it is not updated later.
	 */
	int count = 0;
	private LayoutInflater inflater;
	private Context context;
	private String packageName;

	/**
	 * Keeps the inflater, the context and the application package name for later calls to getView.
	 */
	public ResSelectAdapter(Context context, WBRes[] objects) {
		super(context, R.layout.res_view_widget_selectitem,objects);
		if(objects!=null)
		{
			count = objects.length;
		}
		inflater = (LayoutInflater)getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		packageName = context.getApplicationInfo().packageName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		try
		{
			WBRes res = getItem(position);
			// The context is given to the resource before isImageResInLocal and the icon getters
			// are called on it.
			res.setContext(context);
			boolean isLocal = true;
			if (res instanceof WBImageRes){ 
				isLocal = ((WBImageRes)res).isImageResInLocal(getContext());
			}
			boolean isLike = false;
			if (res instanceof WBImageRes){ 
				isLike = ((WBImageRes)res).getIsShowLikeIcon();
			}
			// A new row gets its whole layout, colours and overlay state here; a recycled row only
			// has its selection, icon and overlays reset.
			if (view == null) {
				view = inflater.inflate(R.layout.res_view_widget_selectitem,
						parent, false);
				BorderImageView image = (BorderImageView) view
						.findViewById(R.id.item_icon);
				if(useFillet)
				{
					image.setFilletState(useFillet);
				}
				if(useScaleType)
				{
					image.setScaleType(scaleType);
				}
				ViewGroup.LayoutParams params = view.getLayoutParams();
				if (params != null) {
					
					// The row gets the configured height and is at least 8 dp wider than the
					// image, so an imageWidth of 52 gives 60 dp converted to pixels.
					params.height = DisplayUtil.dip2px(getContext(), itemHeight);
					if(DisplayUtil.dip2px(getContext(), imageWidth + 8) > params.width)
					{
						params.width = DisplayUtil.dip2px(getContext(), imageWidth + 8);
					}
					if(fixedWidth > 0)
					{
						params.width = DisplayUtil.dip2px(getContext(), fixedWidth);
					}
					if(autoWidth)
					{
						//加宽条目，直到屏幕宽度与条目宽度之比的小数部分落在0.4到0.6之间
						float ww = DisplayUtil.getScreenWidth(context);
						int wc = params.width;
				        float v = (float)ww/(float)wc;
				        float am = v - (int)v; 
				        while(am <= 0.4 || am >= 0.6)
				        {
				        	wc = wc + 1;
				        	v = (float)ww/(float)wc;
				        	am = v - (int)v; 
				        }
				        params.width = wc;
					}
				}
				// The image view and its surrounding frame are both sized to imageWidth by
				// imageHeight.
				FrameLayout.LayoutParams imgparams = (FrameLayout.LayoutParams) image.getLayoutParams();
				if(imgparams != null){
					imgparams.width = DisplayUtil.dip2px(getContext(), imageWidth);
					imgparams.height = DisplayUtil.dip2px(getContext(), imageHeight);
				}
				if(useSelectedScaleType)
				{
					image.setScaleType(selectedScaleType);
				}
				FrameLayout layout = (FrameLayout) view.findViewById(R.id.item_layout);
				FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) layout.getLayoutParams();
				if(params2 != null){
					params2.width = DisplayUtil.dip2px(getContext(), imageWidth);
					params2.height = DisplayUtil.dip2px(getContext(), imageHeight);
				}
				if(res.getIsShowText())
				{
					// When a caption is shown, the image and its frame are raised by textMargin dp
					// to leave room below them.
					imgparams.bottomMargin = DisplayUtil.dip2px(getContext(), textMargin);
					params2.bottomMargin = DisplayUtil.dip2px(getContext(), textMargin);
				}
				ProgressBar progressBar = (ProgressBar) view
						.findViewById(R.id.progressBar);
				ImageView imageDownLoad = (ImageView) view
						.findViewById(R.id.imageDownload);
				ImageView imgBg = (ImageView) view.findViewById(R.id.imageBackGround);
				ImageView imgItemSelect = (ImageView) view.findViewById(R.id.imgItemSelect);
				ImageView imageLike = (ImageView) view.findViewById(R.id.imageLike);
				TextView textView = (TextView) view.findViewById(R.id.textView1);
				if(textView != null)
				{
					textView.setTextColor(textColor);
					// A transparent background colour is not applied, so the layout's own
					// background stays.
					if(textBackgroundColor != Color.TRANSPARENT)
					{
						textView.setBackgroundColor(textBackgroundColor);
					}
					textView.setWidth(DisplayUtil.dip2px(getContext(), textWidth));
					textView.setTextSize(textSize);
					if(textHeight > 0)
					{
						textView.setHeight(DisplayUtil.dip2px(getContext(), textHeight));
					}
					if(res.getIsShowText())
					{
						textView.setVisibility(View.VISIBLE);
					}
					else {
						// INVISIBLE rather than GONE keeps the caption's space in the row.
						textView.setVisibility(View.INVISIBLE);
					}
					if(textMarginBottom != 0)
					{
						FrameLayout.LayoutParams textparams = (FrameLayout.LayoutParams) textView.getLayoutParams();
						textparams.bottomMargin = DisplayUtil.dip2px(getContext(), textMarginBottom);
						textView.setLayoutParams(textparams);
					}
					
				}
				if(extraWidth > 0)
				{
					FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) imgItemSelect.getLayoutParams();
					params1.width = DisplayUtil.dip2px(getContext(), extraWidth);
					imgItemSelect.setLayoutParams(params1);
				}
				// The image tag holds the resource currently bound, and the async callback checks
				// it to drop results for a row that has since been rebound.
				image.setTag(res);
				holder = new ViewHolder();
				holder.image = image;
				holder.progressBar = progressBar;
				holder.downloadIcon = imageDownLoad;
				holder.backgroundIcon = imgBg;
				holder.selectIcon = imgItemSelect;
				holder.likeIcon = imageLike;
				holder.textView= textView;
				// A newly inflated row at the selected position becomes the selected image and
				// holder, replacing the earlier ones.
				if (selectedPosition == position) {
					selectedImage = holder.image;
					this.selectedHolder = holder;
					if(!textSelectMode)
					{
						holder.image.setBorderColor(borderColor);
						holder.image.setShowBorder(true);
						holder.image.setBorderWidth(borderWidth);
						holder.image.setShowImageBorder(showImageBorder, imageBorderBitmap);
						if(circleBorder)
						{
							holder.image.setCircleBorder(circleBorder, circleRadius);
						}
						holder.image.invalidate();
					}
					else if (this.selectedHolder != null && this.selectedHolder.textView != null)
					{
						this.selectedHolder.textView.setTextColor(selectedTextColor);
						this.selectedHolder.textView.setBackgroundColor(selectedTextBackgroundColor);
					}
				}
				// Local resources hide the download icon and its background; remote ones show them
				// at alpha 0.5 and 0.2.
				if (isLocal) {
					imageDownLoad.setVisibility(View.INVISIBLE);
					holder.backgroundIcon.setVisibility(View.INVISIBLE);
					setViewAlpha(imageDownLoad, 0.00f);
					setViewAlpha(imgBg, 0.00f);
				} else {
					imageDownLoad.setVisibility(View.VISIBLE);
					holder.backgroundIcon.setVisibility(View.VISIBLE);
					setViewAlpha(imageDownLoad, 0.50f);
					setViewAlpha(imgBg, 0.20f);
				}
				
				if(isLike)
				{
					holder.likeIcon.setVisibility(View.VISIBLE);
				}
				else {
					holder.likeIcon.setVisibility(View.INVISIBLE);
				}
				
				view.setTag(holder);
				holders.add(holder);
			} else {
				// A recycled row may still show an earlier selection, so its border or caption
				// colours are reset unless it is at the selected position.
				holder = (ViewHolder) view.getTag();
				holder.image.setTag(res);
				if (selectedPosition != position)
				{
					if(textSelectMode)
					{
						if(holder.textView != null)
						{
							holder.textView.setTextColor(textColor);
							holder.textView.setBackgroundColor(textBackgroundColor);
						}
					}
					else {
						holder.image.setShowBorder(false);
					}
				}
				else {
					selectedImage = holder.image;
					this.selectedHolder = holder;
					if(textSelectMode)
					{
						if(this.selectedHolder != null && this.selectedHolder.textView != null)
						{
							this.selectedHolder.textView.setTextColor(selectedTextColor);
							this.selectedHolder.textView.setBackgroundColor(selectedTextBackgroundColor);
						}
					}
					else {
						holder.image.setBorderColor(borderColor);
						holder.image.setShowBorder(true);
						holder.image.setBorderWidth(borderWidth);
						holder.image.setShowImageBorder(showImageBorder, imageBorderBitmap);
						if(circleBorder)
						{
							holder.image.setCircleBorder(circleBorder, circleRadius);
						}
					}
				}
				
				// The previous icon is detached before it is recycled, so the view never draws a
				// recycled bitmap; the shared defaultBitmap is kept.
				holder.image.setImageBitmap(null);
				if(holder.iconBitmap != defaultBitmap && holder.iconBitmap != null && !holder.iconBitmap.isRecycled())
					holder.iconBitmap.recycle();
				holder.iconBitmap=null;
				ImageView imageDownLoad = holder.downloadIcon;
				ProgressBar progressBar = holder.progressBar;
				if (imageDownLoad != null) {
					if (isLocal) {
						imageDownLoad.setVisibility(View.INVISIBLE);
						holder.backgroundIcon.setVisibility(View.INVISIBLE);
						// The progress bar is hidden only for local resources; for remote ones it
						// keeps whatever state markDownloaded or hideLoadingState left.
						progressBar.setVisibility(View.INVISIBLE);
					} else {
						imageDownLoad.setVisibility(View.VISIBLE);
						holder.backgroundIcon.setVisibility(View.VISIBLE);
					}
				}
				if(isLike)
				{
					holder.likeIcon.setVisibility(View.VISIBLE);
				}
				else {
					holder.likeIcon.setVisibility(View.INVISIBLE);
				}
				
			}


			// Colour resources show a solid background colour and hold no bitmap, so there is
			// nothing to recycle for them.
			if(res instanceof WBColorRes)
			{
				WBColorRes textIcon = (WBColorRes)res;
				holder.image.setBackgroundColor(textIcon.getColorValue());
				holder.iconBitmap = null;
				if (holder.textView != null)
				{
					if(res.getIsShowText())
					{
						// A text colour of 0 means the resource has none, so the adapter's caption
						// colour is kept.
						if(res.getTextColor() != 0)
						{
							holder.textView.setTextColor(res.getTextColor());
						}
						holder.textView.setText(res.getShowText());
					}
					else {
						holder.textView.setText("");
					}
				}
			}
			else {
				Bitmap oldBitmap = holder.iconBitmap;
				Bitmap newBitmap = res.getIconBitmap();
				if (oldBitmap!=defaultBitmap&&oldBitmap != null && oldBitmap.isRecycled() == false) {
					//先解除图片引用再回收，避免视图绘制已回收的位图
					holder.image.setImageBitmap(null);
					oldBitmap.recycle();
				}
				if (holder.textView != null)
				{
					if(res.getIsShowText())
					{
						if(res.getTextColor() != 0)
						{
							holder.textView.setTextColor(res.getTextColor());
						}
						holder.textView.setText(res.getShowText());
					}
					else {
						holder.textView.setText("");
					}
					
				}
				//当设置为异步获取图片的时候重写该接口
				if(res.getAsyncIcon())
				{
					// The synchronous icon is stored as defaultBitmap so that the recycle checks
					// in getView leave it alone; each asynchronous row overwrites this field.
					defaultBitmap = newBitmap;
					final ViewHolder iconHolder = holder;
					res.getAsyncIconBitmap(new org.cyvirix.lib.resource.OnIconBitmapLoadListener() {
						
						@Override
						public void onIconBitmapLoaded(Bitmap item) {
							// A null result, or one for a row whose image tag now holds another
							// resource, is ignored.
							if(item != null && iconHolder.image.getTag() == res) {
								if(res.isCircle())
								{
									Bitmap bmp = makeCircleBitmap(item);
									if(bmp != null && bmp.isRecycled() == false)
									{
										// makeCircleBitmap may already have recycled the original
										// when it cropped it, so it is checked before it is
										// recycled here.
										if(item != null && item.isRecycled() == false)
										{
											item.recycle();
										}
										item = bmp;
									}
								}
								
								iconHolder.image.setImageBitmap(item);
								iconHolder.iconBitmap = item;
							}
							
						}
					});
				}
				else {
					Bitmap bmp = null;
					if(res.isCircle())
					{
						bmp = makeCircleBitmap(newBitmap);
					}
					// A null result from makeCircleBitmap, because the resource is not round or
					// the conversion failed, falls back to the plain icon.
					if(bmp == null){
						bmp = newBitmap;
					}
					else if(bmp.isRecycled() == false) {//获得的是圆形位图
						
						if(newBitmap != null && newBitmap.isRecycled() == false)
						{
							newBitmap.recycle();
						}
					}
					else {
						bmp = newBitmap;
					}
					holder.image.setImageBitmap(bmp);
					holder.iconBitmap = bmp;
				}
				
			}
			// The overlay alpha is set again for both new and recycled rows, so a reused row gets
			// the right transparency.
			if(isLocal)
			{
				this.setViewAlpha(holder.downloadIcon, 0.00f);
				this.setViewAlpha(holder.backgroundIcon, 0.00f);
			}
			else {
				this.setViewAlpha(holder.downloadIcon, 0.50f);
				this.setViewAlpha(holder.backgroundIcon, 0.20f);
			}
			// An earlier entry for this view is removed first, so a lookup returns a view only
			// while it still shows that position.
			viewCache.values().remove(view);
			viewCache.put(position, view);
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return view;
	}

	/**
	 * Cuts a square from the centre of the bitmap, one side long at most 90 px, and returns a copy
	 * with a transparent outside, the image inside a circle inset by 10 px and a white 3 px ring.
	 * The input is recycled whenever the crop succeeds. It returns null for a null or recycled
	 * input and for any exception while drawing.
	 */
	private Bitmap makeCircleBitmap(Bitmap bitmap)
	{
		int w = 0;
		Rect rect = null;
		Paint paint = null;
		Bitmap output = null;
		if(bitmap != null && bitmap.isRecycled() == false)
		{
			int newSize = bitmap.getWidth();
			// The shorter side sets the square; for example, 120x80 becomes 80x80 and 200x150 is
			// capped at 90x90.
			if(bitmap.getWidth() > bitmap.getHeight())
			{
				newSize =bitmap.getHeight(); 
			}
			if(newSize > 90)
			{
				newSize = 90;
			}
			Bitmap newBitmap = BitmapUtil.cropCenter(bitmap,
						newSize, newSize);
			if (newBitmap != null) {
				if (bitmap != null && bitmap.isRecycled() == false) {
					bitmap.recycle();
				}
				bitmap = newBitmap;
			}
			
			try
			{
				output = Bitmap.createBitmap(bitmap.getWidth(),
						bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = null;
				try
				{
					canvas = new Canvas(output);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					if(output!=null && !output.isRecycled())
					{
						output.recycle();
					}
					// If a canvas cannot be made on the new bitmap, a mutable copy of the cropped
					// bitmap is drawn on instead.
					output = bitmap.copy(Bitmap.Config.ARGB_8888,true);
					canvas = new Canvas(output);
				}
				
				rect = new Rect(0, 0, newSize,
						newSize);
				paint = new Paint();
				paint.setAntiAlias(true);
				// Clears the canvas to fully transparent before the mask is drawn.
				canvas.drawARGB(0, 255, 255, 255);
				paint.setColor(0xff424242);
				int LeftWidth = 0;
				// For an 80 px square, the circle fills the box from 10 to 70 on both axes.
				RectF rect2 = new RectF(LeftWidth + 10, LeftWidth + 10, bitmap.getWidth()-10
						, bitmap.getHeight()-10);
				w = bitmap.getWidth() / 2 - 20;
				canvas.drawArc(rect2, 0f, 360f, true, paint);
				// SRC_IN keeps the bitmap's pixels only where the grey circle was drawn, and
				// everything outside it stays transparent.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(bitmap, rect, rect, paint);
				//添加边框
				paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStrokeWidth(3f);
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.WHITE);
				float rd = bitmap.getWidth()/2f;
				// The ring is centred in the square; for 80 px its centre is at 40 and its radius
				// is 35.
				canvas.drawCircle(rd, rd, rd-5, paint);
				
			}
			
			catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
		
		return output;
	}
	
	/**
	 * The position is always stored, but the look changes only when viewCache holds a view for it;
	 * otherwise the next getView for that position applies it. The previous selection is cleared
	 * by restoring caption colours or hiding its border, and the new one is then styled.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		View view = viewCache.get(selectedPosition);
		if (view != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			BorderImageView select = holder.image;
			if(select != this.selectedImage)
			{
				if (this.selectedImage != null)
				{
					if(textSelectMode)
					{
						if(this.selectedHolder != null && this.selectedHolder.textView != null)
						{
							this.selectedHolder.textView.setTextColor(textColor);
							this.selectedHolder.textView.setBackgroundColor(textBackgroundColor);
						}
					}
					else {
						this.selectedImage.setShowBorder(false);
						this.selectedImage.setShowImageBorder(showImageBorder, imageBorderBitmap);
						this.selectedImage.invalidate();
					}
				}
				selectedImage = select;
				this.selectedHolder = holder;
			}
			// Border colour and width are set even in text-select mode, where setShowBorder is not
			// called.
			if (selectedImage != null) {
				selectedImage.setBorderColor(borderColor);
				selectedImage.setBorderWidth(borderWidth);
				if(textSelectMode)
				{
					if(this.selectedHolder != null && this.selectedHolder.textView != null)
					{
						this.selectedHolder.textView.setTextColor(selectedTextColor);
						this.selectedHolder.textView.setBackgroundColor(selectedTextBackgroundColor);
					}
				}
				else {
					selectedImage.setShowBorder(true);
					this.selectedImage.setShowImageBorder(showImageBorder, imageBorderBitmap);
					if(circleBorder)
					{
						selectedImage.setCircleBorder(circleBorder, circleRadius);
					}
					selectedImage.invalidate();
				}
			}
		} 

	}

	/**
	 * Shows the progress bar and hides the download icon for a cached row; rows not in viewCache
	 * are left alone.
	 */
	public void markDownloaded(int position) {
		View view = viewCache.get(position);
		if (view != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.progressBar.setVisibility(View.VISIBLE);
			ImageView imageDownLoad = holder.downloadIcon;
			if (imageDownLoad != null) {
				imageDownLoad.setVisibility(View.INVISIBLE);
				holder.backgroundIcon.setVisibility(View.VISIBLE);
				setViewAlpha(imageDownLoad, 0.00f);
				setViewAlpha(holder.backgroundIcon, 0.00f);
			}
		}
	}
	
	/**
	 * Ends the loading state of a cached row by hiding the progress bar and the download
	 * background.
	 */
	public void hideLoadingState(int position) {
		View view = viewCache.get(position);
		if (view != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.progressBar.setVisibility(View.INVISIBLE);
			holder.backgroundIcon.setVisibility(View.INVISIBLE);
		}
	}

	public void notifyDownloadFailed(int position) {
		// Posts to downloadHandler so the row and the toast are updated on the handler's thread;
		// the position travels as a boxed Integer in obj.
		downloadHandler.obtainMessage(1,position).sendToTarget();
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the adapter.
	 */
	private Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			int i = msg.what;
			if (i==1){
				// The position is read back from the string form of the boxed Integer sent by
				// notifyDownloadFailed.
				int pos = Integer.parseInt(msg.obj.toString());
				View view = viewCache.get(pos);
				if (view != null) {
					ViewHolder holder = (ViewHolder) view.getTag();
					holder.progressBar.setVisibility(View.INVISIBLE);
					holder.backgroundIcon.setVisibility(View.VISIBLE);
					holder.downloadIcon.setVisibility(View.VISIBLE);
					Toast.makeText(context, "Download failed!", Toast.LENGTH_SHORT).show();
				}
			}
			
		}
	};

	/**
	 * Detaches and recycles the icon of every holder ever created, together with defaultBitmap and
	 * the image-border bitmap.
	 */
	public void recycleBitmaps() {
		if(defaultBitmap!=null && !defaultBitmap.isRecycled())
			defaultBitmap.recycle();
		for (int i = 0; i < holders.size(); i++) {
			ViewHolder holder = holders.get(i);
			holder.image.setImageBitmap(null);
			if(holder.iconBitmap!=null&&!holder.iconBitmap.isRecycled())
				holder.iconBitmap.recycle();
			holder.iconBitmap = null;
		}
		if(imageBorderBitmap != null)
		{
			if(!imageBorderBitmap.isRecycled())
				imageBorderBitmap.recycle();
			imageBorderBitmap = null;
		}
	}

	/**
	 * Views of one row, plus the icon bitmap that this adapter set on the image and recycles when
	 * the row is rebound.
	 */
	private class ViewHolder {
		public BorderImageView image;
		public TextView textView;
		public ProgressBar progressBar;
		public ImageView downloadIcon;
		public ImageView backgroundIcon;
		public Bitmap iconBitmap;
		public ImageView selectIcon;
		public ImageView likeIcon;
	}

	/**
	 * A zero-length AlphaAnimation with fillAfter keeps the view at the given alpha, so 0.5 leaves
	 * it half transparent until another animation replaces it.
	 */
	private void setViewAlpha(View view, float alpha) {

		AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);
		alphaAnim.setDuration(0);
		alphaAnim.setFillAfter(true);
		view.startAnimation(alphaAnim);
		
	}
	
	/**
	 * Passed with imageBorderBitmap to BorderImageView whenever the selection look is applied or
	 * cleared.
	 */
	private boolean showImageBorder = false;
	
	/**
	 * Recycled and set to null by recycleBitmaps.
	 */
	private Bitmap imageBorderBitmap = null;
}
