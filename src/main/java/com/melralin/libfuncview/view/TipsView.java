/*
 * Shows a dismissible tip overlay inflated from a layout, taking its message and optional square
 * image from XML attributes. The message text is also the key in a preference store. Once the done
 * button saves a value under it, later instances with the same message start hidden. Without
 * attributes nothing is read and the inflated layout shows as is. The back key hides the tip but
 * records nothing.
 */
package com.melralin.libfuncview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.libfuncview.R;

import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.lib.stats.PreferenceUtil;

/**
 * 弹出提示
 * 
 * <br> 使用范例：
 * <pre>
 *  {@literal
 *   <com.melralin.libfuncview.view.TipsView
	        android:id="@+id/tips_view"
	        android:layout_width="match_parent"
	        android:layout_height="match_parent" 
	        app:tips_message="tips_view_group_text"
	        app:tips_drawable="@drawable/tips_view_group_bg"></com.melralin.libfuncview.view.TipsView>
 * }
 * </pre>
 */
public class TipsView extends FrameLayout {
	
	private Context context;

	private String message;
	
	public TipsView(Context context) {
		super(context);
		
		init(context, null);
	}

	public TipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context, attrs);
	}

	public TipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		// Inflating with attachToRoot true returns this view itself, so the focus calls below act
		// on the TipsView whose onKeyDown handles back.
		LayoutInflater layoutInflater = (LayoutInflater)(this.context.getSystemService("layout_inflater"));
		View mainContainer = layoutInflater.inflate(R.layout.view_tips_window, this, true);
		if(null != attrs) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TipsView);
			
			message = typedArray.getString(R.styleable.TipsView_tips_message);
			
			// Any non-empty saved value under this message counts as already dismissed; both null
			// and empty mean show.
			String info = PreferenceUtil.get(TipsView.this.context, "libui_tips_window_show_manager", message);
			if(info != null && !info.equals("")) {
				this.setVisibility(View.GONE);
			} else {
				this.setVisibility(View.VISIBLE);
				
				if(null != message) {
					TextView titleView = (TextView)findViewById(R.id.text_message);
					titleView.setText(message);
				}
	
				
				Drawable temp = typedArray.getDrawable(R.styleable.TipsView_tips_drawable);
				if(null != temp) {
					ImageView imageView = (ImageView)findViewById(R.id.img_main);
					// The image side is screen width minus 60dp; if dip2px gives 180 for 60dp, a
					// 1080-pixel screen yields a 900-pixel square.
					int size = DisplayUtil.getScreenWidth(TipsView.this.context) - DisplayUtil.dip2px(TipsView.this.context, 60.0F);
					imageView.getLayoutParams().height = size;
					imageView.getLayoutParams().width = size;
					imageView.setImageDrawable(temp);
				}		
				
				findViewById(R.id.txt_done).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						TipsView.this.setVisibility(View.GONE);
						
						// This save is what keeps the tip hidden in later instances; dismissing
						// with back skips it.
						PreferenceUtil.save(TipsView.this.context, "libui_tips_window_show_manager", message, "tips_clicked");
					}
				});
				
				mainContainer.setFocusableInTouchMode(true);
				mainContainer.requestFocusFromTouch();			
			}

			typedArray.recycle();				
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			this.setVisibility(View.GONE);
		}		

		// True is returned for every key, not only back, so all key events stop here while this
		// view has focus.
		return true;
	}	
}
