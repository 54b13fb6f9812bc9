/*
 * Horizontal strip of frame resources taken from FrameResSource and built once in the constructor.
 * All frames are copied into a ResSelectAdapter with fixed item and caption sizing, and the
 * constructor's style argument picks the frame highlighted at start. Tapping a frame reports it
 * and its position to the listener, scrolls the strip and updates the highlight, but only when a
 * listener is set.
 */
package com.melralin.libsquare.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.melralin.libsquare.R;
import com.melralin.libsquare.resource.FrameResSource;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.ResSelectAdapter;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.stats.DisplayUtil;

public class SquareUiFrameToolBarView extends FrameLayout {
	private WBHorizontalListView listView;
	private FrameResSource frameSource;
	private OnFrameSelectedListener listener;
	protected ResSelectAdapter adapter;
	
	/**
	 * Initially selected position, handed to the adapter without checking it against the frame
	 * count.
	 */
	private int style = 0;
	
	private Context context;
	
	public SquareUiFrameToolBarView(Context context, AttributeSet attrs, int style) {
		super(context, attrs);
		this.context = context;
		this.style = style;
		initViews(context);
	}
	
	public void setOnSquareUiFrameToolBarViewListener(OnFrameSelectedListener listener){
		this.listener = listener;
	}
	
	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.square_ui_frame_view, this, true);
		initList();
	}
	
	
	private void initList() {
		listView = (WBHorizontalListView)findViewById(R.id.hrzFrame);
		frameSource = new FrameResSource(getContext());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long id) {
				WBRes frameRes = frameSource.getItem(position);
				if(listener != null){
					listener.onItemSelected(frameRes, position);
					if(listView != null){
						// scroll so that the clicked item is centered on screen
						int width = DisplayUtil.dpToPx(context, 75);
						// Worked numbers: if 75 dp is 225 px on a 1080 px screen, position 4 gives
						// 900 + (225 - 1080) / 2 = 900 - 427 = 473, with the integer division
						// truncating toward zero.
						int left = position * width + (width - DisplayUtil.getScreenWidth(context)) / 2;
						listView.scrollToOffset(left);
					}
					
					// The highlight moves only after the listener has been told, and only inside
					// the listener check.
					adapter.setSelectedPosition(position);
				}
			}
		});
		// Items are collected in source order, so adapter positions equal the FrameResSource
		// positions used in the click handler.
		int count = frameSource.getCount();
		WBRes[] items = new WBRes[count];
		 for (int i = 0; i < count; i++) {
			 items[i] = frameSource.getItem(i);
		 }
		 adapter = null;
		 adapter = new ResSelectAdapter(getContext(), items);

		 adapter.setFixedWidth(75);
		 adapter.setItemSize(90, 67, 67);
		 adapter.setTextWidth(75);
		 adapter.setTextHeight(15);
		 adapter.setTextColor(0xffffffff);
		 adapter.setTextBackgroundColor(0xff888888);
		 adapter.setTextSelectMode(true);
		 adapter.setTextMarginBottom(3);
		 
		 adapter.setSelectedPosition(style);
		 
		 listView.setAdapter(adapter);
	}
	
	public interface OnFrameSelectedListener{
		void onItemSelected(WBRes frame, int position);
	}
}
