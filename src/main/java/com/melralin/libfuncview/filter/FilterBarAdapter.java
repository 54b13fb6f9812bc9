/*
 * A RecyclerView adapter that shows a list of WBRes entries as rows, each with an icon loaded
 * asynchronously, a name, and a selection marker. When a row is tapped, the listener receives that
 * row's position and entry. The tapped position is then stored as the selection, and every row is
 * rebound so the marker moves to it. Each holder remembers the entry it last bound, so that an
 * icon arriving late is only shown if the holder still displays that same entry.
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
import org.cyvirix.lib.resource.AsyncIconCallback;
import org.cyvirix.lib.resource.WBRes;

public class FilterBarAdapter extends RecyclerView.Adapter<FilterBarAdapter.ItemHolder> {

    private Context context;
    private List<WBRes> items;
    private Bitmap previewBitmap;
    /**
     * -1 matches no row, so no marker is shown until the first tap.
     */
    private int selectedPosition = -1;
    private OnFilterSelectedListener listener;

    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameView;
        View selectView;
        /**
         * Set on each bind; the icon callback compares against it, so a holder recycled for
         * another row ignores the icon of its previous entry.
         */
        WBRes boundItem;

        public ItemHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_main);
            nameView = (TextView) view.findViewById(R.id.text_name);
            selectView = view.findViewById(R.id.ly_select);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the holder is being removed or
                    // an update is pending; a tap in that state is ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (listener != null) {
                        // The listener runs before selectedPosition changes, so during the
                        // callback the adapter still holds the previous selection.
                        listener.onFilterSelected(pos, items.get(pos));
                    }
                    selectedPosition = pos;
                    // A full rebind hides the old marker and shows the new one, because bind
                    // decides marker visibility from selectedPosition.
                    notifyDataSetChanged();
                }
            });
        }

        public void bind(List<WBRes> items, int pos) {
            final WBRes item = items.get(pos);
            boundItem = item;
            // The image stays hidden until this entry's icon arrives, so a recycled holder does
            // not briefly show the previous entry's icon.
            imageView.setVisibility(View.INVISIBLE);

            item.getAsyncIconBitmap(new AsyncIconCallback() {
                @Override
                public void onIconLoaded(Bitmap bitmap) {
                    // A null bitmap leaves the image hidden; the identity check drops icons for
                    // entries the holder no longer shows.
                    if (bitmap != null && boundItem == item) {
                        imageView.setImageBitmap(bitmap);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            });
            nameView.setText(item.getName());
            // Because every row is rebound on a tap, only the row at selectedPosition keeps its
            // marker visible.
            if (pos == selectedPosition) {
                selectView.setVisibility(View.VISIBLE);
            } else {
                selectView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public FilterBarAdapter(Context context, List<WBRes> items, Bitmap previewBitmap) {
        this.context = context;
        this.items = items;
        this.previewBitmap = BitmapUtils.scaleBitmap(previewBitmap,200);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_adapter_item_filterbarstyle2, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bind(items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * pos is the adapter position of the tapped row and filter is the entry at that position in
     * the list.
     */
    public interface OnFilterSelectedListener {
        void onFilterSelected(int pos, WBRes filter);
    }

}
