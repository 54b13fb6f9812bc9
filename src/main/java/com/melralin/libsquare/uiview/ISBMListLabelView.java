/*
 * Label list view whose label button closes it: the click is turned into a simulated click on the
 * back button, after which the label listener is told the view closed. Both constructors wire this
 * up immediately, so the superclass constructor must already have set rootLayout and inflated a
 * view with the label button id.
 */
package com.melralin.libsquare.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melralin.libsquare.R;

import org.cyvirix.instatextview.labelview.ListLabelView;

public class ISBMListLabelView extends ListLabelView {
	
	public ISBMListLabelView(Context context) {
		super(context);
		setupListener();
	}

	public ISBMListLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupListener();
	}

	private void setupListener() {
		View view = rootLayout.findViewById(R.id.btn_label_label);
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The close callback fires only when a back button exists in the layout; without
				// one the tap does nothing at all.
				if(rootLayout != null){
					View bButton = rootLayout.findViewById(R.id.button_back);
					if(bButton != null){
						bButton.performClick();
						if(labelListener != null){
							labelListener.onClose();
						}
					}
				}
			}
		});
	}
	
}
