/*
 * Modal dialog that shows download progress as percentage text plus a DownloadView pie, and does
 * not close on outside touches. show() resets both to zero each time, and updateProgress then
 * pushes values that only rise.
 */
package org.cyvirix.lib.onlinestore.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cyvirix.lib.onlinestore.R;

public class DownloadDialog extends Dialog {

	private View rootView;
	private TextView progressText;
	private DownloadView downloadView;
	
	public DownloadDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_download);
		rootView = findViewById(R.id.root_view);
		progressText = (TextView) findViewById(R.id.download_cursor);
		downloadView = (DownloadView) findViewById(R.id.download_view);
		this.setCanceledOnTouchOutside(false);
	}

	
	private int progress;
	/**
	 * Keeps the highest value seen, so a call with 30 after 40 still shows 40%. If this runs
	 * before onCreate has looked up the views, the exception is caught and only printed.
	 */
	public void updateProgress(int percent) {
		// progress never goes backwards
		if (progress < percent)
			progress = percent;
		try {
			downloadView.setProgress(progress);
			progressText.setText(progress+"%");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void show() {
		// On first display super.show() runs onCreate, so the views used below exist only after
		// this call.
		super.show();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressText.getLayoutParams();
		lp.leftMargin = 0;
		lp.topMargin = lp.topMargin;
		progress = 0;
		
		progressText.setLayoutParams(lp);
		progressText.setText("0%");
		
		downloadView.reset();
		
		rootView.invalidate();
	}

}
