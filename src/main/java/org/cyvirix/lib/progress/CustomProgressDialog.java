/*
 * Builds a progress dialog with a centered, lightly dimmed window, an animated spinner and an
 * optional message, using the static factory rather than the bare constructor.
 */
package org.cyvirix.lib.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.cyvirix.sysutillib.R;

/**
 * 自定义的进度对话框
 * 
 *
 */
public class CustomProgressDialog extends Dialog{

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Starts the spinner on every focus change, gained or lost; the spinner view's background must
	 * be an AnimationDrawable or the cast fails.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
		spinner.start();
	}

	public static CustomProgressDialog createProgressDialog(Context context, CharSequence message, boolean indeterminate, DialogInterface.OnCancelListener cancelable) {

		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.Custom_Progress);
		dialog.setTitle("");
		dialog.setContentView(R.layout.progress_custom);
		
		// A null or empty message hides the text view entirely.
		if (message == null || message.length() == 0) {
			dialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) dialog.findViewById(R.id.message);
			txt.setText(message);
		}
		// The indeterminate flag decides whether back can cancel the dialog.
		dialog.setCancelable(indeterminate);
		dialog.setOnCancelListener(cancelable);

		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		
		// A dim of 0.2 keeps the content behind mostly visible; setAttributes applies it with the
		// centered gravity.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(lp);
		
		return dialog;
	}
}
