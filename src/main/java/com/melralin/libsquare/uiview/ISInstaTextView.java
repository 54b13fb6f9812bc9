/*
 * Text view variant that starts a new text with a preset drawer: the second typeface in the shared
 * list, border width 1 and selection end 33. The add button is hidden while the editor shows.
 * Editing an existing text first builds the edit layout if it is missing, then hands the drawer to
 * the edit view.
 */
package com.melralin.libsquare.uiview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import org.cyvirix.instatextview.textview.InstaTextView;
import org.cyvirix.lib.text.TextDrawer;

public class ISInstaTextView extends InstaTextView {

	public ISInstaTextView(Context context) {
		super(context);

	}

	public ISInstaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addText() {
		TextDrawer textDrawer = new TextDrawer(getContext(), "");
		textDrawer.setTypeface((Typeface) InstaTextView.getTfList().get(1));
		textDrawer.setBorderWidth(1);
		textDrawer.setSelectionEnd(33);
		addTextButton.setVisibility(View.INVISIBLE);
		showEditText(textDrawer);
	}

	@Override
	public void editText(TextDrawer textDrawer) {
		// Either field being null triggers a rebuild, so editText works even if no text has been
		// added and the editor has never been shown.
		if (editLayout == null || editTextView == null) {
			initEditLayout();
		}
		editTextView.setTextDrawer(textDrawer);
		editTextView.setAddFlag(false);
	}

}
