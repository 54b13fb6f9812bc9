/*
 * Builds the sticker bar: a horizontal list of sticker groups tied to a ViewPager with one page
 * per group. Tapping a group highlights it and turns the pager; turning the pager highlights the
 * group and scrolls the list to center it. Sticker taps inside pages arrive at onItemClick, which
 * reports the chosen resource, and taps on the root report onBarClick. Both are dropped while no
 * listener is set.
 */
package com.miribex.libsticker.sticker2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libsticker.R;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;
import org.cyvirix.lib.stats.DisplayUtil;

public class LibStickerBarView extends FrameLayout implements AdapterView.OnItemClickListener{
	private WBHorizontalListView groupList;
	private StickerGroupAdapter groupAdapter;
	private ViewPager pager;
	private StickerChooseListener listener;
	private Context context;

	public LibStickerBarView(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	public LibStickerBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}
	
	public void initViews(Context context) {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) getContext().getSystemService(infService);
		li.inflate(R.layout.view_tool_sticker, this, true);
		
		findViewById(R.id.rl_root).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) {
					listener.onBarClick();
				}
			}
		});
		
		groupList = (WBHorizontalListView) findViewById(R.id.sticker_group_list);
		groupAdapter = new StickerGroupAdapter(context);
		groupList.setAdapter(groupAdapter);
		groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// setCurrentItem also fires onPageSelected when the page changes, which repeats
				// the highlight and centers the list.
				groupAdapter.setSelectedIndex(position);
				pager.setCurrentItem(position);
			}
		});
		
		pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setOffscreenPageLimit(0);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				groupAdapter.setSelectedIndex(index);
				
				// Center the selected group icon in the horizontal list
				int x = DisplayUtil.dip2px(LibStickerBarView.this.context, 100);
				// Treats each group cell as 100 dp wide and scrolls so the selected cell's center
				// meets the screen's center: with 100 dp = 300 px, a 1080 px screen and index 2,
				// offset = 600 + (300 - 1080) / 2 = 210.
				int offset = index * x + (int)(DisplayUtil.dip2px(LibStickerBarView.this.context, 100) - DisplayUtil.getScreenWidth(LibStickerBarView.this.context)) / 2 ;
				groupList.scrollToX(offset);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
        });
		StickerPagerAdapter adapter = new StickerPagerAdapter(context);
		pager.setAdapter(adapter);
		
		// This view receives item clicks from the pages.
		adapter.setItemClickListener(this);
	}
	
	public void setOnStickerChooseListener(StickerChooseListener l) {
		listener = l;
	}
	
	public interface StickerChooseListener {
		public void onBarClick();
		public void onStickerChosen(WBRes imageRes);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each page's list must carry its StickerMode as its tag, and position indexes that mode's
		// StickerManager resources.
		StickerModeManager.StickerMode sm = (StickerModeManager.StickerMode) parent.getTag();
		if(listener != null) {
			listener.onStickerChosen(StickerModeManager.getStickerManager(context, sm).getRes(position));
		}
	}
}
