/*
 * Extends the library ListLabelView so that both constructors call initLabel once the superclass
 * has built the view.
 */
package com.melralin.libsquare.widget.label;

import android.content.Context;
import android.util.AttributeSet;

import org.cyvirix.instatextview.labelview.ListLabelView;

public class ISListLabelView extends ListLabelView {

	public ISListLabelView(Context context) {
		super(context);
		initLabel();
	}

	public ISListLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLabel();
	}

	/**
	 * Has an empty body, so construction currently does nothing beyond the superclass.
	 */
	private void initLabel() {

	}
	
}
