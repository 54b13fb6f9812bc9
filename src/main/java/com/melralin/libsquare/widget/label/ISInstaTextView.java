/*
 * Gives the library InstaTextView a class in this package by passing both standard view
 * constructors straight to the superclass.
 */
package com.melralin.libsquare.widget.label;

import android.content.Context;
import android.util.AttributeSet;

import org.cyvirix.instatextview.textview.InstaTextView;

public class ISInstaTextView extends InstaTextView {
	public ISInstaTextView(Context context) {
		super(context);
	}
	public ISInstaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
