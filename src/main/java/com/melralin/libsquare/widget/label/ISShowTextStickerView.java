/*
 * Extends the library text-sticker view so it can also hold bitmap stickers on the inherited
 * stickerCanvasView. addBitmapSticker sizes, places, shows and announces a new bitmap sticker, and
 * release frees the current bitmap sticker's pixels after the superclass cleanup.
 */
package com.melralin.libsquare.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.miribex.libsticker.sticker.StickerGroupItem;

import org.cyvirix.instatextview.textview.ShowTextStickerView;

public class ISShowTextStickerView extends ShowTextStickerView {

	public ISShowTextStickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getStickerCount(){
		// Returns 0 when the canvas view is absent, while the other methods here expect it to be
		// set.
		return stickerCanvasView !=null?stickerCanvasView.getStickersCount(): 0;
	}


	public void addBitmapSticker(Bitmap bitmap) {
		StickerGroupItem coreStickerItem = new StickerGroupItem(getWidth());
		coreStickerItem.setBitmap(bitmap);
		float w = coreStickerItem.getWidth() ;
		// Scales the sticker to a quarter of this view's width: a 1080 px view and a 540 px bitmap
		// give 270 / 540 = 0.5. Call this only after layout, so that getWidth is the real size.
		float scalein = (getWidth() / 4f) / w;
		Matrix matrixIn = new Matrix();
		Matrix matrixT = new Matrix();
		Matrix matrixS = new Matrix();
		matrixS.postScale(scalein, scalein);
		// Starts the sticker at a sixth of the canvas size, for example 180, 240 on a 1080 by 1440
		// canvas.
		matrixT.postTranslate(stickerCanvasView.getWidth() / 6.0f, stickerCanvasView.getHeight() / 6.0f);
		stickerCanvasView.addSticker(coreStickerItem, matrixIn, matrixT,matrixS);
		
		if(stickerCanvasView.getVisibility() != View.VISIBLE){
			stickerCanvasView.setVisibility(View.VISIBLE);
		}
		stickerCanvasView.invalidate();
		stickerCanvasView.notifyStickersChanged();
	}
	
	public void refreshSticker() {
		stickerCanvasView.prepareRedraw();
		stickerCanvasView.requestLayout();
		stickerCanvasView.redraw();
	}
	
	@Override
	public void release() {
		super.release();
		// Recycles only StickerGroupItem stickers, the type this class creates from bitmaps, and
		// then drops the reference so it is not used again.
		if (currentSticker != null) {
			if( currentSticker instanceof StickerGroupItem){
				Bitmap bitmap = currentSticker.getBitmap();
				if(bitmap != null && !bitmap.isRecycled()){
					bitmap.recycle();
				}
				stickerCanvasView.removeCurrentSticker();
				currentSticker = null;
			}
		}
		System.gc();
	}
}
