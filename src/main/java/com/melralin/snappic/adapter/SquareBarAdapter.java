/*
 * Shows a tool bar in which each ResWrapper cell cycles through its own alternatives. A click on
 * such a cell calls switchToNext, tells the listener, then rebinds every row. bind then shows the
 * wrapper's current resource, so the icon and label change on each tap. Items that are not
 * ResWrapper bind nothing and ignore clicks. There is no selected-cell highlight.
 */
package com.melralin.snappic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.snappic.res.ResWrapper;
import com.melralin.stylesnappic.R;

import java.util.List;

import org.cyvirix.lib.bitmap.loader.BitmapLoader;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.stats.DisplayUtil;

public class SquareBarAdapter extends RecyclerView.Adapter<SquareBarAdapter.SquareBarHolder> {

    private Context context;
    private List<WBRes> items;


    class SquareBarHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        public SquareBarHolder(View itemView) {
            super(itemView);
            // These IDs come from the libsquare R class while the layout and colours come from the
            // app's R, so the item layout must use the libsquare IDs.
            iconView = (ImageView) itemView.findViewById(com.melralin.libsquare.R.id.img_main);
            nameView = (TextView) itemView.findViewById(com.melralin.libsquare.R.id.text_name);
            // The label is set to grey once per holder, because bind does not change colours.
            nameView.setTextColor(context.getResources().getColor(R.color.libui_barview_icon_grey));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // This range check also skips NO_POSITION (-1), which occurs while updates are
                    // pending.
                    if (pos >= 0 && pos < items.size()) {
                        WBRes resWrapper = items.get(pos);
                        if(resWrapper instanceof ResWrapper){
                            ((ResWrapper) resWrapper).switchToNext();
                            if (listener != null) {
                                listener.onItemSelected(pos, items.get(pos), false);
                            }
                            // The rebind makes bind read the newly current resource and swap the
                            // icon and label.
                            notifyDataSetChanged();
                        }

                    }

                }
            });
            int w = DisplayUtil.getScreenWidth(context);
            // Each cell is a 5.5th of the screen wide, about 196 px on a 1080 px screen.
            itemView.getLayoutParams().width = (int) (w / 5.5f);
        }

        public void bind(List<WBRes> items, int position) {
            WBRes resWrapper = items.get(position);
            if(resWrapper instanceof ResWrapper){
                // The displayed icon and text come from the wrapper's current choice, not from the
                // wrapper itself.
                resWrapper = ((ResWrapper) resWrapper).getCurrentRes();
                // The icon is loaded synchronously from its file on each bind.
                iconView.setImageBitmap(BitmapLoader.loadBitmap(context, resWrapper.getIconFileName()));
                nameView.setText(resWrapper.getShowText());
            }
        }
    }


    private OnSquareBarSelectListener listener;
    private int selectedPosition = 0;
    private static String placeholderKey = "";
    private String[] excludedNames = new String[] {};

    public SquareBarAdapter(Context context, List<WBRes> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public SquareBarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.view_squarebar_recycler_adapter_item, parent, false);
        return new SquareBarHolder(root);
    }

    @Override
    public void onBindViewHolder(SquareBarHolder holder, int position) {
        holder.bind(items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnSquareBarSelectListener listener) {
        this.listener = listener;
    }

    public static interface OnSquareBarSelectListener {
        /**
         * This adapter passes false for isReselect, even though repeated taps on a cell cycle its
         * content.
         */
        public void onItemSelected(int pos, WBRes item, boolean isReselect);
    }
}
