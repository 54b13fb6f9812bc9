/*
 * Declares a RelativeLayout with an empty listener interface and a setter that stores the
 * listener; its one constructor passes a null context.
 */
package meltavik.best.libfacestickercamera.widget.stickerbar2;

import android.widget.RelativeLayout;

public class StickerBarTheme3View extends RelativeLayout {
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
	protected StickerBarTheme3View() {
		super(null);
	}
}
