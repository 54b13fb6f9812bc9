/*
 * Renders one sticker bitmap onto a canvas through drawMatrix, which the caller sets before each
 * draw. setBitmap stores the source and downscales it to fit baseWidth × baseHeight unless
 * borderMode is on. draw takes one of two paths. The plain path paints the bitmap as it is, or
 * tinted by a repeating texture or a fill colour clipped to its shape. The border path adds a
 * tiled frame from a TBorderRes or a stroked outline, or, when caching is on, draws a blurred
 * shadow built once into renderedBitmap. The setters and releaseCache recycle renderedBitmap
 * except when it is the same object as bitmap.
 */
package org.cyvirix.lib.sticker.render;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.melralin.lib.border.TBorderRes;

public class StickerImage{
	/**
	 * Size in which TBorderRes insets are measured; computeBorderScale compares what remains of it
	 * after the insets with the actual image size.
	 */
	static int referenceSize = 1250;
	
	private Bitmap bitmap;
	public int padding = 0;

	public int fixedWidth;
	public int fixedHeight;

	public float width;
	public float height;

	/**
	 * Cached shadow render used by the border path when caching is on; createShadowBitmap can
	 * return the source itself, so every recycle of this field first checks that it is not the
	 * current bitmap.
	 */
	Bitmap renderedBitmap;
	protected int alpha = 255;

	public Matrix drawMatrix = new Matrix();
	protected Paint bitmapPaint = new Paint();

	protected boolean useFixedSize = false;

	/**
	 * Colour clipped to the bitmap's shape in the plain path; 0 means no fill.
	 */
	private int fillColor = 0;

	/**
	 * Selects the border path in draw and stops setBitmap from downscaling.
	 */
	private boolean borderMode = false;

	public boolean getBorderMode() {
		return borderMode;
	}

	/**
	 * Outlines are stroked at strokeWidth / 2 + 1, so 6 gives a 4 px line.
	 */
	public float strokeWidth;

	public int strokeColor;

	private TBorderRes border;

	private boolean outlineVisible = true;

	private Bitmap textureBitmap;

	private boolean cacheEnabled = false;

	private int shadowColor = Color.BLACK;

	Paint strokePaint = new Paint();

