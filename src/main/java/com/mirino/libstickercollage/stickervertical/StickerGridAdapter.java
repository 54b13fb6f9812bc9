/*
 * Adapter for a grid of sticker groups. Each row is inflated once, and its child views are cached
 * in a holder that is kept both as the view tag and in a list; the row is refilled from a
 * StickerGroupSource on every bind. Before a reused row is refilled, or when the selection
 * changes, the holder's icon bitmap is recycled, so every visible icon is reloaded after
 * notifyDataSetChanged. getOffset and groupIndexOf map a page number to a group and to the first
 * sticker index inside it, at eight stickers per page.
 */
package com.mirino.libstickercollage.stickervertical;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirino.libstickercollage.R;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.prefs.PreferencesUtil;

public class StickerGridAdapter extends BaseAdapter {
	private StickerGroupSource groupSource;
	private Context context;
	VerStickerView stickerView;

	public StickerGridAdapter(Context context, VerStickerView showstickerview,
			StickerGroupSource dgss) {
		super();
		this.groupSource = dgss;
		this.holders = new ArrayList<GroupViewHolder>();
		this.context = context;
		this.stickerView = showstickerview;
	}

	/**
	 * Caches one row's child views. The cast in recycleImage expects the icon drawable to be a
	 * BitmapDrawable.
	 */
	private static class GroupViewHolder {
		public ImageView icon;
		public View container;
		public TextView title;
		public ImageView lockBadge;
		public ImageView newBadge;

		public void recycle() {
			recycleImage(icon);
		}

		private void recycleImage(ImageView imageView) {
			if (imageView != null) {
				Drawable drawable = imageView.getDrawable();
				// Detaching the bitmap first means the view never draws it after it is recycled
				// below.
				imageView.setImageBitmap(null);
				if (drawable != null) {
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

	/**
	 * Every holder ever inflated, so that clearHolders can release all their bitmaps at once.
	 */
	private List<GroupViewHolder> holders;

	public void clearHolders() {
		for(GroupViewHolder holder : holders) {
			holder.recycle();
		}
		holders.clear();
	}
	
	@Override
	public int getCount() {
		return groupSource != null ? groupSource.getCount() : 0;
	}

	public StickerItem getGroup(int position) {
		return groupSource != null ? groupSource.getGroup(position) : null;
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_sticker_group_item, parent, false);
			holder = new GroupViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.sticker_item_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.sticker_item_text);
			holder.newBadge = (ImageView) convertView
					.findViewById(R.id.img_sticker_new);
			holder.lockBadge = (ImageView) convertView
					.findViewById(R.id.img_sticker_lock);
			holder.container = convertView
					.findViewById(R.id.sticker_item_layout);
			convertView.setTag(holder);

			holders.add(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
			// Releases the bitmap left from the previous position before this position's icon is
			// loaded.
			holder.recycle();
		}

		// The selected row gets the fixed highlight colour and every other row is transparent, so
		// a reused row never keeps an old highlight.
		if (this.selectedPosition == position)
			holder.container.setBackgroundColor(0xfff1f1f1);
		else
			holder.container.setBackgroundColor(context.getResources()
					.getColor(R.color.transparent));

		if (groupSource != null) {
			holder.icon.setImageBitmap(groupSource.getGroup(position).loadGroupIconBitmap(
					holder.icon, holder.newBadge));
			holder.title.setText(groupSource.getGroup(position).getName());

		}
		if (groupSource.getGroup(position).isNew())
			holder.newBadge.setVisibility(View.VISIBLE);
		else
			holder.newBadge.setVisibility(View.GONE);

		// The lock badge shows only when the group is locked and no preference value is stored
		// under its name in StickerConfigKeys.configName.
		if (groupSource.getGroup(position).isLock()
				&& PreferencesUtil.get(context, StickerConfigKeys.configName,
				groupSource.getGroup(position).getName()) == null)
			holder.lockBadge.setVisibility(View.VISIBLE);
		else
			holder.lockBadge.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Starts at 0, so the first group is highlighted until setSelected is called.
	 */
	int selectedPosition = 0;

	public void setSelected(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Recycles all cached icons before redrawing, so each visible row reloads its icon.
		clearHolders();
		this.notifyDataSetChanged();
	}

	public int groupIndexOf(int itemIndex) {
		return groupSource.indexOfPosition(itemIndex);
	}

	public int getOffset(StickerItem group, int page) {

		// Eight stickers per page. A group starting at page 5 viewed at page 7 gives (7-5)*2*4 =
		// 16, the index of that page's first sticker.
		return (page - group.getStartPage()) * 2 * 4;
	}

	public int indexOfName(String string) {

		// A null or empty name gives -1 without searching.
		return TextUtils.isEmpty(string) ? -1 : groupSource.indexOfGroup(string);
	}
}
