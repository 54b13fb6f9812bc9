/*
 * Keeps an ordered list of sticker items, paints them back to front onto a canvas, and turns touch
 * events into hit tests, selection changes and listener callbacks. handleTouchEvent hit-tests each
 * ACTION_DOWN against the transform panel's buttons and then the stickers, then passes every event
 * to a GestureDetector and to the panel. The GestureDetector is created only in setTransformPanel,
 * so that call must come before touch handling; several methods also read the panel directly.
 * Adding, removing and drawing lock on the list, and drawingEnabled gates drawStickers.
 * renderToBitmap reuses drawStickers on a scaled offscreen bitmap.
 */
package org.cyvirix.lib.sticker.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

import org.cyvirix.lib.sticker.render.StickerImage;
import org.cyvirix.lib.sticker.render.StickerItem;
import org.cyvirix.lib.sticker.util.ImageTransformPanel;
import org.cyvirix.lib.sticker.util.StickerBackground;
import org.cyvirix.lib.sticker.util.StickerListener;

public class StickerController{
	/**
	 * List order is paint order: the last element is drawn on top and is the first one found by
	 * the hit-test loops, which walk backwards.
	 */
	protected List<StickerItem> stickers = new LinkedList<StickerItem>();
	protected GestureDetector gestureDetector;
	protected ImageTransformPanel transformPanel;
	protected BitmapDrawable overlayDrawable;
	protected boolean drawingEnabled;
	protected StickerBackground backgroundRenderer;
	protected StickerListener stickerListener;
	/**
	 * Compared by identity in handleTouchEvent, so onStickerSelected fires there only when a
	 * different sticker is touched.
	 */
	protected StickerItem selectedSticker;
	/**
	 * @return the selectedSticker
	 */
	public StickerItem getSelectedSticker() {
		return selectedSticker;
	}
	/**
	 * 消除所有显示的贴图
	 */
	public void clearStickers() {
		if (stickers == null)
			return;
		// Only border-mode images get releaseCache before the list is emptied; this loop runs
		// outside the list lock.
		if(stickers.size() > 0){
			for(int i=0;i<stickers.size();i++){
				StickerItem stickeritem = stickers.get(i);
				StickerImage stickerimage = stickeritem.getImage();
				if(stickerimage.getBorderMode()){
					stickerimage.releaseCache();
				}
			}
		}
		synchronized (stickers) {
			stickers.clear();
		}
	}
	/**
	 * @param stickerListener the stickerListener to set
	 */
	public void setStickerListener(StickerListener stickerListener) {
		this.stickerListener = stickerListener;
	}
	public void setSelectedPosition(int x,int y){
		StickerItem stickerItem = transformPanel.getSelectedItem();
		if(stickerItem!=null){
			// Images with a fixed size keep their position; the call silently does nothing for
			// them.
			if(stickerItem.getImage().getUseFixedSize()){
				return ;
			}
			stickerItem.posX = x;
			stickerItem.posY = y;
		}
	}
	/**
	 * @param backgroundRenderer the backgroundRenderer to set
	 */
	public void setBackgroundRenderer(StickerBackground backgroundRenderer) {
		this.backgroundRenderer = backgroundRenderer;
	}
	/**
	 * @param overlayDrawable the overlayDrawable to set   显示在最前
	 */
	public void setOverlayDrawable(BitmapDrawable overlayDrawable) {
		this.overlayDrawable = overlayDrawable;
	}
	public void enableDrawing(){
		synchronized (this) {
			drawingEnabled = true;
		}
	}
	
	public void disableDrawing(){
		synchronized (this) {
			drawingEnabled = false;
		}
	}
	public StickerItem selectStickerAt(float x,float y){
		StickerItem item = null;
		// Walks from the end of the list so the topmost visible sticker wins; with three
		// overlapping stickers at indices 0 to 2, index 2 is returned and notified.
		for(int i = getStickerCount() - 1; i>=0 ; i--){
			StickerItem sticker = stickers.get(i);
			if(sticker.visible){
				if(sticker.containsPoint(x, y)){
					item = sticker;
					if(stickerListener!=null){
						stickerListener.onStickerSelected(sticker.getImage());
					}
					break;
				}
			}
		}
		return item;
	}
	
	public StickerItem findStickerAt(float x,float y){
		StickerItem item = null;
		// Same search as selectStickerAt but fires no callback, so it is used for hover-like
		// checks such as onDown and ACTION_DOWN.
		for(int i = getStickerCount() - 1; i>=0 ; i--){
			StickerItem sticker = stickers.get(i);
			if(sticker.visible){
				if(sticker.containsPoint(x, y)){
					item = sticker;
					break;
				}
			}
		}
		return item;
	}

