/*
 * Centered horizontal row of dot views, one per page: setPageCount rebuilds the row and highlights
 * the first dot, and setSelectedPage recolors every dot so that only the given index uses the
 * main-color background.
 */
package com.mirino.libstickercollage.stickervertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mirino.libstickercollage.R;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.stats.DisplayUtil;

public class VerPageIndicatorView extends LinearLayout {
    private Context context = null;
    private int dotSize = 5;
    private int dotMargin = 5;
    private List<View> dots = null;

    public VerPageIndicatorView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public VerPageIndicatorView(Context context) {
        this(context, null);
    }

    public VerPageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Converts the default 5dp size and margin to pixels once; afterwards the fields hold pixels,
     * so running this again would scale them twice.
     */
    private void init(Context context) {
        this.context = context;
        this.setGravity(Gravity.CENTER);
        this.setOrientation(HORIZONTAL);
        dotSize = DisplayUtil.dip2px(context, dotSize);
        dotMargin = DisplayUtil.dip2px(context, dotMargin);
    }

    public void setPageCount(int pageCount) {
        if (dots == null) {
            dots = new ArrayList<View>();
        } else {
            dots.clear();
            this.removeAllViews();
        }
        // One LayoutParams instance is shared by every dot, giving each a square dotSize box with
        // dotMargin on all sides.
        LinearLayout.LayoutParams dotParam = new LinearLayout.LayoutParams(dotSize, dotSize);
        dotParam.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
        for (int i = 0; i < pageCount; i++) {
            View pIndicator = new View(context);
            pIndicator.setBackgroundResource(R.drawable.bg_white_center);
            addView(pIndicator, dotParam);
            dots.add(pIndicator);
        }
        // A count of zero or less leaves the row empty and skips the highlight.
        if (dots.size() > 0) {
            dots.get(0).setBackgroundResource(R.drawable.bg_white_fff_center);
        }
    }

    /**
     * Needs setPageCount to have run first, since dots stays null until then; an index outside the
     * range leaves every dot gray.
     */
    public void setSelectedPage(int pageIndex) {
        for (int i = 0; i < dots.size(); i++) {
            if (i == pageIndex) {
                dots.get(i).setBackgroundResource(R.drawable.bg_main_color_center);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.bg_gray_center);
            }
        }
    }
}
