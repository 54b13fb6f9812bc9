/*
 * Horizontal picker bar that lists the borders of an FSFrameBorderManager and reports taps.
 * setListAdapter copies each border into a WBRes array, wraps it in a ToolbarAdapter with the
 * stored position selected, and registers this view as the click handler. onItemClick then fetches
 * the border at the tapped index from the same manager, marks it selected and passes it to the
 * listener. setPos must come before setListAdapter to set the first selection.
 */
package meltavik.best.libfacestickercamera.Border;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import meltavik.best.libfacestickercamera.Border.Resource.FSFrameBorderManager;
import meltavik.best.libfacestickercamera.Border.Resource.FSFrameBorderRes;
import meltavik.best.libfacestickercamera.R;
import meltavik.best.libfacestickercamera.resource.adapter.ToolbarAdapter;

import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.widget.WBHorizontalListView;

public class FSFrameBorderGridLayer extends FrameLayout implements AdapterView.OnItemClickListener {
    ToolbarAdapter adapter;
    private OnFrameBorderItemsClickedListener listener;
    private FSFrameBorderManager borderAdapter;
    /**
     * Index highlighted when the adapter is built. It is 0 unless setPos was called.
     */
    private int position;
    private WBHorizontalListView listView;

    public interface OnFrameBorderItemsClickedListener {
        void onItemClicked(WBRes res);
    }

    public FSFrameBorderGridLayer(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and assigns listView, and both setListAdapter
     * overloads need listView.
     */
    public FSFrameBorderGridLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.bar_bmenu_layer, this, true);
        this.listView = (WBHorizontalListView) findViewById(R.id.itemList);
    }

    public FSFrameBorderGridLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFrameBorderItemsClickedListener(OnFrameBorderItemsClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the list with items fixed at 60 by 60. List order matches the manager's indexes,
     * which onItemClick relies on when it maps a tapped position back to a border.
     */
    public void setListAdapter(FSFrameBorderManager borderListAdapter) {
        this.borderAdapter = borderListAdapter;
        int count = borderListAdapter.getCount();
        WBRes[] res = new WBRes[count];
        for (int i = 0; i < count; i++) {
            res[i] = borderListAdapter.getBorder(i);
        }
        int margin = 60;
        int width = DisplayUtil.getScreenWidth(getContext());
        if (width > 360) {
            margin = (width - 60) / 5;
        }
        if (width > 420) {
            margin = (width - 60) / 6;
        }
        if (width > 480) {
            margin = (width - 60) / 7;
        }
        if (width > 540) {
            margin = (width - 60) / 8;
        }
        if (width > 600) {
            margin = (width - 60) / 9;
        }
        if (width > 660) {
            margin = (width - 60) / 10;
        }
        if (width > 720) {
            margin = (width - 60) / 11;
        }
        int margin2 = margin - 5;
        this.adapter = new ToolbarAdapter(getContext(), res);
        this.adapter.setItemSize(60, 60);
        this.adapter.setSelected(this.position);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
    }

    /**
     * Sizes items from the screen width. Each passing threshold overwrites margin, so the last one
     * that passes decides. With margin4 60 and width 720, 720 exceeds 660 but not 720, giving (720
     * - 60) / 10 = 66 and items of 61 by 61. A width of 360 or less keeps margin 60 and gives
     * items of 55.
     */
    public void setListAdapter(FSFrameBorderManager borderListAdapter, int count, int margin4, int imgResId) {
        this.borderAdapter = borderListAdapter;
        int count2 = borderListAdapter.getCount();
        WBRes[] res = new WBRes[count2];
        for (int i = 0; i < count2; i++) {
            res[i] = borderListAdapter.getBorder(i);
        }
        int margin = margin4;
        int width = DisplayUtil.getScreenWidth(getContext());
        if (width > margin4 * 5 + margin4) {
            margin = (width - margin4) / 5;
        }
        if (width > margin4 * 6 + margin4) {
            margin = (width - margin4) / 6;
        }
        if (width > margin4 * 7 + margin4) {
            margin = (width - margin4) / 7;
        }
        if (width > margin4 * 8 + margin4) {
            margin = (width - margin4) / 8;
        }
        if (width > margin4 * 9 + margin4) {
            margin = (width - margin4) / 9;
        }
        if (width > margin4 * 10 + margin4) {
            margin = (width - margin4) / 10;
        }
        if (width > margin4 * 11 + margin4) {
            margin = (width - margin4) / 11;
        }
        int margin22 = margin - 5;
        this.adapter = new ToolbarAdapter(getContext(), res);
        this.adapter.setItemSize(margin22, margin22);
        this.adapter.setSelected(this.position);
        this.adapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FSFrameBorderRes res = this.borderAdapter.getBorder(position);
        this.adapter.setSelected(position);
        this.listener.onItemClicked(res);
    }

    /**
     * Affects only the selection applied by the next setListAdapter call, not an adapter already
     * built.
     */
    public void setPos(int pos) {
        this.position = pos;
    }
}
