package org.cyvirix.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Page change listener used by the page indicators.
 *
 * @see android.support.v4.view.ViewPager.OnPageChangeListener
 */
public interface PageIndicatorListener extends ViewPager.OnPageChangeListener{

}
