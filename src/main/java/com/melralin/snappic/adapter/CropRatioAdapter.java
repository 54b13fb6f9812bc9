/*
 * Lists crop ratio choices as icon-and-label cells, with the selected one tinted red and the
 * others grey. A click stores the position in the shared selectedPosition, notifies the listener,
 * then rebinds every row so the old highlight turns grey. The first ratio starts out selected, and
 * only clicks can move the selection, because the adapter offers no setter for it.
 */
package com.melralin.snappic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.stylesnappic.R;

import java.util.List;

import org.cyvirix.lib.bitmap.loader.BitmapLoader;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.stats.DisplayUtil;

public class CropRatioAdapter extends RecyclerView.Adapter<CropRatioAdapter.CropRatioHolder> {

    private Context context;
    private List<WBRes> items;


    class CropRatioHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        public CropRatioHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img_main);
            nameView = (TextView) itemView.findViewById(R.id.text_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions outside the list, such as NO_POSITION (-1) while updates are
                    // pending, are skipped.
                    int pos = getAdapterPosition();
                    if (pos >= 0 && pos < items.size()) {
                        selectedPosition = pos;
                        if (listener != null) {
                            listener.onItemSelected(selectedPosition, items.get(selectedPosition), false);
                        }
                        // The rebind comes after the listener, and it repaints both the old and
                        // the new highlighted cell.
                        notifyDataSetChanged();
                    }
                }
            });
            int w = DisplayUtil.getScreenWidth(context);
            // Fixes each cell at a seventh of the screen width (about 154 px on a 1080 px screen),
            // so about seven cells fit. The height comes from the layout.
            itemView.getLayoutParams().width = (int) (w / 7.0f);
        }

        public void bind(List<WBRes> items, int position) {
            WBRes item = items.get(position);
            // The icon is decoded synchronously from its file on each bind.
            iconView.setImageBitmap(BitmapLoader.loadBitmap(context, item.getIconFileName()));
            nameView.setText(item.getShowText());

            // The same colour goes to the icon filter and the text, so a cell is either all red or
            // all grey.
            if (position == selectedPosition) {
                nameView.setTextColor(context.getResources().getColor(R.color.libui_main_color_red));
                iconView.setColorFilter(context.getResources().getColor(R.color.libui_main_color_red));
            } else {
                iconView.setColorFilter(context.getResources().getColor(R.color.libui_barview_icon_grey));
                nameView.setTextColor(context.getResources().getColor(R.color.libui_barview_icon_grey));
            }
        }
    }


    private OnCropRatioSelectListener listener;
    /**
     * Index 0 means the first ratio is highlighted before any click.
     */
    private int selectedPosition = 0;

    public CropRatioAdapter(Context context, List<WBRes> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CropRatioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.view_crop_ratio_recycler_adapter_item, parent, false);
        return new CropRatioHolder(root);
    }

    @Override
    public void onBindViewHolder(CropRatioHolder holder, int position) {
        holder.bind(items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnCropRatioSelectListener listener) {
        this.listener = listener;
    }

    public static interface OnCropRatioSelectListener {
        /**
         * This adapter passes false for isReselect.
         */
        public void onItemSelected(int pos, WBRes item, boolean isReselect);
    }
}
