/*
 * Bottom strip that inflates its own layout and fills a horizontal RecyclerView with the items
 * from a BottomBarDataSource through a BottomAdapter. Callers get that adapter from
 * getBottomRecyclerViewAdapter, for example to react to item taps.
 */
package com.melralin.snappic.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.melralin.snappic.adapter.BottomAdapter;
import com.melralin.snappic.color.BottomBarDataSource;
import com.melralin.stylesnappic.R;

public class BottomBar extends FrameLayout {

    private Context context;

    private RecyclerView recyclerView;
    private BottomAdapter adapter;

    public BottomBar(Context context) {
        super(context);
        init(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors call this, so the list is built the same way whether the bar is made
     * in code or inflated from XML. Inflating with attachToRoot set to true places the layout
     * inside this FrameLayout, which is why findViewById can find recycler_view on the next line.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.bottombar_mainview, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        BottomBarDataSource dataSource = new BottomBarDataSource(this.context);

        adapter = new BottomAdapter(this.context, dataSource.getItems());
        recyclerView.setAdapter(adapter);

        // A RecyclerView lays out no children until it has a layout manager; the horizontal
        // orientation puts the items side by side.
        LinearLayoutManager manager = new LinearLayoutManager(this.context);

        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(manager);
    }

    /**
     * Returns the adapter created in init, so it is set once any constructor has finished.
     */
    public BottomAdapter getBottomRecyclerViewAdapter() {
        return adapter;
    }
}
