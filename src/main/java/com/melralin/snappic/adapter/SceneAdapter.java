/*
 * Shows scene choices as thumbnail-and-label cells, with the chosen scene tinted red and the rest
 * grey. A click first tells the listener the adapter position, then records the layout position as
 * the selection and rebinds every row. bind decodes each thumbnail from resources by the item's
 * icon name. Nothing is selected at first, and only clicks change the selection.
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

import org.cyvirix.lib.bitmap.BitmapUtils;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.stats.DisplayUtil;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneHolder> {

    private Context context;
    private List<WBRes> items;


    class SceneHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        public SceneHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img_main);
            nameView = (TextView) itemView.findViewById(R.id.text_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The range check drops clicks that arrive while the position is NO_POSITION
                    // (-1).
                    int pos = getAdapterPosition();
                    if (pos >= 0 && pos < items.size()) {
                        WBRes resWrapper = items.get(pos);
                        if (listener != null) {
                            listener.onItemSelected(pos, items.get(pos), false);
                        }
                        // The highlight stores the layout position, while the listener got the
                        // adapter position. The two agree except while adapter updates are still
                        // pending.
                        selectedPosition = getLayoutPosition();
                        notifyDataSetChanged();
                    }

                }
            });
            int w = DisplayUtil.getScreenWidth(context);
            // Each cell is a 5.5th of the screen wide (196 px on a 1080 px screen), so five to six
            // cells are visible.
            itemView.getLayoutParams().width = (int) (w / 5.5f);
        }

        public void bind(List<WBRes> items, int position) {
            WBRes resWrapper = items.get(position);
            // The thumbnail is decoded again on every bind, as no cache is kept here.
            Bitmap thumb = BitmapUtils.decodeBitmap(context.getResources(), resWrapper.getIconFileName());
            iconView.setImageBitmap(thumb);
            nameView.setText(resWrapper.getShowText());

            // A selectedPosition of -1 matches no row, so every cell is grey until the first
            // click.
            if (position == selectedPosition) {
                iconView.setColorFilter(context.getResources().getColor(R.color.libui_main_color_red));
                nameView.setTextColor(context.getResources().getColor(R.color.libui_main_color_red));
            } else {
                iconView.setColorFilter(context.getResources().getColor(R.color.libui_barview_icon_grey));
                nameView.setTextColor(context.getResources().getColor(R.color.libui_barview_icon_grey));
            }
        }
    }


    private OnSceneSelectListener listener;
    /**
     * Starts with no highlighted scene.
     */
    private int selectedPosition = -1;
    private boolean enabled = true;

    public SceneAdapter(Context context, List<WBRes> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public SceneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.view_scene_recycler_adapter_item, parent, false);
        return new SceneHolder(root);
    }

    @Override
    public void onBindViewHolder(SceneHolder holder, int position) {
        holder.bind(items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnSceneSelectListener listener) {
        this.listener = listener;
    }

    public static interface OnSceneSelectListener {
        /**
         * This adapter passes false for isReselect.
         */
        public void onItemSelected(int pos, WBRes item, boolean isReselect);
    }
}
