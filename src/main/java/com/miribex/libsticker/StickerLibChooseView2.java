/*
 * Inflates a selector layout and adds two Sticker2IconItemView children to its container, each
 * with weight 1.0 so they split the container's main axis evenly, then gives the container a
 * minimum width from dip2px of 100.
 */
package com.miribex.libsticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.miribex.libsticker.sticker2.Sticker2IconItemView;

import org.cyvirix.lib.stats.DisplayUtil;

public class StickerLibChooseView2 extends FrameLayout {
    private LinearLayout container;
    public StickerLibChooseView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initView(context);
    }

    public StickerLibChooseView2(Context context)
    {
        super(context);
        this.initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_selector_sticker, this, true);

        container = (LinearLayout)this.findViewById(R.id.ly_container);

        Sticker2IconItemView item = new Sticker2IconItemView(getContext());
        // FILL_PARENT on both axes together with equal weights lets the weight decide the split
        // along the container's orientation, giving each item half.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT,
                1.0f);
        container.addView(item, params);

        // The second child gets its own LayoutParams object rather than sharing the first one.
        Sticker2IconItemView item2 = new Sticker2IconItemView(getContext());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT,
                1.0f);
        container.addView(item2, params2);
        // The minimum width keeps the container from being measured narrower than dip2px of 100,
        // even when the two items need less.
        container.setMinimumWidth(DisplayUtil.dip2px(getContext(), 100.0f));
    }
}
