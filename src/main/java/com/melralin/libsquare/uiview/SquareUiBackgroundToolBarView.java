/*
 * Horizontal strip of background resources from BgResourceList, inflated and filled once in the
 * constructor. Every resource is copied into an array for a ResSelectAdapter, whose initially
 * highlighted index is the constructor's style argument. A tap reports the resource and its
 * position to the listener, scrolls the strip and moves the highlight. With no listener set, a tap
 * changes nothing.
 */
package com.melralin.libsquare.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.melralin.libsquare.R;
import com.melralin.libsquare.resource.BgResourceList;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.ResSelectAdapter;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.stats.DisplayUtil;

public class SquareUiBackgroundToolBarView extends FrameLayout {
	private WBHorizontalListView listView;
	private BgResourceList backgroundSource;
	private OnBackgroundSelectedListener listener;
	protected ResSelectAdapter adapter;

	/**
	 * Position highlighted when the list is first built; it goes straight to setSelectedPosition
	 * without a range check.
	 */
	private int style = 0;

	private Context context;

	public SquareUiBackgroundToolBarView(Context context, AttributeSet attrs,
			int style) {
		super(context, attrs);
		this.context = context;
		this.style = style;
		initViews(context);
	}

	public void setOnSquareUiBackgroundToolBarViewListener(
			OnBackgroundSelectedListener listener) {
		this.listener = listener;
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.square_ui_background_view, this, true);
		initList();
	}

	private void initList() {
		listView = (WBHorizontalListView) findViewById(R.id.hrzBackground);
		backgroundSource = new BgResourceList(getContext());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long id) {
				WBRes frameRes = backgroundSource.getItem(position);
				if (listener != null) {
					listener.onItemSelected(frameRes, position);
					if (listView != null) {
						// scroll so that the clicked item is centered on screen
						int width = DisplayUtil.dpToPx(context, 75);
						// Worked numbers: with 75 dp = 150 px, a 1080 px screen and position 10,
						// left = 1500 + (150 - 1080) / 2 = 1500 - 465 = 1035. The 75 is the same
						// value passed to setFixedWidth below.
						int left = position * width + (width - DisplayUtil.getScreenWidth(context)) / 2;
						listView.scrollToOffset(left);
					}

					adapter.setSelectedPosition(position);
				}
			}
		});
		// The array is filled in source order, so an adapter position is also the index used with
		// backgroundSource.getItem in the click handler.
		int count = backgroundSource.getCount();
		WBRes[] items = new WBRes[count];
		for (int i = 0; i < count; i++) {
			items[i] = backgroundSource.getItem(i);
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

	public interface OnBackgroundSelectedListener {
		void onItemSelected(WBRes res, int position);
	}
}
