/*
 * Inflates a page layout into this FrameLayout and sets up the RecyclerView inside it as a
 * five-column grid. Both constructors call initView, which must inflate first so that findViewById
 * can find the RecyclerView before the layout manager and adapter are attached.
 */
package meltavik.best.libfacestickercamera.widget.stickerbar2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import meltavik.best.libfacestickercamera.R;
import meltavik.best.libfacestickercamera.imageload.StickerAdapter;

public class StickerPagerItemView extends FrameLayout {
    private Context context;
    private StickerAdapter adapter;
    private RecyclerView recyclerView;

    public StickerPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public StickerPagerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Passing true adds the inflated views as children of this FrameLayout, which lets
        // findViewById on this view reach them.
        inflater.inflate(R.layout.view_sticker_pager_item, this, true);
        this.context = context;
        recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        GridLayoutManager layoutManager
                = new GridLayoutManager(this.context, 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }



}
