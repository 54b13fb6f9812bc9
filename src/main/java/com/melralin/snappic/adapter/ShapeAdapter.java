/*
 * Lists shape choices as white-tinted icons in fixed-size cells. The selected cell gets a blue
 * background and the others a transparent one. Each bind checks isLocked for the shape's name. For
 * a locked name it looks up a stored preference, and any stored value counts as unlocked, which
 * hides the lock badge. Clicks notify the listener first, then store the position in the shared
 * selectedPosition and rebind every row.
 */
package com.melralin.snappic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.libsquare.res.ShapeRes;
import com.melralin.stylesnappic.R;

import java.util.List;

import org.cyvirix.lib.bitmap.loader.BitmapLoader;
import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.lib.stats.PreferenceUtil;

public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {

    private Context context;
    private List<ShapeRes> items;

    class ShapeHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        ImageView lockView;
        TextView nameView;
        FrameLayout containerLayout;
        FrameLayout selectLayout;

        public ShapeHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img_main);
            lockView = (ImageView) itemView.findViewById(R.id.img_lock);
            nameView = (TextView) itemView.findViewById(R.id.text_name);
            containerLayout = (FrameLayout) itemView.findViewById(R.id.ly_container);
            selectLayout = (FrameLayout) itemView.findViewById(R.id.ly_select);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks whose adapter position is NO_POSITION (-1) or past the end are
                    // ignored.
                    int pos = getAdapterPosition();
                    if (pos >= 0 && pos < items.size()) {
                        ShapeRes resWrapper = items.get(pos);
                        if (listener != null) {
                            listener.onItemSelected(pos, resWrapper, false);
                        }
                        selectedPosition = pos;
                        // The full rebind moves the blue background from the old cell to the new
                        // one.
                        notifyDataSetChanged();
                    }
                }
            });
            int w = DisplayUtil.getScreenWidth(context);
            // The width is a 6.5th of the screen (about 166 px on a 1080 px screen) and the height
            // is a fixed 60 dp, so cells keep their height on any screen.
            itemView.getLayoutParams().width = (int) (w / 6.5f);
            itemView.getLayoutParams().height = DisplayUtil.dip2px(context, 60.0f);
        }


        public void bind(List<ShapeRes> items, int position) {
            ShapeRes resWrapper = items.get(position);
            iconView.setImageBitmap(BitmapLoader.loadBitmap(context, resWrapper.getIconFileName()));
            // A white colour filter draws every shape icon as a white silhouette, whatever its
            // source colours.
            iconView.setColorFilter(Color.WHITE);
            if (isLocked(resWrapper.getName())) {
                // no stored value means the shape has not been unlocked yet
                String val = PreferenceUtil.get(context, prefixKey, "" + resWrapper.getName());
                if (val == null) {
                    lockView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the badge's space, so the icon does not move when the badge
                    // is hidden.
                    lockView.setVisibility(View.INVISIBLE);
                }
            } else {
                lockView.setVisibility(View.INVISIBLE);
            }

            if (position == selectedPosition) {
                selectLayout.setBackgroundColor(context.getResources().getColor(R.color.snap_main_color_blue_1));
            } else {
                // The alpha byte is 00, so this background is fully transparent even though the
                // RGB part is white.
                selectLayout.setBackgroundColor(0x00FFFFFF);
            }
        }
    }


    private OnShapeSelectListener listener;
    /**
     * The first shape starts highlighted until a click or setSelectedPosition changes it.
     */
    private int selectedPosition = 0;
    /**
     * The key is static, so every ShapeAdapter reads unlock state under the same preference
     * prefix.
     */
    private static String prefixKey = "";
    private String[] lockedNames = {""};

    public ShapeAdapter(Context context, List<ShapeRes> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.view_shape_adapter_item, parent, false);
        return new ShapeHolder(root);
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, int position) {
        holder.bind(items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnShapeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The value is not range-checked, and an index outside the list leaves every background
     * transparent.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public boolean isLocked(String filename) {
        boolean res = false;
        // Once a match sets res to true, the "res ||" keeps it true for the rest of the loop. The
        // result is true if any entry equals filename, and false for an empty array.
        for (String str : lockedNames) {
            if (res || str.equals(filename)) {
                res = true;
            } else {
                res = false;
            }
        }
        return res;
    }

    public static interface OnShapeSelectListener {
        public void onItemSelected(int pos, ShapeRes item, boolean isReselect);
    }
}
