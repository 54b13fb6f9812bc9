/*
 * Shared contract for button ad sources: a manager loads an ad, reports readiness through
 * getIsSuccess or the listener, then binds the ad to an icon, a button view and an optional label.
 * Managers can be linked through setNextButtonAdManager, and dispose releases the bitmap a manager
 * holds.
 */
package org.cyvirix.admanager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ButtonAdManagerInterface {
	public static enum IconStyle {
		ORIGIN, CIRCLE
	};

	public void loadAd();

	/**
	 * The first parameter is the Activity used for resources and the icon animation.
	 */
	public void showAd(Activity icon, ImageView iconview, View buttonView,
			TextView textView);

	public boolean getIsSuccess();

	public void setNextButtonAdManager(ButtonAdManagerInterface manager);

	public ButtonAdManagerInterface getNextButtonAdManager();

	public void setIconStyle(IconStyle style);

	public void setButtonAdLoadSuccessListener(ButtonAdLoadSuccessListener listener);

	public void dispose();

	public String getClassName();

	public void onClick(String className) ;

}
