/*
 * Shows a list of image media items as a thumbnail grid, letting the host set column count,
 * spacing, single or multiple layout, context and a click callback. Settings are kept in fields
 * and pushed to the GridView only once it exists, so they may be set before or after onCreateView.
 * Whenever the layout or data changes, the thumbnail width is derived from screen width and
 * spacing, and the number of views to prepare from screen height. The adapter's loading is stopped
 * before its data is replaced and when the fragment is destroyed.
 */
package org.cyvirix.lib.sysphotoselector;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

import org.cyvirix.lib.service.ImageMediaItem;
import org.cyvirix.lib.stats.DisplayUtil;

public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
	private OnImageItemClickListener itemClickListener;

	public interface OnImageItemClickListener {
		void onImageClick(ImageMediaItem item, View view);
	}

	/****** bind data source *****/
	private List<ImageMediaItem> images;
	private ImageGridAdapter adapter;
	private GridView gridView;

	private boolean singleMode = false;
	private int thumbPicWidth = 0;
	private int numColumns = 4;
	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;
	private Context context;

	public static ImageGridFragment newInstance(int thumbPicWidth) {
		ImageGridFragment fragment = new ImageGridFragment();
		Bundle args = new Bundle();
		args.putInt("thumbPicWidth", thumbPicWidth);
		fragment.setArguments(args);

		return fragment;
	}

	public ImageGridFragment() {
	}

	/**
	 * Read only while inflating in onCreateView, so it must be set before the view is created.
	 */
	public void setSingleMode(boolean s) {
		singleMode = s;
	}

	public void setNumColumns(int i) {
		numColumns = i;
		if (gridView != null) {
			gridView.setNumColumns(numColumns);
			if (adapter != null) {
				// Spacing is counted once more than the column count, at both edges. Example:
				// width 1080, spacing 8, 4 columns gives (1080 - 40) / 4 = 260. A zero column
				// count, or spacing that leaves a width of 0, makes this or the next division
				// throw ArithmeticException.
				int imagewidth = (DisplayUtil.getScreenWidth(context) - horizontalSpacing * (numColumns + 1)) / numColumns;
				int rowc = DisplayUtil.getScreenHeight(context) / imagewidth;
				// Visible rows plus two extra rows, plus three spare views; with height 1920 and
				// width 260 that is (7 + 2) * 4 + 3 = 39.
				int viewc = (rowc + 2) * numColumns + 3;
				adapter.setThumbLayout(imagewidth, viewc);
			}
		}
	}

	public void setSpacing(int horSpacing, int verSpacing) {
		horizontalSpacing = horSpacing;
		verticalSpacing = verSpacing;
		if (gridView != null) {
			gridView.setVerticalSpacing(verticalSpacing);
			gridView.setHorizontalSpacing(horizontalSpacing);
		}
	}

	public void setItemClickListener(OnImageItemClickListener base) {
		itemClickListener = base;
	}

	public void setContext(Context cont) {
		context = cont;
	}

	public void loadImages(List<ImageMediaItem> data, boolean reload) {
		// Halts the previous adapter before it is discarded for a new one.
		stopLoading();
		images = data;
		adapter = new ImageGridAdapter(context);
		// gridView is null if this runs before onCreateView; that method then reuses this adapter,
		// attaches the grid and applies the layout.
		adapter.setGridView(gridView);
		adapter.registerDataSetObserver(new AdapterChangeObserver());
		adapter.setImages(data);
		if (gridView != null) {
			gridView.setAdapter(adapter);
			gridView.setNumColumns(numColumns);
			gridView.setVerticalSpacing(verticalSpacing);
			gridView.setHorizontalSpacing(horizontalSpacing);
			int imagewidth = (DisplayUtil.getScreenWidth(context) - horizontalSpacing * (numColumns + 1)) / numColumns;
			int rowc = DisplayUtil.getScreenHeight(context) / imagewidth;
			int viewc = (rowc + 2) * numColumns + 3;
			adapter.setThumbLayout(imagewidth, viewc);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
		try {
			// Throws if the fragment was not built through newInstance and has no arguments; the
			// width then stays 0.
			thumbPicWidth = getArguments().getInt("thumbPicWidth");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		stopLoading();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// A context given through setContext takes precedence over the hosting activity.
		if (context == null) {
			context = getActivity();
		}

		View v = null;
		if (singleMode) {
			v = inflater.inflate(R.layout.single_image_grid_fragment, container, false);
		} else {
			v = inflater.inflate(R.layout.mult_image_grid_fragment, container, false);
		}

		gridView = (GridView) v.findViewById(R.id.gridView);
		gridView.setNumColumns(numColumns);
		gridView.setVerticalSpacing(verticalSpacing);
		gridView.setHorizontalSpacing(horizontalSpacing);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemClickListener != null) {
					// Reads the adapter field at click time, so after loadImages the item comes
					// from the newest data.
					ImageMediaItem item = (ImageMediaItem) adapter.getItem(position);
					itemClickListener.onImageClick(item, view);
				}
			}
		});
		// Keeps an adapter already filled by an earlier loadImages call, otherwise starts with an
		// empty one.
		if (adapter == null){
			adapter = new ImageGridAdapter(getActivity());
			adapter.registerDataSetObserver(new AdapterChangeObserver());
		}
		adapter.setGridView(gridView);
		int imagewidth = (DisplayUtil.getScreenWidth(context) - horizontalSpacing * (numColumns + 1)) / numColumns;
		int rowc = DisplayUtil.getScreenHeight(context) / imagewidth;
		int viewc = (rowc + 2) * numColumns + 3;
		adapter.setThumbLayout(imagewidth, viewc);
		gridView.setAdapter(adapter);

		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

	}

	/**
	 * Does nothing until an adapter exists.
	 */
	public void stopLoading() {
		if (adapter != null) {
			adapter.stopLoading();
		}
	}

	public void startLoading() {
		if (adapter != null) {
			adapter.startLoading();
		}
	}

	class AdapterChangeObserver extends DataSetObserver {

		@Override
		public void onChanged() {

		}

		@Override
		public void onInvalidated() {

		}
	}

}
