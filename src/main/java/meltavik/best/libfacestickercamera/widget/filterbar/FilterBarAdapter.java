/*
 * Fills a RecyclerView with one row per FilterItem, each showing the filter icon, its name, a
 * selection mark and a like icon. onCreateViewHolder inflates a layout chosen by API level,
 * onBindViewHolder passes the list and position to the holder's bindData, and a click on a row
 * reports the item to the listener and moves the selection. selectedPosition and animateLike are
 * shared between binding and clicks: a bind plays the like animation only on the selected row
 * while animateLike is true, and each click clears that flag. Whether a row shows the like icon is
 * read from preferences using the filter's name.
 */
package meltavik.best.libfacestickercamera.widget.filterbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import meltavik.best.libfacestickercamera.R;

import java.util.List;

import org.cyvirix.instafilter.resource.FilterItem;
import org.cyvirix.lib.stats.PreferenceUtil;

public class FilterBarAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FilterItem> filters;
    /**
     * Index of the row that shows the selection mark; the constructor overwrites this default, and
     * each click replaces it.
     */
    private int selectedPosition = -1;
    private OnFilterItemClickListener itemClickListener;
    private boolean showLikeIcon = false;

    private int textColor = Color.BLACK;
    /**
     * While true, the next bind of the selected row that shows the like icon also animates it;
     * each click resets it to false.
     */
    private boolean animateLike = false;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder itemHolder = (FilterViewHolder) holder;
        bindItemHolder(itemHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FilterViewHolder holder = createItemHolder(parent, viewType);
        return holder;
    }

    /**
     * The selectedPosition passed in marks the row that starts out selected; the list is held as
     * given, so getItemCount and binding follow later changes to it.
     */
    public FilterBarAdapter(Context context, List<FilterItem> filters, int selectedPosition , boolean showLikeIcon) {
        this.context = context;
        this.filters = filters;
        this.showLikeIcon = showLikeIcon;
        this.selectedPosition = selectedPosition;

    }

    /**
     * Takes effect on the next bind of the selected row, so that row must be rebound to see the
     * animation.
     */
    public void setAnimateLike(boolean animateLike) {
        this.animateLike = animateLike;
    }

    /**
     * Applied to the name text in bindData, so only rows bound after this call use the new color.
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setOnItemClickListener(OnFilterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public FilterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = null;
        // API 21 and above use the second layout; both layouts must contain every id the holder
        // looks up, or the holder gets null views.
        if (Build.VERSION.SDK_INT >= 21) {
            view = LayoutInflater.from(context).inflate(R.layout.view_camera_filter_bar_item2, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.view_camera_filter_bar_item, parent, false);
        }
        FilterViewHolder itemHolder = new FilterViewHolder(view);
        return itemHolder;
    }

    public void bindItemHolder(FilterViewHolder holder, int position) {
        holder.bindData(filters, position);

    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView imageMain;
        ImageView selectIcon;
        ImageView likeIcon;
        TextView nameText;
        FrameLayout container;
        View itemLayout;

        public FilterViewHolder(View itemView) {
            super(itemView);
            imageMain = (ImageView) itemView.findViewById(R.id.img_main);
            selectIcon = (ImageView) itemView.findViewById(R.id.img_select_icon);
            likeIcon = (ImageView) itemView.findViewById(R.id.img_like);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
            container = (FrameLayout) itemView.findViewById(R.id.ly_container);
            itemLayout = itemView.findViewById(R.id.ly_mian);
            // A single listener is set when the holder is created and reused on every rebind, so
            // it reads the row's position from the tag that bindData sets.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position =  (int) v.getTag();
                    FilterItem item = filters.get(position);
                    if(itemClickListener != null) {
                        itemClickListener.onItemClick(v, getAdapterPosition(), item);
                    }
                    // Rebinds the old selected row so its mark is cleared, then stores and rebinds
                    // the new one; for example, with row 2 selected, clicking row 5 refreshes row
                    // 2 without the mark and row 5 with it.
                    notifyItemChanged(selectedPosition);
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(selectedPosition);
                    // Clearing the flag means the like animation needs setAnimateLike(true) again
                    // before it plays once more.
                    animateLike = false;
                }
            });
        }

        public void bindData(List<FilterItem> filters, int position) {
            // Stores the bound position for the click handler, which uses it to fetch the clicked
            // FilterItem.
            itemLayout.setTag(position);
            // A position past the end of the list hides the row instead of reading the list.
            if(position >= filters.size()) {
                itemView.setVisibility(View.INVISIBLE);
            }
            else {
                itemView.setVisibility(View.VISIBLE);
                FilterItem item = filters.get(position);
                // The like state is kept per filter name under the camera_filterbar_icon_like
                // preference; only the exact value like shows the icon, and null or any other
                // value hides it.
                String icon_like = PreferenceUtil.get(context, "camera_filterbar_icon_like", "" + item.getName());
                if(icon_like != null && icon_like.equals("like")) {
                    if(selectedPosition == position && animateLike) {
                        Animation anim = AnimationUtils.loadAnimation(
                                context, R.anim.filter_like_icon_anim);
                        likeIcon.startAnimation(anim);
                    }
                    likeIcon.setVisibility(View.VISIBLE);
                }
                else {
                    likeIcon.setVisibility(View.INVISIBLE);
                }
                imageMain.setImageBitmap(item.getIconBitmap());
                nameText.setText(item.getName());
                nameText.setTextColor(textColor);
                // Each bind sets the mark visible or invisible, so a recycled view never keeps a
                // mark from a row it showed before.
                if(selectedPosition == position) {
                    selectIcon.setVisibility(View.VISIBLE);
                }
                else {
                    selectIcon.setVisibility(View.INVISIBLE);
                }
            }
        }


    }

    /**
     * Gets the clicked view, the holder's adapter position and the FilterItem read at the position
     * stored in the tag.
     */
    public interface OnFilterItemClickListener {
        void onItemClick(View v, int position, FilterItem item);
    }
}
