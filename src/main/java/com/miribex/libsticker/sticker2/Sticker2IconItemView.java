/*
 * Builds a FrameLayout whose content is inflated from the sticker2_icon_item layout in either
 * constructor, so it works from code and from XML.
 */
package com.miribex.libsticker.sticker2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.miribex.libsticker.R;

public class Sticker2IconItemView extends FrameLayout{
	public Sticker2IconItemView(Context context) {
		super(context);
		inflateLayout(context);
	}

	public Sticker2IconItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}
	
	private void inflateLayout(Context context) {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) getContext().getSystemService(infService);
		// Attaching to this view makes the layout's root a child of the frame.
		li.inflate(R.layout.sticker2_icon_item, this, true);
	}
}
