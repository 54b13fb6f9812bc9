/*
 * Shows a list of WBRes entries in a RecyclerView as rows with an asset icon, a label and a
 * selection mark, and reports row clicks. createHolder inflates the row layout, and each bind
 * fills a row from the item at its position. The adapter's selectedIndex decides which row shows
 * its mark. A click goes through the holder's click listener, which checks the position, tells the
 * OnItemSelectListener, stores the new index and rebinds every row.
 */
package com.melralin.libfuncview.masicview;

import android.content.Context;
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

public class MosaicBarAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Position whose mark is visible; it starts at the first row, and setSelectedPosition stores
     * any value without a range check.
     */
    private int selectedIndex = 0;
    private List<WBRes> items;
    private OnItemSelectListener listener;
    private boolean enabled = true;
    public MosaicBarAdapter(Context context, List<WBRes> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is where this adapter makes its holders, and it
        // builds MosaicViewHolder.
        bindHolder((MosaicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MosaicBarAdapter.MosaicViewHolder createHolder(ViewGroup parent, int viewType) {

        return new MosaicViewHolder(LayoutInflater.from
                (context).inflate(R.layout.view_adapter_item_mosaicbar, parent, false));
    }

    public void bindHolder(MosaicViewHolder holder, int position) {
        holder.bind(this.items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener)
    {
        this.listener = listener;
    }

    /**
     * Moves the mark without calling the listener; every row is rebound because both the old and
     * the new row change.
     */
    public void setSelectedPosition(int index)
    {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

     /**
      * An inner (non-static) class, so it reads the adapter's items, listener and selectedIndex
      * directly.
      */
     class MosaicViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        View selectedMark;

        public MosaicViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(R.id.img_main);
            nameText = (TextView)itemView.findViewById(R.id.text_name);
            selectedMark = itemView.findViewById(R.id.ly_select);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // getAdapterPosition gives a negative value (NO_POSITION) while a row is being
                    // removed or is not laid out yet; such clicks are dropped.
                    if(position < 0 || position >= items.size()) {
                        return;
                    }
                    if(listener != null)
                    {
                        listener.onItemSelected(position, items.get(position), false);
                    }
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });
        }
        public void bind(final List<WBRes> items, int i)
        {
            WBRes response = items.get(i);
            // The icon is decoded from assets again on every bind; nothing is cached.
            icon.setImageBitmap(BitmapUtils.getImageFromAsset(context.getResources(), response.getIconFileName()));
            nameText.setText(response.getShowText());
            if(i == selectedIndex)
            {
                selectedMark.setVisibility(View.VISIBLE);
            }
            else
            {
                selectedMark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callback for a row choice; this adapter passes false for isLongPress.
     */
    public interface OnItemSelectListener
    {
         void onItemSelected(int position, WBRes response, boolean isLongPress);
    }
}
