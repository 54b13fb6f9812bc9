/*
 * Shows the background choices from the shared BackgroundStore in an AdapterView and applies the
 * clicked one to a TextFixedView3 and its EditTextView3. Each click first calls
 * editView.prepareBackgroundChange(). Position 0 then clears the background. Any other position
 * loads the full item through BackgroundLoader and scales it so its longer side is half the screen
 * width. The same scaled size and text area go to the text drawer, the edit view and the view's
 * background drawable, so all three agree on the box the text sits in.
 */
package org.cyvirix.instatextview.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.cyvirix.instatextview.R;
import org.cyvirix.instatextview.data.resource.BackgroundItem;
import org.cyvirix.instatextview.data.resource.BackgroundLoader;
import org.cyvirix.instatextview.data.resource.BackgroundStore;
import org.cyvirix.lib.color.ColorUtil;
import org.cyvirix.lib.stats.DisplayUtil;

public class BackgroundAdapter extends BaseAdapter  implements AdapterView.OnItemClickListener{

	private Context context;
	private TextFixedView3 textView;
	private BackgroundStore backgroundStore;
	private EditTextView3 editView;

	public BackgroundAdapter(Context context ,TextFixedView3 textView,EditTextView3 editView) {
		this.context = context;
		this.textView = textView;
		this.editView = editView;
		// The store comes from BackgroundStore.getInstance, so this adapter reads the same item
		// list as any other caller of that method.
		backgroundStore = BackgroundStore.getInstance(context);
	}

	@Override
	public int getCount() {
		return backgroundStore.getCount();
	}

	@Override
	public Object getItem(int position) {
		return backgroundStore.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions; the adapter keeps no separate id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		final BackgroundHolder holder ;
		// A new row is inflated only when there is no view to reuse. Its holder is stored as the
		// tag, so a later reuse can find the ImageView without another findViewById.
		if(convertView == null){
			LinearLayout layout = (LinearLayout) ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.text_image_background_item, null);
			holder = new BackgroundHolder();
			holder.imageView = (ImageView) layout.findViewById(R.id.img_text_image_bg);

			view = layout;
			layout.setTag(holder);

		}
		else{
			view = convertView;
			holder = (BackgroundHolder) convertView.getTag();
			// The reused row's old icon bitmap is recycled before the new icon is set. This frees
			// the Bitmap object itself, so every icon bitmap shown here is treated as owned by its
			// row.
			holder.recycle();

		}

		if(backgroundStore!=null){
			BackgroundItem backgroundItem = backgroundStore.getItem(position);
			holder.imageView.setImageBitmap(backgroundItem.getIconBitmap());
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// This runs before both branches, so the edit view is always prepared before the
		// background is cleared or replaced.
		editView.prepareBackgroundChange();
		// Position 0 stands for "no background" and is never looked up in the store.
		if(position==0){
			clearBackground();
		}else{
			BackgroundItem backgroundItem = backgroundStore.getItem(position);
			if(backgroundItem!=null){
				applyBackground(backgroundItem);
			}
		}
	}

	/**
	 * Passes a null drawable and all-zero sizes to the drawer, tells the edit view there is no
	 * image background, removes the view's background drawable and redraws.
	 */
	public void clearBackground(){
		textView.getTextDrawer().setBackgroundImage(null, null, 0, 0, 0, 0, 0, 0);
		editView.setImageBackground(false, 0, 0);
		textView.setTextFixedViewBackgroundDrawable(null);
		textView.invalidate();
	}

	private static class BackgroundHolder{
		public ImageView imageView;

		private void recycleImage(ImageView imageView){
			if(imageView!=null){
				Drawable drawable = imageView.getDrawable();
				imageView.setImageBitmap(null);
				if(drawable!=null){
					// The cast holds because rows only ever receive images through setImageBitmap,
					// which wraps the bitmap in a BitmapDrawable.
					BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
					bitmapDrawable.setCallback(null);
					Bitmap bitmap = bitmapDrawable.getBitmap();
					if(bitmap!=null&&!bitmap.isRecycled()){
						bitmap.recycle();
					}
				}
			}
		}

		public void recycle(){
			recycleImage(imageView);
		}
	}
	/**
	 * Does nothing if the loader returns null or the loaded bitmap is missing or already recycled.
	 */
	public void applyBackground(BackgroundItem item){
		BackgroundItem backgroundItem = BackgroundLoader.load(item, context);
		if(backgroundItem!=null){

			Bitmap mask = backgroundItem.getLocalImageBitmap();
			if (mask != null && !mask.isRecycled()) {

				int maskWidth = backgroundItem.getImageWidth();
				int maskHeight = backgroundItem.getImageHeight();

				int screenWidth = DisplayUtil.getScreenWidth(context);

				// Aspect ratio as width over height. For example, an 800x400 mask gives 2.0.
				float ration = maskWidth * 1.0f / maskHeight * 1.0f;

				int maskSubWidth = 0;
				int maskSubHeight = 0;
				// The longer side becomes half the screen width, and the other side keeps the
				// ratio. With a 1080 px screen, 800x400 gives 540x270 and 400x800 gives 270x540. A
				// square mask takes the else branch and becomes 540x540.
				if (maskWidth > maskHeight) {
					maskSubWidth = (int) (((float) screenWidth) / 2); // 小图的长宽
					maskSubHeight = (int) (maskSubWidth * 1.0f / ration * 1.0f); // 小图的长宽
				} else {
					maskSubHeight = (int) (((float) screenWidth) / 2); // 小图的长宽
					maskSubWidth = (int) (maskSubHeight * 1.0f * ration); // 小图的长宽
				}
				//求出文本框的实际位置
				int textAreaLeft = (int) (backgroundItem.getTextAreaLeft() * maskSubWidth * 1.0f / maskWidth * 1.0f);
				// Each text-area edge is scaled by the same sub/mask factor as the image. With an
				// 800 px mask shown at 540, a left edge of 100 becomes 100*540/800 = 67.
				int textAreaTop = (int) (backgroundItem.getTextAreaTop() * maskSubHeight * 1.0f / maskHeight * 1.0f);
				int textAreaRight = (int) (backgroundItem.getTextAreaRight() * maskSubWidth * 1.0f / maskWidth * 1.0f);
				int textAreaBottom =  (int) (backgroundItem.getTextAreaBottom() * maskSubHeight * 1.0f / maskHeight * 1.0f);

				BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), mask);

				textView.getTextDrawer().setBackgroundImage(bitmapDrawable, backgroundItem, 
						maskSubWidth, maskSubHeight, 
						textAreaLeft,
						textAreaTop,
						textAreaRight,
						textAreaBottom);

				// The item's text colour string is parsed and set on the drawer's paint, so text
				// drawn on this background uses that colour.
				int textColor = ColorUtil.parseColor(backgroundItem.getTextColor());

				textView.getTextDrawer().getPaint().setColor(textColor);

				// The drawable's bounds are set to the scaled size that was just passed to the
				// drawer and the edit view.
				bitmapDrawable.setBounds(0, 0, maskSubWidth, maskSubHeight);
				editView.setImageBackground(true, maskSubWidth, maskSubHeight);
				textView.setTextFixedViewBackgroundDrawable(bitmapDrawable);
				textView.invalidate();

			}

		}
	}

}
