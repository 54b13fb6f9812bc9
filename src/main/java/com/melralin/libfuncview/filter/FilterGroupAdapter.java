/*
 * A RecyclerView adapter that lists filter groups, one row per WBRes. Each row shows an icon
 * decoded from the entry's icon file name and cropped, the entry's show text, and a selection
 * marker. selectedPosition starts at 0, so the first row is marked from the start. A tap notifies
 * the listener, stores the tapped position and rebinds every row. setSelectedPosition moves the
 * marker from outside without notifying the listener.
 */
package com.melralin.libfuncview.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.libfuncview.R;

import java.util.List;

import org.cyvirix.lib.bitmap.BitmapUtils;
import org.cyvirix.lib.resource.WBRes;

public class FilterGroupAdapter extends RecyclerView.Adapter<FilterGroupAdapter.GroupHolder> {

    private Context context;
    private List<WBRes> items;
    private int selectedPosition = 0;
    private OnGroupSelectedListener listener;

    class GroupHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameView;
        View selectView;

        public GroupHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_main);
            nameView = (TextView) view.findViewById(R.id.text_name);
            selectView = view.findViewById(R.id.img_select);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getLayoutPosition is the position as currently laid out on screen, which
                        // can differ from the adapter position while updates are pending.
                        listener.onGroupSelected(getLayoutPosition());
                    }
                    selectedPosition = getLayoutPosition();
                    // Rebinding every row lets bind hide the old marker and show the new one.
                    notifyDataSetChanged();
                }
            });
        }

        public void bind(List<WBRes> items, int pos) {
            WBRes item = items.get(pos);
            // The icon is decoded from resources on every bind, with no caching, and then cropped
            // by BitmapUtils.
            Bitmap bitmap = BitmapUtils.loadBitmap(context.getResources(),item.getIconFileName());
            bitmap = BitmapUtils.cropBitmap(bitmap,80);
            imageView.setImageBitmap(bitmap);
            nameView.setText(item.getShowText());

            if (pos == selectedPosition) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public FilterGroupAdapter(Context context, List<WBRes> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_adapter_item_filterbarstyle2_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        holder.bind(items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnGroupSelectedListener(OnGroupSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the marked row without calling the listener; the full rebind redraws the markers.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface OnGroupSelectedListener {
        void onGroupSelected(int pos);
    }

}
