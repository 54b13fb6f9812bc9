/*
 * Adapter showing one page of stickers from a group. setGroup recycles all cached row bitmaps,
 * builds a new StickerItemSource filled either from online sticker URLs or from cached sticker
 * files, and redraws. Rows follow the same holder pattern as the group grid. Every holder is
 * tracked so that clearViews can recycle its icon bitmap before the list is rebuilt.
 */
package com.mirino.libstickercollage.stickervertical;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirino.libstickercollage.R;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBRes;

public class StickerListAdapter extends BaseAdapter {

	private Context context;
	private StickerItemSource itemSource;
	private Handler handler = new Handler();

	public StickerListAdapter(Context context) {
		super();
		this.context = context;
		holders = new ArrayList<ListViewHolder>();
	}

	/**
	 * page is passed straight through as the first sticker index to read.
	 */
	public void setGroup(StickerItem group, int page) {
		clearViews();
		itemSource = new StickerItemSource(context);
		// Groups whose icon type is not CACHE use online URLs, and CACHE groups use stored files.
		// A null group leaves the source empty, so getCount returns 0.
		if (group != null && group.getIconType() != WBRes.LocationType.CACHE) {
			itemSource.appendItems(group, page);
		} else if (group != null) {
			itemSource.appendCacheItems(group, page);
		}
		this.notifyDataSetChanged();
	}

	private static class ListViewHolder {
		public ImageView image;
		public ImageView selectImage;
		public void recycle() {
			recycleImage(image);
		}

		private void recycleImage(ImageView imageView) {
			if (imageView != null) {
				Drawable drawable = imageView.getDrawable();
				imageView.setImageBitmap(null);
				if (drawable != null) {
					// The cast expects every loaded icon to be a BitmapDrawable.
					BitmapDrawable bmd = (BitmapDrawable) drawable;
					Bitmap bmp = null;
					bmd.setCallback(null);
					bmp = bmd.getBitmap();
					if (bmp != null && bmp.isRecycled() == false) {
						bmp.recycle();
						bmp = null;
					}

				}
				drawable = null;
			}
		}
	}

	private List<ListViewHolder> holders;

	public void clearViews() {
		for (ListViewHolder holder : holders) {
			holder.recycle();
		}
		holders.clear();
	}

	@Override
	public int getCount() {
		return itemSource != null ? itemSource.getCount() : 0;
	}

	public StickerItem getItemAt(int position) {
		return this.itemSource != null ? itemSource.getItemAt(position) : null;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ver_list_item, parent, false);
			holder = new ListViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.list_item_image);
			holder.selectImage = (ImageView) convertView
					.findViewById(R.id.list_item_select_img);
			convertView.setTag(holder);
			holders.add(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
			// Recycles the reused row's previous bitmap before the new one is loaded.
			holder.recycle();
		}
		if (itemSource != null) {
			holder.image.setImageBitmap(itemSource.getItemAt(position).loadIconBitmap(
					holder.image));
		}
		// The selection marker is hidden on every bind.
		holder.selectImage.setVisibility(View.INVISIBLE);
		return convertView;
	}
}
