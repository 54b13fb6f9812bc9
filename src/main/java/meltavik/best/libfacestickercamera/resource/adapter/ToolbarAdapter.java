/*
 * Binds an array of image resources to fixed-size tool cells, each with an icon, an optional name,
 * and a background that is hidden on the selected cell. getView sizes each new cell from itemWidth
 * and itemHeight in dp and records every returned view by position and by item. setSelected stores
 * the selection, blanks each created cell and frees the bitmaps its holder kept, then asks the
 * list to rebind. The values of setItemSize and setScaleType are read only when a cell is
 * inflated.
 */
package meltavik.best.libfacestickercamera.resource.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import meltavik.best.libfacestickercamera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.stats.DisplayUtil;

public class ToolbarAdapter extends ArrayAdapter<WBRes> {
    private List<ToolViewHolder> holders = new ArrayList<ToolViewHolder>();

    /**
     * -1 means no cell is selected, so every cell shows its background.
     */
    private int selectedPosition = -1;
    HashMap<Integer, View> views = new HashMap<Integer, View>();
    HashMap<WBImageRes, View> viewsByItem = new HashMap<WBImageRes, View>();

    /**
     * Both sizes are in dp and are converted to pixels with DisplayUtil.dip2px when a cell is
     * inflated.
     */
    private int itemWidth = 70;

    private int itemHeight = 70;
    /**
     * When non-null, every cell shows this bitmap in place of its own icon.
     */
    private Bitmap placeholderBitmap;

    private ScaleType scaleType = ScaleType.FIT_CENTER;

    private Context context;

    private LayoutInflater inflater;
    /**
     * Opacity given to the selection background of each new cell; 1.0 is fully opaque.
     */
    private float alpha = 1.0f;

    /**
     * getView casts each item to WBImageRes, so objects must hold WBImageRes instances.
     */
    public ToolbarAdapter(Context context,
                          WBRes[] objects) {
        super(context, R.layout.view_toolscrollbar_item, objects);
        this.context = context;
        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Blanking comes before notifyDataSetChanged, so the rebind that follows fills in text and
     * icons again.
     */
    public void setSelected(int position) {
        selectedPosition = position;
        recycle();
        notifyDataSetChanged();
    }

    /**
     * The text and image are cleared before the bitmap is recycled, so no view is left drawing it;
     * holders stay in the list for later calls.
     */
    public void recycle() {
        for (int i = 0; i < holders.size(); i++) {
            ToolViewHolder holder = holders.get(i);
            holder.name.setText("");
            holder.icon.setImageBitmap(null);
            if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();
            }
            holder.bitmap = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // holder pattern
        View v = null;
        ToolViewHolder holder = null;
        // The item's context is set before its icon bitmap or name is read below.
        WBImageRes icon = (WBImageRes) getItem(position);
        icon.setContext(context);
        if (convertView == null) {

            v = inflater.inflate(R.layout.view_toolscrollbar_item, parent,
                    false);

            ImageView imgIcon = (ImageView) v.findViewById(R.id.img_item);
            imgIcon.setScaleType(scaleType);

            View root = v.findViewById(R.id.root);
            LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) root
                    .getLayoutParams();
            if (linear != null) {
                // Height uses itemHeight and width uses itemWidth, so setItemSize(40, 60) yields
                // 40dp tall and 60dp wide.
                linear.height = DisplayUtil.dip2px(context, itemHeight);
                linear.width = DisplayUtil.dip2px(context, itemWidth);
            }
            root.setLayoutParams(linear);


            FrameLayout.LayoutParams linear1 = (FrameLayout.LayoutParams) imgIcon
                    .getLayoutParams();
            if (linear1 != null) {
                linear1.width = DisplayUtil.dip2px(context, itemWidth);
                linear1.height = DisplayUtil.dip2px(context, itemHeight);
            }


            TextView textName = (TextView) v.findViewById(R.id.item_text);
            View selectBg = v.findViewById(R.id.select_bg);
            // Alpha and text visibility are set only when a cell is inflated, so reused cells keep
            // the values they got then.
            selectBg.setAlpha(alpha);
            if (icon.getIsShowText()) {
                textName.setVisibility(View.VISIBLE);
            } else {
                textName.setVisibility(View.GONE);
            }

            imgIcon.setTag(icon);

            holder = new ToolViewHolder();

            holder.icon = imgIcon;
            holder.name = textName;
            // The holder keeps this bitmap so recycle and the reused-cell path can free it.
            holder.bitmap = icon.getIconBitmap();
            holder.background = selectBg;


            v.setTag(holder);
            holders.add(holder);
        } else {
            v = convertView;
            holder = (ToolViewHolder) v.getTag();
            holder.icon.setTag(icon);
            // The image is cleared before the held bitmap is recycled, so the view does not draw a
            // recycled bitmap.
            holder.icon.setImageBitmap(null);
            if (holder.bitmap != null && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();
            }
            holder.bitmap = null;
        }
        if (this.placeholderBitmap == null) {
            holder.icon.setImageBitmap(icon.getIconBitmap());
        } else {
            holder.icon.setImageBitmap(placeholderBitmap);
        }

        holder.name.setText(icon.getName());

        // The selected cell is the one without a background; all others show it.
        if (selectedPosition != position) {
            holder.background.setVisibility(View.VISIBLE);
        } else {
            holder.background.setVisibility(View.GONE);
        }

        // Each bind overwrites the entry for this position and for this item with the latest view.
        views.put(position, v);
        viewsByItem.put(icon, v);

        return v;
    }


    /**
     * Height comes first and width second.
     */
    public void setItemSize(int midH, int midW) {
        itemHeight = midH;
        itemWidth = midW;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }


    /**
     * Caches a cell's child views and its held bitmap in the cell's tag.
     */
    private class ToolViewHolder {
        public ImageView icon;
        public TextView name;
        public Bitmap bitmap;
        public View background;

    }
}
