/*
 * An ImageView that downloads its image from a URL through its own AsyncImageLoader, recycles the
 * bitmap it displayed before, and forwards the outcome to the caller's callback. Both constructors
 * keep the Context they receive, and that Context is the one passed to the loader.
 */
package org.cyvirix.lib.net.onlineImag;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetImageView extends ImageView {


	private AsyncImageLoader loader = new AsyncImageLoader();
	private Bitmap currentBitmap;
	private Context context;
	public NetImageView(Context context) {
		super(context);
		this.context = context;
	}

	public NetImageView(Context context,AttributeSet attrs){
		super(context, attrs);
		this.context = context;
	}
	public void setImageBitmapFromUrl(String imageUrl,final AsyncImageLoader.LoadCallback callback) {

		// Returns at once. On success the old bitmap is recycled and the new one is shown, and
		// only then is callback.onLoaded called with it.
		loader.loadBitmap(context, imageUrl, new AsyncImageLoader.LoadCallback() {

			@Override
			public void onLoaded(Bitmap bitmap) {

				recycleBitmap();
				currentBitmap = bitmap;
				setImageBitmap(currentBitmap);
				if(callback!=null){
					callback.onLoaded(currentBitmap);
				}
			}

			@Override
			public void onError(Exception ex) {
				callback.onError(ex);
			}

		});
	}

	public void recycleBitmap() {

		// Clearing the drawable first keeps the view from drawing a bitmap that is about to be
		// recycled.
		super.setImageBitmap(null);

		if (currentBitmap != null && !currentBitmap.isRecycled()) {

			currentBitmap.recycle();
			currentBitmap = null;
		}
	}
}
