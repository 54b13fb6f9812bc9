/*
 * Toolbar of six buttons, each forwarding its click to the matching OnEditorActionListener method:
 * fill, square, horizontal, vertical, left and right. Both constructors inflate the layout and
 * wire the buttons immediately. Because the listener field is read at click time, it may be set or
 * replaced after construction. Clicks made while no listener is set are dropped.
 */
package com.melralin.libsquare.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melralin.libsquare.R;

public class SquareUiEditorToolBarView extends FrameLayout {
	
	private OnEditorActionListener listener;

	public SquareUiEditorToolBarView(Context context) {
		super(context);
		initViews(context);
	}

	public SquareUiEditorToolBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public void setOnSquareUiEditorToolBarViewListner(OnEditorActionListener listener){
		this.listener = listener;
	}
	
	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.square_ui_editor_toolbar_view, this, true);
		// findViewById results are used without null checks, so the layout must contain every one
		// of these ids or the constructor throws NullPointerException.
		findViewById(R.id.item_fill).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFillClicked();
				}
			}
		});
		
		findViewById(R.id.item_square).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSquareClicked();
				}
			}
		});
		
		findViewById(R.id.item_horizontal).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onHorizontalClicked();
				}
			}
		});
		
		findViewById(R.id.item_vertial).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onVerticalClicked();
				}
			}
		});
		
		findViewById(R.id.item_left).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onLeftClicked();
				}
			}
		});
		
		findViewById(R.id.item_right).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRightClicked();
				}
			}
		});
		
	}
	
	/**
	 * One method per button rather than one callback carrying an id, so adding a button means
	 * adding a method here and a wiring block in initViews.
	 */
	public interface OnEditorActionListener{
		public void onFillClicked();
		public void onSquareClicked();
		public void onHorizontalClicked();
		public void onVerticalClicked();
		public void onLeftClicked();
		public void onRightClicked();
	}
}
