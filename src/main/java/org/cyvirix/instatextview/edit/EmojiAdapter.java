/*
 * Supplies emoji icons from an EmojiStore to an AdapterView and handles a click on one of them. A
 * click records the current visible text length and the clicked position with EmojiUsageTracker,
 * then appends one fixed character to the TextFixedView3's text. setTextView must be called before
 * any click, because onItemClick reads textView directly.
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

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.instatextview.R;
import org.cyvirix.instatextview.data.resource.EmojiStore;
import org.cyvirix.instatextview.data.resource.EmojiUsageTracker;

public class EmojiAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Context context;
	/**
	 * With a null source the adapter reports zero items and getItem returns null.
	 */
	private EmojiStore adapterSource = null;
	/**
	 * Collects every holder created for a freshly inflated row.
	 */
	private List<EmojiHolder> holders;
	private TextFixedView3 textView;
	

	public EmojiAdapter(Context context ,EmojiStore sources) {

		this.context = context;
		this.adapterSource = sources;
		holders = new ArrayList<EmojiAdapter.EmojiHolder>();
	}

	@Override
	public int getCount() {
		return adapterSource != null ? adapterSource.getCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		return adapterSource != null ? adapterSource.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		final EmojiHolder holder ;
		if(convertView == null){
			LinearLayout layout = (LinearLayout) ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.text_text_emoji_item, null);
			holder = new EmojiHolder();
			holder.iconView = (ImageView) layout.findViewById(R.id.text_emoji_iamge);
			
			view = layout;
			layout.setTag(holder);
			// Only newly inflated rows are added here; a reused row's holder is already in the
			// list.
			holders.add(holder);

		}
		else{
			view = convertView;
			holder = (EmojiHolder) convertView.getTag();
			// The reused row's previous bitmap is recycled before the next icon is set, as in the
			// background adapter.
			holder.recycle();

		}

		if(adapterSource!=null){
			// The store item receives the target ImageView when it produces its icon bitmap.
			holder.iconView.setImageBitmap(adapterSource.getItem(position).getIconBitmap(holder.iconView));

		}

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {

		String tmp = textView.getContentText();
		// Newlines are stripped before counting. For example, "ab\ncd" gives a length of 4, which
		// is the character index recorded with the emoji position.
		String tmpString = tmp.replaceAll("\n", "");

		EmojiUsageTracker.getInstance().addEmoji(tmpString.length(), position);
		// The content text and the displayed text are both set to the same appended string, so
		// they stay equal.
		textView.setContentText(tmp + "人");
		textView.setText(tmp + "人");
		textView.invalidate();
		
	}
	
	public void setTextView(TextFixedView3 textView){
		this.textView = textView;
	}
	private static class EmojiHolder{
		public ImageView iconView;
		
		private void recycleImage(ImageView imageView){
			if(imageView!=null){
				Drawable drawable = imageView.getDrawable();
				imageView.setImageBitmap(null);
				if(drawable!=null){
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
			recycleImage(iconView);
		}
	}

}
