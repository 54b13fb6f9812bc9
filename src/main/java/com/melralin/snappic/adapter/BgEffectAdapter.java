/*
 * Shows background colour choices as square swatches in a RecyclerView with a single highlighted
 * selection. Each click on a holder stores the position in the adapter's selectedPosition, tells
 * the listener, and rebinds every row. bind then reads that shared position to show or hide the
 * select overlay. Every item must be a ColorRes, and the one named "none" shows its icon bitmap
 * instead of a tinted swatch.
 */
package com.melralin.snappic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melralin.stylesnappic.R;

import java.util.List;

import org.cyvirix.lib.bitmap.loader.BitmapLoader;
import org.cyvirix.lib.resource.ColorRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.stats.DisplayUtil;

public class BgEffectAdapter extends RecyclerView.Adapter<BgEffectAdapter.BgEffectHolder> {

    private Context context;
    private List<WBRes> items;


    /**
     * The holder is an inner class so that its click handler can read and write the adapter's
     * items, listener and selectedPosition.
     */
    class BgEffectHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        ImageView selectView;
        ImageView noneView;

        public BgEffectHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img_main);
            selectView = (ImageView) itemView.findViewById(R.id.img_select);
            noneView = (ImageView) itemView.findViewById(R.id.img_main_color_none);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while an update is pending or
                    // the item is gone, and the range check drops such clicks.
                    int pos = getAdapterPosition();
                    if (pos >= 0 && pos < items.size()) {
                        selectedPosition = pos;
                        if (listener != null) {
                            listener.onItemSelected(selectedPosition, items.get(selectedPosition), false);
                        }
                        // Rebinding every row is what hides the overlay on the previously selected
                        // swatch.
                        notifyDataSetChanged();
                    }
                }
            });
            // Makes the cells square at a 7.5th of the screen width, so a 1080 px screen gives 144
            // px cells.
            int w = DisplayUtil.getScreenWidth(context);
            itemView.getLayoutParams().width = (int) (w / 7.5f);
            itemView.getLayoutParams().height = (int) (w / 7.5f);
        }

        public void bind(List<WBRes> items, int position) {
            // The cast throws ClassCastException if the list holds any WBRes that is not a
            // ColorRes.
            ColorRes item = (ColorRes) items.get(position);
            if (item.getName().equals("none")) {
                String iconFileName = item.getIconFileName();
                // With a null or empty icon name, this branch sets neither view's visibility.
                if (iconFileName != null && !iconFileName.equals("")) {
                    Bitmap noneBitmap = BitmapLoader.loadBitmap(context, item.getIconFileName());
                    noneView.setVisibility(View.VISIBLE);
                    iconView.setVisibility(View.GONE);
                    noneView.setImageBitmap(noneBitmap);
                }
            } else {
                noneView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                // The int colour filter tints the whole icon in the item's colour, so the swatch
                // shows that colour.
                iconView.setColorFilter(item.getColor());
            }

            if (position == selectedPosition) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the overlay's space, so cells do not shift when
                // the selection moves.
                selectView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private OnBgEffectSelectListener listener;
    /**
     * The first item starts out highlighted until a click or setSelectedPosition moves the
     * selection.
     */
    private int selectedPosition = 0;
    private boolean enabled = true;

    public BgEffectAdapter(Context context, List<WBRes> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public BgEffectAdapter.BgEffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.view_square_bgeffect_recycler_adapter_item, parent, false);
        return new BgEffectAdapter.BgEffectHolder(root);
    }

    @Override
    public void onBindViewHolder(BgEffectAdapter.BgEffectHolder holder, int position) {
        holder.bind(items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnBgEffectSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The value is not range-checked, so a position outside 0 to size-1 highlights no swatch.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public static interface OnBgEffectSelectListener {
        public void onItemSelected(int pos, WBRes item, boolean isReselect);
    }
}
