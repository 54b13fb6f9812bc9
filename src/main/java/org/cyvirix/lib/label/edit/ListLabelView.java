/*
 * Lets the user pick a label from three pages in a ViewPager, with three tab buttons kept in step
 * with the pager. A tab click selects its page, and swiping to a page selects its tab, clearing
 * the others first so that at most one tab stays selected. A LabelPagerAdapter supplies the pages
 * and gets a reference to this view. notifyLabelSelected passes a chosen TextDrawer on to the
 * ListChangedListener, and setVisibility tells the adapter when the list is shown or hidden.
 */
package org.cyvirix.lib.label.edit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.cyvirix.lib.label.R;
import org.cyvirix.lib.text.draw.TextDrawer;

public class ListLabelView extends FrameLayout {

	public ListLabelView(Context context) {
		super(context);
		initViews();
	}

	public ListLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private ViewPager viewPager;
	private LabelPagerAdapter pagerAdapter;

	public void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.list_label_view, this, true);

		viewPager = (ViewPager) findViewById(R.id.label_view_pager);
		// The adapter is given this view, whose notifyLabelSelected forwards a picked drawer to
		// the listener.
		pagerAdapter = new LabelPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions 0, 1 and 2 map to the three tabs, and any other position leaves no tab
				// selected.
				clearTabSelection();
				switch (position) {
				case 0:
					newYearButton.setSelected(true);
					break;
				case 1:
					loveButton.setSelected(true);
					break;
				case 2:
					labelButton.setSelected(true);
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int position) {
			}
		});

		findViewById(R.id.button_back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listChangedListener != null) {
					listChangedListener.onBackClicked();
				}
			}
		});

		// The tab fields are filled in here, after the page-change listener that reads them has
		// been registered.
		newYearButton = findViewById(R.id.btn_label_new_year);
		newYearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearTabSelection();
				newYearButton.setSelected(true);
				if (viewPager != null) {
					viewPager.setCurrentItem(0);
				}
			}
		});

		loveButton = findViewById(R.id.btn_label_love);
		loveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearTabSelection();
				loveButton.setSelected(true);
				if (viewPager != null) {
					viewPager.setCurrentItem(1);
				}
			}
		});

		labelButton = findViewById(R.id.btn_label_label);
		labelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clearTabSelection();
				labelButton.setSelected(true);
				if (viewPager != null) {
					viewPager.setCurrentItem(2);
				}
			}
		});

		// Page 0 is the pager's starting page, so its tab starts selected to match.
		newYearButton.setSelected(true);

	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		// Guards against setVisibility calls made before initViews has created the adapter.
		if (pagerAdapter != null) {
			if (visibility == VISIBLE) {
				pagerAdapter.onShow();
			} else if (visibility == INVISIBLE) {
				pagerAdapter.onHide();
			}
		}
	}

	private void clearTabSelection() {
		newYearButton.setSelected(false);
		loveButton.setSelected(false);
		labelButton.setSelected(false);
	}

	public interface ListChangedListener {
		void onLabelSelected(TextDrawer drawer);

		void onBackClicked();
	}

	public void notifyLabelSelected(TextDrawer drawer) {
		if (listChangedListener != null) {
			listChangedListener.onLabelSelected(drawer);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true, so touches on the list's background do not reach views behind it.
		super.onTouchEvent(event);
		return true;
	}

	private View newYearButton;
	private View loveButton;
	private View labelButton;

	/**
	 * Protected rather than private, so subclasses can call the listener directly.
	 */
	protected ListChangedListener listChangedListener;

	public void setListChangedListener(ListChangedListener listChangedListener) {
		this.listChangedListener = listChangedListener;
	}

}