	/**
	 * @param transformPanel the transformPanel to set
	 */
	public void setTransformPanel(ImageTransformPanel transformPanel) {
		this.transformPanel = transformPanel;
		// The detector is built once and keeps the listener created here; a later panel passed to
		// this method replaces the field but not the detector's context.
		if(gestureDetector==null){
			gestureDetector = new GestureDetector(transformPanel.getContext(), new GestureDetector.SimpleOnGestureListener(){

				@Override
				public boolean onDown(MotionEvent arg0) {
					StickerItem sticker = findStickerAt(arg0.getX(), arg0.getY());
					if(sticker!=null){
						if(stickerListener!=null){
							stickerListener.onStickerDown(sticker.getImage());
						}
					}else{
						if(stickerListener!=null){
							stickerListener.onBlankTouched();
						}
					}
					return false;
				}

				@Override
				public boolean onFling(MotionEvent arg0, MotionEvent arg1,
						float arg2, float arg3) {
					return false;
				}

				@Override
				public void onLongPress(MotionEvent arg0) {																				
				}

				@Override
				public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
						float arg2, float arg3) {
					if(stickerListener!=null){
						stickerListener.onTransform();
					}
					return true;
				}

				@Override
				public void onShowPress(MotionEvent arg0) {
				
				}

				@Override
				public boolean onSingleTapUp(MotionEvent arg0) {
					// selectStickerAt fires onStickerSelected on every tap that hits, even if
					// handleTouchEvent already reported the same sticker on ACTION_DOWN.
					StickerItem stikcer = selectStickerAt(arg0.getX(), arg0.getY());
					if(stikcer != null){
						// move the tapped sticker to the top of the stack
						removeSticker(stikcer);
						addSticker(stikcer);
					}
					return true;
				}
				
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if(stickerListener!=null){
						stickerListener.onDoubleTapped();
					}
					return false;
				}
			});
			
		}
		
	}
	
	
	public StickerImage getSelectedItem(){
		StickerItem item = transformPanel.getSelectedItem();
		if (item != null) {
			return item.getImage();
		}
		return null;
	}
	
	public void disablePanelSelection(){
		if (this.transformPanel != null) {
			transformPanel.selectionEnabled = false;
		}
	}
	
	public void selectStickerById(int id){
		if(stickers!=null){
			synchronized (stickers) {
				if(stickers.size()>0){
					StickerItem item = null;
					for(int i=0;i<stickers.size();i++){
						StickerItem candidate = stickers.get(i);
						if(candidate!=null){
							StickerImage image = candidate.getImage();
							// The id is matched against the image's padding field; the first match
							// in list order is taken.
							if(image.padding==id){
								item = candidate;
								break;
							}
						}
					}
					if(item!=null){
						// Without a panel, a match changes nothing, not even selectedSticker.
						if (transformPanel != null) {
							transformPanel.setSelectedItem(item);
							transformPanel.selectionEnabled = true;
							selectedSticker = item;
						}
					}
				}
			}
		}
	}
	
	public void removeSelectedSticker(){
		// Removal here does not take the list lock, unlike removeSticker and addSticker.
		StickerItem item = transformPanel.getSelectedItem();
		if(item!=null){
			stickers.remove(item);
			transformPanel.setSelectedItem((StickerItem)null);
		}
	}
	
	public void removeSticker(StickerItem dsItem) {
		synchronized (stickers) {
			stickers.remove(dsItem);
		}
	}
	
	public List<StickerItem>getStickers(){
		return stickers;
	}
	
	public int getStickerCount(){
		return stickers.size();
	}
	/**
	 * 设置所有已经加入的贴图的保护状态
	 * @param flag
	 */
	public void setStickersLocked(boolean flag){	
		if(stickers!=null){
			synchronized (stickers) {
				if(stickers.size()>0){
					for(int i=0;i<stickers.size();i++){
						StickerItem stickeritem = stickers.get(i);
						StickerImage stickerimage = stickeritem.getImage();
						// Only border-mode images are affected; the flag is passed straight to
						// setCacheEnabled, so other stickers keep their state.
						if(stickerimage.getBorderMode()){
							stickerimage.setCacheEnabled(flag);
						}
					}
				}
			}
		}
		
	}
	
	public void setStickersLocked(boolean flag,int shodowcolor){
		if(stickers!=null){
			synchronized (stickers) {
				if(stickers.size()>0){
					for(int i=0;i<stickers.size();i++){
						StickerItem stickeritem = stickers.get(i);
						StickerImage stickerimage = stickeritem.getImage();
						if(stickerimage.getBorderMode()){
							// Same walk as the single-argument overload, but also hands the shadow
							// colour to each border-mode image.
							stickerimage.setCacheEnabledAndShadowColor(flag, shodowcolor);	
						}
					}
				}
			}
		}
		
	}
	
	public boolean handleTouchEvent(MotionEvent arg0){
		// On ACTION_DOWN the order is transform button, action button, then stickers; a button hit
		// returns at once, so that event never reaches the GestureDetector or the selection logic.
		if(arg0.getAction()==MotionEvent.ACTION_DOWN){
			if (transformPanel.touchesTransformButton((int) arg0.getX(), (int) arg0.getY())) {
				if(stickerListener!=null){
					stickerListener.onTransform();
				}
				return transformPanel.onTouchEvent(arg0);				
			}
			if (transformPanel.touchesActionButton((int) arg0.getX(), (int) arg0.getY())) {
				if(stickerListener!=null){
					stickerListener.onActionButtonTouched();
				}
				return transformPanel.onTouchEvent(arg0);				
			}
			StickerItem i = findStickerAt(arg0.getX(), arg0.getY()); // 一个手指操作的get
			if(i!=null){
				transformPanel.selectionEnabled = true;
				// Selection is updated on the panel each time, but the listener is told only when
				// the touched sticker differs from the last one.
				if(selectedSticker!=i){
					selectedSticker = i;
					if(stickerListener!=null){
						stickerListener.onStickerSelected(i.getImage());
					}
				}
				transformPanel.setSelectedItem(i);
			} else {
				// Touching empty space clears both the panel's selection and selectedSticker
				// before notifying the listener.
				transformPanel.setSelectedItem((StickerItem)null);
				selectedSticker = null;
				if(stickerListener!=null){
					stickerListener.onBlankTouched();
				}
			}
		}

		// The detector's return value is ignored; the result always comes from the panel.
		if(gestureDetector!=null){
			gestureDetector.onTouchEvent(arg0);
		}
		return transformPanel.onTouchEvent(arg0);		
	}
	
	public void drawStickers(Canvas canvas){
		// The canvas is cleared to transparent even when drawing is disabled, so a disabled
		// controller yields an empty canvas.
		canvas.drawColor(0,PorterDuff.Mode.CLEAR);
		
		if(drawingEnabled){
			if(backgroundRenderer != null){
				backgroundRenderer.draw(canvas);
			}
			synchronized (stickers) {
				if(stickers != null){
					for(int i= 0; i< stickers.size(); i++){
						StickerItem stickeritem = stickers.get(i);
						if(stickeritem != null && stickeritem.visible){
							stickeritem.draw(canvas);
						}
					}
				}
			}
			 
			// The panel and then the overlay are painted after the stickers, so the overlay sits
			// above everything.
			if (transformPanel != null) {
				transformPanel.draw(canvas);
			}
			if (overlayDrawable != null) {
				overlayDrawable.draw(canvas);
			}
		}
		
	}
	
	public void setBackgroundSize(int width,int height){
		if(backgroundRenderer!=null){
			backgroundRenderer.setWidth(width);
			backgroundRenderer.setHeight(height);
		}
	}
	
	public Bitmap renderToBitmap(){
		if(transformPanel!=null){
			// Selection is switched off before the offscreen draw and is not switched back on
			// afterwards.
			if(transformPanel.selectionEnabled){
				transformPanel.selectionEnabled = false;
			}
		}
		int destWidth = backgroundRenderer.getDestWidth();
		int destHeight = backgroundRenderer.getDestHeight();

		int width = backgroundRenderer.getWidth();
		int height = backgroundRenderer.getHeight();

		// Scale maps view space onto output pixels; a background 540 wide with a destination width
		// of 1080 gives sx = 2.0, doubling every drawn coordinate.
		float sx = (float) destWidth / (float) width;
		float sy = (float) destHeight / (float) height;
				
		Bitmap bitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		canvas.scale(sx, sy);

		drawStickers(canvas);
		
		return bitmap;
	}

	 
	public int countUnlockedStickers(){
		int num = 0;
		// Counts stickers whose image has border mode off, the ones the lock methods skip.
		if(stickers!=null&&stickers.size()>0){
			for(int i=0;i<stickers.size();i++){
				StickerItem stickeritem = stickers.get(i);
				StickerImage stickerimage = stickeritem.getImage();
				if(!stickerimage.getBorderMode()){
					num++;
				}
			}
		}
		return num;
	}
	
	public void addSticker(StickerItem stickeritem){
		// Appending puts the new sticker on top of the paint order and first in hit tests.
		synchronized (stickers) {
			stickers.add(stickeritem);
		}
	}
}
