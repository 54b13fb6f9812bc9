/*
 * An ImageView subclass that adds nothing beyond a constructor taking only a Context.
 */
package org.cyvirix.lib.operation.view;

import android.content.Context;
import android.widget.ImageView;

public class RecommendView extends ImageView {

	public RecommendView(Context context) {
		super(context);
	}

}
