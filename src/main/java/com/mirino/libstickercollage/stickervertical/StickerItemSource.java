/*
 * Holds at most one page of sticker items built from a group. appendItems makes online items whose
 * image URL is the group's sticker URL plus a 1-based number. appendCacheItems makes cached items
 * from the group's sticker file names under its path and material folder. Both read from the index
 * passed as page.
 */
package com.mirino.libstickercollage.stickervertical;

import android.content.Context;

import java.util.ArrayList;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.ResourceManager;

public class StickerItemSource implements ResourceManager {

	private ArrayList<StickerItem> items;
	private Context context;

	@Override
	public int getCount() {
		return items.size() <= 0 ? 0 : items.size();
	}

	@Override
	public WBRes getRes(int index) {
		return getItemAt(index);
	}

	public StickerItemSource(Context context) {
		this.context = context;
		items = new ArrayList<StickerItem>();
	}

	public void appendItems(StickerItem group, int page) {
		int start = page;
		// For example, page 16 in a 20-sticker group adds indexes 16 to 19, named with the group
		// name plus the index and loaded from 17.png to 20.png.
		for (int i = start; i < group.getStickerNumber(); i++) {
			StickerItem item = createItem(
					group.getName() + i,
					group.getStickersUrl() + (i + 1) + ".png",
					group.getName(), group.isOnline());

			items.add(item);
			// Stops once eight items are held, one page.
			if (items.size() >= 8)
				break;
		}
	}

	public StickerItem getItemAt(int index) {
		return items != null && items.size() > 0 ? items.get(index) : null;
	}

	protected StickerItem createItem(String name, String icon, String image,
			boolean isOnline) {
		StickerItem item = new StickerItem();
		item.setContext(context);
		item.setName(name);
		item.setIconFileName(icon);
		item.setIconType(WBRes.LocationType.ONLINE);
		item.setOnline(isOnline);
		item.setImageFileName(image);
		item.setImageType(WBRes.LocationType.ONLINE);
		return item;
	}

	/**
	 * Icon and image both point at the same cached file.
	 */
	protected StickerItem createCacheItem(String name, String imageName) {
		StickerItem item = new StickerItem();
		item.setContext(context);
		item.setName(name);
		item.setIconFileName(imageName);
		item.setIconType(WBRes.LocationType.CACHE);
		item.setOnline(false);
		item.setImageFileName(imageName);
		item.setImageType(WBRes.LocationType.CACHE);
		return item;
	}

	public void appendCacheItems(StickerItem group, int page) {
		int start = page;
		for (int i = start; i < group.getStickerNumber(); i++) {
			StickerItem item = createCacheItem(
					group.getStickers()[i],
					group.getPath() + group.getMaterial() + "/" + group.getStickers()[i]);
			items.add(item);
			if (items.size() >= 8)
				break;
		}
	}

}
