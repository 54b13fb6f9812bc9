/*
 * Bare RelativeLayout subclass whose protected constructor passes a null context.
 */
package meltavik.best.libfacestickercamera.widget.stickerbar2;

import android.widget.RelativeLayout;

public class StickerBarTheme2View extends RelativeLayout {
	protected StickerBarTheme2View() {
		super(null);
	}
}
