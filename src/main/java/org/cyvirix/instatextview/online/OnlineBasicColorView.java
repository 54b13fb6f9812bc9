/*
 * Lets the user recolor one TextFixedView from either a grid or a scrolling gallery of palette
 * colors. initView inflates the layout and finds both widgets. setColorListener must run before
 * syncPointer: it creates the grid adapter and wires the gallery callback, and until it sets the
 * text view, syncPointer does nothing. A gallery pick is matched against ColorPalette by value,
 * and the matching index is stored on the text drawer. syncPointer later reads that index to move
 * the gallery pointer back.
 */
package org.cyvirix.instatextview.online;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.cyvirix.instatextview.R;
import org.cyvirix.instatextview.edit.ColorGridAdapter;
import org.cyvirix.instatextview.edit.TextFixedView;
import org.cyvirix.lib.color.ColorPalette;
import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.lib.widget.colorgallery.ColorGalleryView;
import org.cyvirix.lib.widget.listener.OnColorChangedListener;

public class OnlineBasicColorView extends FrameLayout {
	private Context context;
	private GridView gridView;
	private ColorGalleryView galleryView;
	private ColorGridAdapter adapter;
	private TextFixedView textView;
	public OnlineBasicColorView(Context context) {
		super(context);
		initView(context);
	}

	public OnlineBasicColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public OnlineBasicColorView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context){
		this.context = context;
		 LayoutInflater mInflater = (LayoutInflater) getContext()
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View view = mInflater.inflate(R.layout.text_online_basic_view_color, null);
		 this.addView(view);
		 galleryView = (ColorGalleryView) view.findViewById(R.id.color_gallery_view);
		 galleryView.setFocusable(true);
		 gridView = (GridView) view.findViewById(R.id.color_grid);
		 gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		 
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		// The dimension is converted to whole dips and back to pixels, so galleryH is that
		// dimension rounded to a whole dip count. galleryDip also sizes the gallery items.
		int galleryDip = DisplayUtil.px2dip(context, context.getResources().getDimension(R.dimen.basic_color_gallery_h));
		int galleryH = DisplayUtil.dip2px(context, galleryDip);
		// third argument is the layout weight (48)
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, galleryH,Gravity.TOP);
		galleryView.setLayoutParams(params);
		// The first two sizes are one fifth and four fifths of galleryDip, using integer division;
		// for example, 60 dip gives 12 and 48.
		galleryView.setGalleryItemSize(galleryDip/5, (galleryDip/5)*4, 0, true);
		// Old sizes are zero only on the first layout pass, so the initial pointer is placed once
		// and later resizes keep the user's position.
		if(oldw ==0 && oldh==0){
			galleryView.setPointTo(33);
		}
	}
	
	public void setColorListener(final TextFixedView viewShowColor){
		 this.textView = viewShowColor;
		 adapter = new ColorGridAdapter(getContext(), viewShowColor);
		 gridView.setAdapter(adapter);
		 gridView.setOnItemClickListener(adapter);
		 galleryView.setListener(new OnColorChangedListener() {
				// the first callback only marks the gallery as started
				private boolean started = false;

				@Override
				public void onColorChanged(int color) {
					// Because started is in the loop condition, the first callback skips the body
					// and leaves the text color unchanged. A color not found in the palette also
					// changes nothing.
					for (int index = 0; started
							&& index < ColorPalette.count; index++) {
						if (color == ColorPalette.getColor(index)) {
							viewShowColor.setTextColor(color);
							viewShowColor.getTextDrawer().setTextColorIndex(index);
							// Keeps the grid's highlighted cell in step with a color chosen in the
							// gallery.
							if(adapter!=null){
								adapter.refreshSelection();
							}
							break;
						}
					}
					if (!started) {
						started = true;
					}
				}
			});
	}
	
	public void syncPointer(){
		if(textView != null){
			if(textView.getTextDrawer() != null){
				int index = textView.getTextDrawer().getTextColorIndex();
				// A negative stored index is skipped, so the gallery keeps its current position.
				if (index >= 0) {
					adapter.refreshSelection();
					galleryView.setPointTo(index);
				}
			}
		}
	}
	

}
