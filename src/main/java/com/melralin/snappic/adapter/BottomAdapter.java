/*
 * Drives a bottom toolbar of icon-and-label items in which one item can be highlighted red and the
 * rest grey. Clicks store the position in the shared selectedPosition, request a full rebind, and
 * then tell the listener. bind loads FilterItem icons through the item's async callback and other
 * icons synchronously from their icon file. Nothing is highlighted until the first click or a call
 * to setSelectedPosition.
 */
package com.melralin.snappic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.stylesnappic.R;

import java.util.List;

import org.cyvirix.instafilter.resource.FilterItem;
import org.cyvirix.lib.bitmap.loader.BitmapLoader;
import org.cyvirix.lib.resource.OnIconLoadedListener;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.stats.DisplayUtil;

public class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.BottomHolder> {

    private Context context;
    private List<WBRes> items;


    class BottomHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        public BottomHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img_main);
            nameView = (TextView) itemView.findViewById(R.id.text_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions outside the list, including NO_POSITION (-1) during pending
                    // updates, are ignored.
                    int pos = getAdapterPosition();
                    if (pos >= 0 && pos < items.size()) {
                        selectedPosition = pos;
                        // The rebind runs on a later layout pass, so a setSelectedPosition call
                        // made inside the listener still decides the final highlight.
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onItemSelected(selectedPosition, items.get(selectedPosition), false, selectedPosition == pos);
                        }
                    }
                }
            });
            int w = DisplayUtil.getScreenWidth(context);
            // Only the width is fixed, at a 5.5th of the screen (196 px on a 1080 px screen). The
            // height comes from the item layout.
            itemView.getLayoutParams().width = (int) (w / 5.5f);
        }

        public void bind(List<WBRes> items, int position) {
            WBRes item = items.get(position);
            if (item instanceof FilterItem) {
                ((FilterItem) item).getAsyncIconBitmap(new OnIconLoadedListener() {
                    @Override
                    public void onIconLoaded(Bitmap bitmap) {
                        iconView.setImageBitmap(bitmap);
                    }
                });
            } else {
                // This load runs on the calling thread during each bind.
                iconView.setImageBitmap(BitmapLoader.loadBitmap(context, item.getIconFileName()));
            }
            nameView.setText(item.getShowText());

            // The icon and the label share one tint, red for the selected row and grey for the
            // others.
            if (position == selectedPosition) {
                nameView.setTextColor(context.getResources().getColor(R.color.libui_main_color_red));
                iconView.setColorFilter(context.getResources().getColor(R.color.libui_main_color_red));
            } else {
                iconView.setColorFilter(context.getResources().getColor(R.color.libui_barview_icon_grey));
                nameView.setTextColor(context.getResources().getColor(R.color.libui_barview_icon_grey));
            }
        }
    }


    private OnBottomItemListener listener;
    /**
     * -1 matches no position, so no row starts out highlighted.
     */
    private int selectedPosition = -1;
    private boolean enabled = true;

    public BottomAdapter(Context context, List<WBRes> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public BottomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.view_bottom_recycler_adapter_item, parent, false);
        return new BottomHolder(root);
    }

    @Override
    public void onBindViewHolder(BottomHolder holder, int position) {
        holder.bind(items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnBottomItemListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public static interface OnBottomItemListener {
        /**
         * The last two flags let a listener tell a reselect apart from a fresh selection.
         */
        public void onItemSelected(int pos, WBRes item, boolean isReselect, boolean isSelected);
    }
}
