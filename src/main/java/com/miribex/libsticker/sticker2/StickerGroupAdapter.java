/*
 * Lists sticker groups from StickerList as icon cells and highlights the one at selectedIndex.
 * Each bind decodes a new icon bitmap, and a reused cell's holder recycles its previous bitmap
 * first. setSelectedIndex recycles the bitmaps of all tracked holders and then asks the list to
 * rebind, so every visible cell decodes its icon again.
 */
package com.miribex.libsticker.sticker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miribex.libsticker.R;

import java.util.ArrayList;
import java.util.List;

public class StickerGroupAdapter extends BaseAdapter {
	private int selectedIndex = 0;
	private StickerList stickerGroup;
	/**
	 * Holders created since the last recycleAll, which empties this list.
	 */
	private List<GroupViewHolder> holders;
	private Context context;

	public StickerGroupAdapter(Context context) {
		stickerGroup = StickerList.getInstance(context);
		holders = new ArrayList<StickerGroupAdapter.GroupViewHolder>();
		this.context = context;
	}

	public void recycleAll() {
		for(GroupViewHolder holder : holders) {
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
		GroupViewHolder holder;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.view_sticker_group_item, parent, false);
			holder = new GroupViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.sticker_item_image);
			holder.layout = view.findViewById(R.id.sticker_item_layout);
			view.setTag(holder);
			holders.add(holder);
		} else {
			view = convertView;
			holder = (GroupViewHolder) view.getTag();
			holder.recycle();
		}
		
		if(stickerGroup != null) {
			holder.image.setImageBitmap(stickerGroup.getSticker(position).getIconBitmap());
		}

		// Only the selected cell gets the pressed shape; others are reset to transparent because
		// cells are reused.
		if(position == selectedIndex) {
			holder.layout.setBackgroundResource(R.drawable.sticker_group_icon_shape_press);
		} else {
			holder.layout.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return view;
	}
	
	public void setSelectedIndex(int idx) {
		selectedIndex = idx;
		recycleAll();
		notifyDataSetChanged();
	}

	private static class GroupViewHolder {
		public ImageView image;
		public View layout;

		/**
		 * Assumes the view only holds a BitmapDrawable, as set by setImageBitmap. The image is
		 * cleared before recycling so the view never draws a recycled bitmap, and the drawable's
		 * callback is dropped so it no longer refers to the view.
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
