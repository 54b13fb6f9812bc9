/*
 * Renders the composed picture into an off-screen bitmap by stacking layers in order: a white
 * fill, the background drawable, the composite view's bitmap, the snaps of the child
 * BestDragSnapView, and the mask view's result bitmap stretched over the whole output.
 * renderSquareBitmap sizes the output from the view's aspect ratio and delivers it to
 * bitmapListener. renderBitmap takes its size from a given bitmap and returns the result instead.
 */
package com.melralin.snappic.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;

import com.melralin.libsquare.view.SquareView;
import com.melralin.snappic.snap.BestDragSnapView;
import com.melralin.stylesnappic.R;

public class SnapPicView extends SquareView {

	public SnapPicView(Context context) {
		super(context);
	}
	
	public SnapPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	BestDragSnapView dragSnapView;
	@Override
	public void renderSquareBitmap(int squareSize) {
		Paint clearPaint = new Paint();
		clearPaint.setAntiAlias(true);
		int tmpsquareSize = squareSize;
		int tmpsquareHeight = squareSize;
		// keep the view's aspect ratio, the longer side gets squareSize
		if(getWidth() > getHeight()) {
			// Example: a 1000x500 view with squareSize 800 gives an 800x400 output; a 500x1000
			// view gives 400x800.
			tmpsquareHeight = (int)(tmpsquareSize * ((float)getHeight() / (float)getWidth()));
		} else {
			tmpsquareSize = (int)(tmpsquareHeight * ((float)getWidth() / (float)getHeight()));
		}
		squareSize = tmpsquareSize;
		int squareHeight = tmpsquareHeight;
		
		Bitmap bitmap = Bitmap.createBitmap(squareSize, squareHeight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		canvas.setDrawFilter(drawFilter);
		canvas.drawColor(Color.WHITE);
		
		if (backgroundDrawable != null) {
			backgroundDrawable.setBounds(0, 0, squareSize, squareHeight);
			backgroundDrawable.draw(canvas);
			// Bounds are restored to the view size so the same drawable still draws correctly on
			// screen.
			backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
		}

		
		Bitmap compBit = compositeView.getCompositeBitmap(squareSize, squareHeight);
		if(compBit != null && !compBit.isRecycled()) {
			canvas.drawBitmap(compBit, 0, 0, null);
			// The composite bitmap is recycled once it has been copied onto the canvas.
			compBit.recycle();
		}
		
		dragSnapView = (BestDragSnapView)findViewById(R.id.drag_snap_view);
		if(dragSnapView != null) {
			dragSnapView.drawSnaps(canvas);
		}
		
		Bitmap maskBitmap = maskView.getResultBitmap();
		// The mask is scaled from its own size to the full output rectangle and recycled
		// afterwards.
		canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), new Rect(0, 0, squareSize, squareHeight), null);
		if(maskBitmap != null && !maskBitmap.isRecycled()) {
			maskBitmap.recycle();
		}
		
		
		if (bitmapListener != null)
			bitmapListener.onBitmapMade(bitmap);
	}
	
	/**
	 * Only the width and height of pathbmp are used; its pixels are never drawn, and the finished
	 * bitmap goes to the caller rather than to bitmapListener.
	 */
	public Bitmap renderBitmap(Bitmap pathbmp) {
		Paint clearPaint = new Paint();
		clearPaint.setAntiAlias(true);
		int squareSize = pathbmp.getWidth();
		int squareHeight = pathbmp.getHeight();
		Log.d("xlb", "w:" + pathbmp.getWidth() + "h:" + pathbmp.getHeight());
		
		Bitmap bitmap = Bitmap.createBitmap(squareSize, squareHeight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		canvas.setDrawFilter(drawFilter);
		canvas.drawColor(Color.WHITE);
		
		if (backgroundDrawable != null) {
			backgroundDrawable.setBounds(0, 0, squareSize, squareHeight);
			backgroundDrawable.draw(canvas);
			backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
		}

		
		Bitmap compBit = compositeView.getCompositeBitmap(squareSize, squareHeight);
		if(compBit != null && !compBit.isRecycled()) {
			canvas.drawBitmap(compBit, 0, 0, null);
		}
		
		dragSnapView = (BestDragSnapView)findViewById(R.id.drag_snap_view);
		if(dragSnapView != null) {
			dragSnapView.drawSnaps(canvas);
		}
		
		Bitmap maskBitmap = maskView.getResultBitmap();
		canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), new Rect(0, 0, squareSize, squareHeight), null);
		if(maskBitmap != null && !maskBitmap.isRecycled()) {
			maskBitmap.recycle();
		}
		return bitmap;
	}

}
