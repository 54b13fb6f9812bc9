/*
 * A RecyclerView adapter for ratio icons that highlights one selected item. Unselected icons are
 * drawn through a colour matrix that lowers their alpha. Clicking an item tells the listener, then
 * rebinds the old and new selected rows so the highlight moves. Items named "layout_line" get a 20
 * dp wide container instead of 55 dp and never have their dimming filter cleared.
 */
package meltavik.best.libfacestickercamera.view.radioview;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import meltavik.best.libfacestickercamera.R;

import java.util.List;

import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.lib.resource.WBImageRes;

public class RadioAdapter extends RecyclerView.Adapter {
    private List<WBImageRes> items;
    private Context context;

    /**
     * s is the position selected at start. Field initialisers run before this body whatever their
     * place in the source, so the -1 and false defaults below are overwritten here.
     */
    public RadioAdapter(Context context, List<WBImageRes> items, int s, boolean enable) {
        this.context = context;
        this.items = items;
        this.enabled = enable;
        selectedPosition = s;
    }

    private int selectedPosition = -1;
    private boolean enabled = false;

    class RadioViewHolder extends RecyclerView.ViewHolder {

        View mainLayout;
        ImageView imageView;
        FrameLayout container;
        ColorMatrix colorMatrix;

        public RadioViewHolder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.img_main);
            container = (FrameLayout) view.findViewById(R.id.ly_container);
            mainLayout = view.findViewById(R.id.ly_mian);
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the position from the last bind, used to look up the item. The
                    // listener gets getAdapterPosition instead.
                    int position = (int) view.getTag();
                    WBImageRes imageRes = items.get(position);
                    if(itemClickListener != null) {
                        itemClickListener.onItemClick(view, getAdapterPosition(), imageRes);
                    }

                    // The old selected row is refreshed before selectedPosition changes, so both
                    // the old and new rows rebind with the new selection.
                    notifyItemChanged(selectedPosition);
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(selectedPosition);
                }
            });
            colorMatrix = new ColorMatrix();
            // keeps colours, scales alpha to 0.4 for unselected items
            float matrix[] =
                    {
                            1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                            0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                            0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                            0.0f, 0.0f, 0.0f, 0.4f, 0.0f
                    };
            colorMatrix.set(matrix);

        }

        public void bind(final List<WBImageRes> items, final int position) {
            mainLayout.setTag(position);
            WBImageRes ir = items.get(position);
            imageView.setImageBitmap(ir.getIconBitmap());
            // Items named "layout_line" get a narrow 20 dp container and all others 55 dp. The
            // width is set on every bind because holders are reused across both kinds.
            if (ir.getName().equals("layout_line")) {
                FrameLayout.LayoutParams paramsForLine = (FrameLayout.LayoutParams) container.getLayoutParams();
                paramsForLine.width = DisplayUtil.dip2px(context, 20);
                container.setLayoutParams(paramsForLine);
            } else {
                FrameLayout.LayoutParams paramsForLine = (FrameLayout.LayoutParams) container.getLayoutParams();
                paramsForLine.width = DisplayUtil.dip2px(context, 55);
                container.setLayoutParams(paramsForLine);
            }
            // Only the selected row drops the dimming filter, and never for a "layout_line" item.
            // Every other row gets a new dimming filter on each bind.
            if (selectedPosition == position) {
                if (selectedPosition >= 0) {
                    if (!ir.getName().equals("layout_line")) {
                        imageView.clearColorFilter();
                    }
                }
            } else {
                imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((RadioViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is not used, so every row inflates the same item layout.
        return inflateItemView(viewGroup, i);
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position, WBImageRes imageRes);
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public RadioViewHolder inflateItemView(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_camera_raido_item, parent, false);
        return new RadioViewHolder(view);
    }

    public void bindItem(RadioViewHolder holder, int position) {
        holder.bind(items, position);
    }

}
