/*
 * Declares a RelativeLayout with an empty listener interface and a setter that stores the
 * listener; its one constructor passes a null context.
 */
package meltavik.best.libfacestickercamera.widget.stickerbar;

import android.widget.RelativeLayout;

public class StickerBarView extends RelativeLayout{

	public interface OnStickerBarViewListener {
	}
	private OnStickerBarViewListener listener;
	/**
	 * 设置监听器
	 * @param listener {@link OnStickerBarViewListener}
	 */
	public void setOnStickerBarViewListener(OnStickerBarViewListener listener) {
		this.listener = listener;
	}
	protected StickerBarView() {
		super(null);
	}

}
