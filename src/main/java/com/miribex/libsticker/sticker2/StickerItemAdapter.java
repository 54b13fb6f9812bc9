/*
 * Lists sticker groups from StickerList as cells with an icon, the group name, a new badge and a
 * lock icon. A reused cell's holder recycles its previous icon bitmap before the new one is
 * loaded. setSelectedIndex recycles all tracked holders and rebinds every visible cell. For the
 * lock, any stored preference value counts as unlocked whatever it holds, and the key is the
 * group's name, so groups sharing a name share that state.
 */
package com.miribex.libsticker.sticker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.libsticker.R;
import com.miribex.libsticker.config.StickerConfig;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.util.PreferencesUtil;

public class StickerItemAdapter extends BaseAdapter {
	private int selectedIndex = 0;
	private StickerList stickerGroup;
	/**
	 * Holders created since the last recycleAll; only these are reached by recycleAll.
	 */
	private List<ItemViewHolder> holders;
	private Context context;

	public StickerItemAdapter(Context context) {
		stickerGroup = StickerList.getInstance(context);
		holders = new ArrayList<ItemViewHolder>();
		this.context = context;
	}

	public void recycleAll() {
		for(ItemViewHolder holder : holders) {
			holder.recycle();	
		}
		holders.clear();
	}
	
	public int getCount() {		
		return stickerGroup != null ? stickerGroup.getCount() : 0;
	}

	public Object getItem(int position) {
		return stickerGroup != null ? stickerGroup.getSticker(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.view_sticker_group_item_new, parent, false);
			holder = new ItemViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.sticker_item_image);
			holder.text = (TextView) view.findViewById(R.id.sticker_item_text);
			holder.newBadge = (ImageView) view.findViewById(R.id.img_sticker_new);
			holder.lockIcon = (ImageView) view.findViewById(R.id.img_sticker_lock);
			holder.layout = view.findViewById(R.id.sticker_item_layout);
			view.setTag(holder);
			holders.add(holder);
		} else {
			view = convertView;
			holder = (ItemViewHolder) view.getTag();
			holder.recycle();
		}
		
		if(stickerGroup != null) {
			// The icon comes from the group's loadIconBitmap, which is given the image and badge
			// views; the bitmap the image view then holds is the one the holder later recycles.
			holder.image.setImageBitmap(stickerGroup.getSticker(position).loadIconBitmap(holder.image, holder.newBadge));
			holder.text.setText(stickerGroup.getSticker(position).getName());
		}
		
		// Badge and lock visibility are set on every bind because a reused cell keeps the state of
		// its previous group.
		if(stickerGroup.getSticker(position).isNew()) {
			holder.newBadge.setVisibility(View.VISIBLE);
		} else {
			holder.newBadge.setVisibility(View.GONE);
		}
		
		// Show the lock unless the group has been unlocked and stored in the config
		if(stickerGroup.getSticker(position).isLocked() && PreferencesUtil.getValue(context, StickerConfig.configName, stickerGroup.getSticker(position).getName()) == null) {
			holder.lockIcon.setVisibility(View.VISIBLE);
		} else {
			holder.lockIcon.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	public void setSelectedIndex(int idx) {
		selectedIndex = idx;
		recycleAll();
		notifyDataSetChanged();
	}

	private static class ItemViewHolder {
		public ImageView image;
		public ImageView newBadge;
		public TextView text;
		public View layout;
		public ImageView lockIcon;

		/**
		 * Casts the drawable to BitmapDrawable, so the image view must only ever get bitmaps. It
		 * is cleared before the bitmap is recycled so it never draws a recycled one.
		 */
		private void recycleImage(ImageView iv){
	        if(iv != null){
	        	Drawable d = iv.getDrawable();
	        	iv.setImageBitmap(null);
	        	if(d != null) {
		        	BitmapDrawable bmpd = (BitmapDrawable) d;
		        	bmpd.setCallback(null);
		            Bitmap bmp = bmpd.getBitmap();
		            if(bmp != null && ! bmp.isRecycled()) {
		            	bmp.recycle();
		            }
	        	}
	        }	    	
		}
		
		public void recycle() {
			recycleImage(image);
		}
	}
}
