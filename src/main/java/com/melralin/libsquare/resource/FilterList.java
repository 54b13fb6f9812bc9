/*
 * Lists 23 GPU filters for a picker and serves them by index through ResProvider. The constructor
 * stores the context and then appends entries through createFilterItem, which gives each one a
 * name, a GPUFilterType, a short label and the FILTERED icon type. Index 0 is the no-filter entry
 * labelled ORI, followed by groups labelled A1 to A6, B1 to B6, C1 to C6 and D1 to D4.
 */
package com.melralin.libsquare.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.instafilter.resource.FilterItem;
import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.WBRes.LocationType;
import org.cyvirix.lib.resource.provider.ResProvider;

public class FilterList implements ResProvider {
	
	/**
	 * Private and filled only by the constructor, so the list stays at 23 entries.
	 */
	private List<FilterItem> filters = new ArrayList<FilterItem>();
	private Context context;
	
	/**
	 * The context must be set before the first add, since createFilterItem copies it into each
	 * item.
	 */
	public FilterList(Context context) {
		this.context = context;

		//特殊的滤镜
		filters.add(createFilterItem("F0", GPUFilterType.NOFILTER, "ORI"));

		// Adding NOFILTER above puts the original, unfiltered choice at index 0, ahead of these.
		filters.add(createFilterItem("F1", GPUFilterType.F1, "A1"));
		filters.add(createFilterItem("F4", GPUFilterType.F4, "A2"));
		filters.add(createFilterItem("F7", GPUFilterType.F11, "A3"));
		filters.add(createFilterItem("F8", GPUFilterType.F8, "A4"));
		filters.add(createFilterItem("F9", GPUFilterType.F9, "A5"));
		filters.add(createFilterItem("F11", GPUFilterType.F7, "A6"));

		filters.add(createFilterItem("F13", GPUFilterType.F13, "B1"));
		filters.add(createFilterItem("F15", GPUFilterType.F15, "B2"));
		filters.add(createFilterItem("F35", GPUFilterType.F35, "B3"));
		filters.add(createFilterItem("F37", GPUFilterType.F37, "B4"));
		filters.add(createFilterItem("F39", GPUFilterType.F39, "B5"));
		filters.add(createFilterItem("F47", GPUFilterType.F47, "B6"));

		filters.add(createFilterItem("F50", GPUFilterType.F50, "C1"));
		filters.add(createFilterItem("F52", GPUFilterType.F52, "C2"));
		filters.add(createFilterItem("F56", GPUFilterType.F56, "C3"));
		filters.add(createFilterItem("F58", GPUFilterType.F58, "C4"));
		filters.add(createFilterItem("F62", GPUFilterType.F62, "C5"));
		filters.add(createFilterItem("F63", GPUFilterType.F63, "C6"));

		filters.add(createFilterItem("F69", GPUFilterType.F69, "D1"));
		filters.add(createFilterItem("F74", GPUFilterType.F74, "D2"));
		filters.add(createFilterItem("F81", GPUFilterType.F81, "D3"));
		filters.add(createFilterItem("F85", GPUFilterType.F85, "D4"));

	}

	protected FilterItem createFilterItem(String name, GPUFilterType type, String showText)
	{
		FilterItem item = new FilterItem();
		item.setContext(context);
		item.setName(name);
		// The icon location is FILTERED rather than an asset path, and no icon file name is set.
		item.setIconType(LocationType.FILTERED);
		item.setFilterType(type);
		item.setIsShowText(true);
		item.setShowText(showText);
		return item;
	}

	@Override
	public int getCount() {
		// Returns 23.
		return filters.size();
	}

	@Override
	public WBRes getItem(int pos) {
		// Indices outside 0 to 22 throw IndexOutOfBoundsException.
		return filters.get(pos);
	}
}