	/**
	 * Radius-10 outer blur used for the shadow; createShadowBitmap pads its result by the same 10
	 * px on each side.
	 */
	BlurMaskFilter blurFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER);

	Paint shadowPaint = new Paint();

	/**
	 * Turning caching off frees the cached shadow; turning it on keeps any existing cache, and the
	 * next cached border draw fills it if empty.
	 */
	public void setCacheEnabled(boolean flag) {
		Bitmap currentBitmap = getBitmap();
		this.cacheEnabled = flag;
		if (!flag) {
			if ((this.renderedBitmap != null)
					&& (this.renderedBitmap != currentBitmap)
					&& (!this.renderedBitmap.isRecycled())) {
				this.renderedBitmap.recycle();
			}
			this.renderedBitmap = null;
		}
	}

	/**
	 * Drops the cached shadow when caching is turned off or the colour changes, so the next draw
	 * rebuilds it with newColor; an unchanged colour with caching on keeps the cache.
	 */
	public void setCacheEnabledAndShadowColor(boolean flag, int newColor) {
		Bitmap currentBitmap = getBitmap();
		this.cacheEnabled = flag;
		if (!flag
				|| (flag && this.shadowColor != newColor)) {
			if ((this.renderedBitmap != null)
					&& (this.renderedBitmap != currentBitmap)
					&& (!this.renderedBitmap.isRecycled())) {
				this.renderedBitmap.recycle();
			}
			this.renderedBitmap = null;
		}
		this.shadowColor = newColor;
	}

	/**
	 * Null or recycled bitmaps are ignored and the previous one is kept. Outside border mode, a
	 * bitmap at least as large as the base box in either dimension is scaled by the larger ratio,
	 * and the caller's bitmap is recycled, so the caller must not use it afterwards; with base
	 * 500, 1000 × 600 gives ratios 2 and 1.2, hence 500 × 300.
	 */
	public void setBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()){
			return;
		}
		if (borderMode){
			// The old cached shadow was made from the previous bitmap, so it is freed here and
			// rebuilt on the next cached draw.
			if (this.renderedBitmap != null && this.renderedBitmap != this.bitmap 
					&& !renderedBitmap.isRecycled()){
				this.renderedBitmap.recycle();
				this.renderedBitmap = null;
			}
			this.bitmap = bitmap;
		}
		else if (bitmap.getWidth() < baseWidth && bitmap.getHeight() < baseHeight){
			this.bitmap = bitmap;
		}
		else{
			
			float scaleX = 1.0f * bitmap.getWidth() / baseWidth;
			float scaleY = 1.0f * bitmap.getHeight() / baseHeight;
			float scale = scaleX;
			if (scaleX <= scaleY){
				scale = scaleY;
			}
			int resizeWidth = (int)(bitmap.getWidth() / scale);
			int resizeHeight = (int)(bitmap.getHeight() / scale);
			if (resizeWidth < 1){
				resizeWidth = 1;
			}
			if (resizeHeight < 1){
				resizeHeight = 1;
			}
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, resizeWidth, resizeHeight, false);
			// The guard keeps the input alive when the scaling call hands back the same object.
			if (bitmap != scaledBitmap){
				bitmap.recycle();
			}
			this.bitmap = scaledBitmap;
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * A fixed size, when enabled, overrides the bitmap's width; with no bitmap and no fixed size
	 * the result is 0.
	 */
	public int getDisplayWidth() {
		Bitmap currentBitmap = getBitmap();

		int widthSize = 0;
		if (currentBitmap != null){
			widthSize = currentBitmap.getWidth();
		}

		if (this.useFixedSize){
			widthSize = this.fixedWidth;
		}
		return widthSize;
	}

	/**
	 * Same rule as getDisplayWidth, applied to height.
	 */
	public int getDisplayHeight() {
		Bitmap currentBitmap = getBitmap();
		
		int heightSize = 0;
		if (currentBitmap != null){
			heightSize = currentBitmap.getHeight();
		}

		if (this.useFixedSize){
			heightSize = this.fixedHeight;
		}
		return heightSize;
	}

	/**
	 * The single argument bounds both dimensions, so setBitmap fits images into a square.
	 */
	public StickerImage(int baseWidth) {
		bitmapPaint.setDither(true);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setAntiAlias(true);
		this.baseWidth = baseWidth;
		this.baseHeight = baseWidth;
	}

	protected int baseWidth;
	protected int baseHeight;

	public void draw(Canvas canvas) {
		Bitmap currentBitmap = getBitmap();
		if (!borderMode) {
			// The draw filter stays on the canvas, turning on anti-aliasing and bitmap filtering
			// for every later draw on it, not just this sticker.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			Bitmap bitmapRes = null;
			if (textureBitmap != null && !textureBitmap.isRecycled()){
				bitmapRes = textureBitmap;
				// The temp bitmap is first filled opaque by drawPaint with a default paint, so the
				// SRC_IN draw copies the sticker unchanged; the next SRC_IN rectangle then keeps
				// the texture only where the sticker has alpha, tinting its silhouette.
				Bitmap bitmapSDTemp = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Rect src = new Rect(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
				Canvas tempCanvas = new Canvas(bitmapSDTemp);
				tempCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

				Paint maskPaint = new Paint();
				maskPaint.setAntiAlias(true);
				tempCanvas.drawPaint(maskPaint);
				maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				tempCanvas.drawBitmap(currentBitmap, src, src, maskPaint);
				if (bitmapRes != null){
					try{
						Shader shader = new BitmapShader(bitmapRes, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
						maskPaint.setShader(shader);
						tempCanvas.translate(0, 0);
						tempCanvas.drawRect(new RectF(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight()), maskPaint);
					}
					catch(Exception ex){
						ex.printStackTrace();
					}
				}
				canvas.drawBitmap(bitmapSDTemp, drawMatrix, bitmapPaint);
			}					
			else if (this.fillColor != 0){
				Bitmap bitmapSDTemp = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				try
				{
					Rect src = new Rect(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
					Canvas tempCanvas = new Canvas(bitmapSDTemp);
					tempCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

					Paint maskPaint = new Paint();
					maskPaint.setAntiAlias(true);
					tempCanvas.drawPaint(maskPaint);
					maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					tempCanvas.drawBitmap(currentBitmap, src, src, maskPaint);
					maskPaint.setColor(this.fillColor);

					tempCanvas.translate(0, 0);
					tempCanvas.drawRect(new RectF(0, 0, currentBitmap.getWidth(), currentBitmap.getHeight()), maskPaint); 
				}
				catch (Exception ex){
					ex.printStackTrace();
				}
				canvas.drawBitmap(bitmapSDTemp, drawMatrix, bitmapPaint);
			}
			else{
				if (currentBitmap != null && !currentBitmap.isRecycled()){
					canvas.drawBitmap(currentBitmap, drawMatrix, bitmapPaint);
				}
			}
		}
		else{
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			// Rectangle of width × height in the image's local space, mapped to screen space for
			// the stroked outline.
			Path outline = new Path();
			outline.moveTo(0.0F, 0.0F);
			outline.lineTo(this.width, 0.0F);
			outline.lineTo(this.width, this.height);
			outline.lineTo(0.0F, this.height);
			outline.close();
			outline.transform(drawMatrix);
			strokePaint.setAntiAlias(true);
			strokePaint.setFilterBitmap(true);
			
			int offset = (int) ((strokeWidth / 2.0F + 1.0F) / 2.0F + 0.5F);
			
			int adjust = 0;
			
			// Corners in the order top-left, top-right, bottom-right, bottom-left, mapped to
			// screen space for the edge lines drawn over the bitmap.
			float[] pointsBG = new float[] {-adjust, 0, width, -adjust, width, height + adjust, 0, height + adjust };
			drawMatrix.mapPoints(pointsBG);
			
			if (currentBitmap == null){
				return;
			}
			// Holding the bitmap's monitor makes code that synchronizes on the same bitmap wait
			// until this draw finishes.
			synchronized(currentBitmap){
			if (currentBitmap == null || currentBitmap.isRecycled()){
				return;
			}
			
			// Without caching, any leftover shadow is freed and the frame or outline is drawn live
			// on each call.
			if (!cacheEnabled){
				if ((this.renderedBitmap != null)
						&& (this.renderedBitmap != currentBitmap)
						&& (!this.renderedBitmap.isRecycled())) {
					this.renderedBitmap.recycle();
					this.renderedBitmap = null;
				}
				if (border != null)
				{
					
					// The bitmap goes down first so the border pieces land on top, sized to the
					// bitmap's pixel dimensions rather than width and height.
					canvas.drawBitmap(currentBitmap, drawMatrix, bitmapPaint);
					drawBorder(currentBitmap.getWidth(), currentBitmap.getHeight(), border, canvas, drawMatrix);
				}
				else
				{
					strokePaint.setStyle(Paint.Style.STROKE);
					strokePaint.setStrokeWidth(strokeWidth / 2.0F + 1.0F);
					strokePaint.setColor(strokeColor);
					// The outline path is stroked under the bitmap, and its four edges are stroked
					// again as lines over it.
					if (outlineVisible){
						canvas.drawPath(outline, strokePaint);
					}
					canvas.drawBitmap(currentBitmap, drawMatrix, bitmapPaint);
					if (this.outlineVisible){
						strokePaint.setStyle(Paint.Style.STROKE);
						strokePaint.setStrokeWidth(strokeWidth / 2.0F + 1.0F);
						canvas.drawLine(pointsBG[0], pointsBG[1], pointsBG[2], pointsBG[3], strokePaint);
						canvas.drawLine(pointsBG[2], pointsBG[3], pointsBG[4], pointsBG[5], strokePaint);
						canvas.drawLine(pointsBG[0], pointsBG[1], pointsBG[6], pointsBG[7], strokePaint);
						canvas.drawLine(pointsBG[6], pointsBG[7], pointsBG[4], pointsBG[5], strokePaint);
					}
					
				}
			}
			else{
				// Built once and reused until setCacheEnabled, setCacheEnabledAndShadowColor,
				// setBitmap in border mode or releaseCache clears it.
				if (this.renderedBitmap == null){
					this.renderedBitmap = createShadowBitmap(currentBitmap, currentBitmap
							.getWidth(), currentBitmap.getHeight(), blurFilter);
				}
				canvas.drawBitmap(this.renderedBitmap, this.drawMatrix, bitmapPaint);
			}
			}

		}
	}

	// Draws the four corner images, then tiles the four edge images between them.
	protected static void drawBorder(int borderWidth, int borderHeight, TBorderRes borderRes, Canvas canvas, Matrix drawMatrix)
	{
		// 1 / scale is the larger of image size to usable reference size; with insets of 25 each
		// (1200 usable), a 600 × 300 image gives ratios 2 and 4, scale 2, so the pieces are drawn
		// at half size.
		float scale = computeBorderScale(borderWidth, borderHeight, borderRes);
		float scaleLeft = 1.0f / scale;
		float scaleRight = 1.0f / scale;

		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// An OutOfMemoryError anywhere below ends drawing silently, leaving the pieces drawn so
		// far.
		try{
			// Every bitmap a getter returns is recycled right after drawing, so the getters must
			// hand out bitmaps this method may free.
			Bitmap image = borderRes.getTopLeftCorner();
			float imageWidth = scale(image.getWidth(), scaleLeft);
			float imageHeight = scale(image.getHeight(), scaleLeft);
			float topLeftWidth = imageWidth;
			float topLeftHeight = imageHeight;
			Matrix matrix = new Matrix(drawMatrix);
			// Shifting by 40% of the scaled corner leaves 40% of it outside the image and 60% over
			// it; the other corners use the matching 60% offsets from the far edges.
			matrix.preTranslate(-imageWidth / 10.0F * 4.0F, -imageHeight / 10.0F * 4.0F);
			matrix.preScale(scaleLeft, scaleLeft);
			canvas.drawBitmap(image, matrix, paint);
			image.recycle();
			image = borderRes.getBottomLeftCorner();
			imageWidth = scale(image.getWidth(), scaleLeft);
			imageHeight = scale(image.getHeight(), scaleLeft);
			float bottomLeftWidth = imageWidth;
			float bottomLeftHeight = imageHeight;
			matrix = new Matrix(drawMatrix);
			matrix.preTranslate(-imageWidth  / 10.0F * 4.0F, borderHeight - imageHeight  / 10.0F * 6.0F);
			matrix.preScale(scaleLeft, scaleLeft);
			canvas.drawBitmap(image, matrix, null);
			image.recycle();
			image = borderRes.getTopRightCorner();
			imageWidth = scale(image.getWidth(), scaleRight);
			imageHeight = scale(image.getHeight(), scaleRight);
			float topRightWidth = imageWidth;
			float topRightHeight = imageHeight;
			matrix = new Matrix(drawMatrix);
			matrix.preTranslate(borderWidth - imageWidth / 10.0F * 6.0F, -imageHeight / 10.0F * 4.0F);
			matrix.preScale(scaleRight, scaleRight);
			canvas.drawBitmap(image, matrix, null);
			image.recycle();
			image = borderRes.getBottomRightCorner();
			imageWidth = scale(image.getWidth(), scaleRight);
			imageHeight = scale(image.getHeight(), scaleRight);
			float bottomRightWidth = imageWidth;
			float bottomRightHeight = imageHeight;
			matrix = new Matrix(drawMatrix);
			matrix.preTranslate(borderWidth - imageWidth / 10.0F * 6.0F, borderHeight - imageHeight / 10.0F * 6.0F);
			matrix.preScale(scaleRight, scaleRight);
			canvas.drawBitmap(image, matrix, null);
			image.recycle();

			image = borderRes.getLeftEdge();
			imageWidth = scale(image.getWidth(), scaleLeft);
			imageHeight = scale(image.getHeight(), scaleLeft);
			// The edge spans the height left between the parts of the two corners that overlap the
			// image, 60% of each; it starts at 60% of the top corner and is centred on the image's
			// left edge.
			int integer = (int)(borderHeight - topLeftHeight / 10.0F * 6.0F - 
					bottomLeftHeight / 10.0F * 6.0F);
			if (integer > 0){
				// The tiled strip is already at the scaled size, so unlike the corners its matrix
				// gets no preScale.
				Bitmap bmp = tileVertical(image, integer, (int)imageWidth, (int)imageHeight);
				if (bmp != image)
					image.recycle();
				image = bmp;
				matrix = new Matrix(drawMatrix);
				matrix.preTranslate(-imageWidth / 2.0F, topLeftHeight / 10.0F * 6.0F);
				canvas.drawBitmap(image, matrix, null);
				image.recycle();
			}
			image = borderRes.getTopEdge();
			float imageScale = scale(image.getHeight(), scaleLeft);
			imageWidth = scale(image.getWidth(), scaleLeft);
			integer = (int)(borderWidth - topLeftWidth / 10.0F * 6.0F - 
					topRightWidth / 10.0F * 6.0F);
			if (integer > 0){
				Bitmap bmp = tileHorizontal(image, integer, (int)imageWidth, (int)imageScale);
				if (bmp != image)
					image.recycle();
				image = bmp;
				matrix = new Matrix(drawMatrix);
				matrix.preTranslate(topLeftWidth / 10.0F * 6.0F, 0.0F - imageScale / 2.0F + 0.5F);
				canvas.drawBitmap(image, matrix, null);
				image.recycle();
			}
			image = borderRes.getRightEdge();
			imageWidth = scale(image.getWidth(), scaleRight);
			imageHeight = scale(image.getHeight(), scaleRight);
			integer = (int)(borderHeight - topRightHeight / 10.0F * 6.0F - 
					bottomRightHeight / 10.0F * 6.0F);
			if (integer > 0){
				Bitmap tiled = tileVertical(image, integer, (int)imageWidth, (int)imageHeight);
				if (tiled != image)
					image.recycle();
				image = tiled;
				matrix = new Matrix(drawMatrix);
				matrix.preTranslate(borderWidth - imageWidth / 2.0F, 
						0.0F + topRightHeight / 10.0F * 6.0F);
				canvas.drawBitmap(image, matrix, null);
				image.recycle();
			}
			image = borderRes.getBottomEdge();
			imageWidth = scale(image.getWidth(), scaleRight);
			imageHeight = scale(image.getHeight(), scaleRight);
			integer = (int)(borderWidth - bottomLeftWidth / 10.0F * 6.0F - 
					bottomRightWidth / 10.0F * 6.0F);
			if (integer > 0){
				Bitmap tiled = tileHorizontal(image, integer, (int)imageWidth, (int)imageHeight);
				if (tiled != image)
					image.recycle();
				image = tiled;
				Matrix borderMatrix = new Matrix(drawMatrix);
				borderMatrix.preTranslate(bottomLeftWidth / 10.0F * 6.0F, 
						borderHeight - imageHeight / 2.0F);
				canvas.drawBitmap(image, borderMatrix, null);
				image.recycle();
			}
		}
		catch (OutOfMemoryError error){
		}
	}

	/**
	 * Divides the reference size minus the left and right insets by borderWidth, and likewise
	 * vertically, then returns the smaller ratio.
	 */
	protected static float computeBorderScale(int borderWidth, int borderHeight, TBorderRes borderRes)
	{
		float widthSize = referenceSize - borderRes.getLeft() - borderRes.getRight();
		float widthScale = widthSize / borderWidth;
		widthSize = referenceSize - borderRes.getTop() - borderRes.getBottom();
		float heightScale = widthSize / borderHeight;
		float scale = widthScale;
		if (!(widthScale < heightScale)){
			scale = heightScale;
		}
		return scale;
	}

	private static float scale(int imageWidth, float scale)
	{
		return imageWidth * scale;
	}

	// Repeats the slice downwards; slices are stretched slightly so a whole number of them covers the length.
	private static Bitmap tileVertical(Bitmap bmpOverlay, 
			int expectedHeight,	int sliceWidth, int sliceHeight)
	{
		// sliceHeight must be positive, as it is an integer divisor. For expectedHeight 100 and
		// sliceHeight 30: three whole slices, a fraction of 1/3 and a gap of 10/3, so each slice
		// is drawn 33.3 tall into a 102-pixel strip.
		int integer = expectedHeight / sliceHeight;
		float gap;

		int height;
		if (expectedHeight % sliceHeight != 0){
			float fraction = 1.0F * expectedHeight / sliceHeight - integer;
			gap = sliceHeight * fraction / integer;
			height = (int)(fraction * sliceHeight) + integer * sliceHeight + 2;
		}
		else{
			height = integer * sliceHeight;
			gap = 0.0F;
		}
		if (height > 0){
			expectedHeight = height;
		}
		Bitmap result = Bitmap.createBitmap(sliceWidth, expectedHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
		Rect rect1 = new Rect(0, 0, sliceWidth, sliceHeight);
		Rect rect2 = new Rect(0, 0, sliceWidth, expectedHeight);
		// When the slice is taller than the strip, the gap is not used and the single slice is
		// stretched over the whole strip.
		if (integer == 0){
			canvas.drawBitmap(bmpOverlay, null, rect2, null);
		}
		else{
			RectF rectF = new RectF(0, 0, sliceWidth, sliceHeight + gap);
			// The loop draws integer + 1 slices; in the example the fourth starts at 100, so only
			// its top two pixels fall inside the strip.
			for ( int i = 0; i <= integer; i++){
				canvas.drawBitmap(bmpOverlay, null, rectF, null);
				rectF.top += sliceHeight + gap;
				rectF.bottom += sliceHeight + gap;
			}
		}
		return result;
	}

	// Repeats the slice to the right; slices are stretched slightly so a whole number of them covers the length.
	private static Bitmap tileHorizontal(Bitmap bmpOverlay, int expectedWidth, 
			int sliceWidth, int sliceHeight){

		// Mirrors tileVertical along x; the same numbers as widths give a 102-pixel strip of four
		// slices, each 33.3 wide.
		int count = expectedWidth / sliceWidth;
		float gap;

		int width;
		if (expectedWidth % sliceWidth != 0){
			float fraction = 1.0F * expectedWidth / sliceWidth - count;
			width = (int)(fraction * sliceWidth) + count * sliceWidth + 2;
			gap = sliceWidth * fraction / count;
		}
		else{
			width = count * sliceWidth;
			gap = 0.0F;
		}
		if (width > 0){
			expectedWidth = width;
		}
		Bitmap result = Bitmap.createBitmap(expectedWidth, sliceHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
		Rect rect1 = new Rect(0, 0, sliceWidth, sliceHeight);
		Rect rect2 = new Rect(0, 0, expectedWidth, sliceHeight);
		if (count == 0){
			canvas.drawBitmap(bmpOverlay, null, rect2, null);
		}
		else{
			RectF dst = new RectF(0.0F, 0.0F, sliceWidth + gap, sliceHeight);
			for ( int i = 0; i <= count; i++){
				canvas.drawBitmap(bmpOverlay, null, dst, null);
				dst.left += sliceWidth + gap;
				dst.right += sliceWidth + gap;
			}
		}
		return result;
	}

	/**
	 * Returns the source itself when the display size is below 1, which is why callers never
	 * recycle a cache equal to the bitmap. Otherwise it builds a bitmap 10 px larger on every
	 * side, draws the image inset by 10 px and then paints shadowColor through the blurred alpha
	 * mask; the OUTER blur leaves the shape's inside empty, so only a ring around the image is
	 * coloured.
	 */
	public Bitmap createShadowBitmap(Bitmap source, 
			int imageWidth, int imageHeight, BlurMaskFilter filter)
	{
		int width = getDisplayWidth();
		int height = getDisplayHeight();
		
		if (width < 1 || height < 1){
			return source;
		}

		int offset = (int)(1.0F * 10.0F + 0.5F);
		
		int resultWidth = imageWidth + offset * 2;
		int resultHeight = imageHeight + offset * 2;
		
		Bitmap result = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setFilterBitmap(true);
		shadowPaint.setMaskFilter(filter);
		
		shadowPaint.setColor(shadowColor);
		Canvas canvas = new Canvas(result);
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		
		int offsets[] = new int[2];
		offsets[0] = source.getWidth() / 2;
		offsets[1] = source.getHeight() / 2;
		// extractAlpha applies shadowPaint's blur, so the mask can extend past the source's
		// bounds; it is drawn at the canvas origin, inside the 10 px padding.
		Bitmap extractAlpha = source.extractAlpha(shadowPaint, offsets);
		Bitmap originalBitmap = source;
		if (source != extractAlpha && source != originalBitmap && source != null && !source.isRecycled()){
			source.recycle();
			originalBitmap = null;
		}
		// Clearing the mask filter keeps the already blurred mask from being blurred again when it
		// is painted.
		shadowPaint.setMaskFilter(null);
		canvas.drawBitmap(source, null, new RectF(offset - 1, offset - 1, imageWidth + offset, 
				offset + imageHeight), bitmapPaint);
		canvas.drawBitmap(extractAlpha, 0, 0, shadowPaint);
		if (extractAlpha != source){
			extractAlpha.recycle();
		}
		if (originalBitmap != source && originalBitmap != null && !originalBitmap.isRecycled()){
			originalBitmap.recycle();
		}
		return result;
	}

	public boolean getUseFixedSize(){
		return useFixedSize;
	}

	/**
	 * Frees the shadow cache unless it is the bitmap itself; cacheEnabled is unchanged, so a later
	 * cached draw rebuilds it.
	 */
	public void releaseCache() {
		if (this.renderedBitmap != null && this.renderedBitmap != this.bitmap 
				&& !this.renderedBitmap.isRecycled()){
			this.renderedBitmap.recycle();
			this.renderedBitmap = null;
		}
	}

}
