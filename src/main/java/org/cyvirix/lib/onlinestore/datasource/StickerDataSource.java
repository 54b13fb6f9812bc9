package org.cyvirix.lib.onlinestore.datasource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.onlinestore.material.MaterialRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.WBManager;

public class StickerDataSource implements WBManager{
	
	Context context;
	public StickerDataSource(Context context){
		this.context = context;
		items = new ArrayList<MaterialRes>();
	}

	/**
	 * Returns null instead of throwing when the index is past the end of the list.
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public WBRes getRes(int i) {
		if(items!=null && items.size() > i){
			return items.get(i);
		}
		return null;	
	}
	
	private List<MaterialRes> items;
	/**
	 * The list is kept by reference, so later changes to it show up in getCount and getRes.
	 */
	public void setItems(List<MaterialRes> list){
		items = list;
	}
	

}
