/*
 * Supplies a page count and, for each position, an int resource id for that page's icon.
 */
package org.cyvirix.viewpagerindicator;

public interface PageIconProvider {

	int getCount();

	int getIconResId(int pos);
}
