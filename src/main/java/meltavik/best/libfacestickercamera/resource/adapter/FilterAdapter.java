/*
 * Binds an array of filter resources to square cells, each showing an icon loaded asynchronously,
 * a name label, a like marker and an optional divider. getView sizes each newly inflated cell from
 * itemSize and records its holder in holders. Every returned view is stored in views under its
 * position, and selectPosition and toggleLike look cells up there to change the border or like
 * marker without rebinding. The selection lives in selectedPosition and selectedImage, and getView
 * and selectPosition both consult them to decide which cell draws a border. Liked positions are
 * kept as strings in likedPositions, and names found in keywords also show the like marker.
 */
package meltavik.best.libfacestickercamera.resource.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import meltavik.best.libfacestickercamera.R;
import meltavik.best.libfacestickercamera.view.BorderImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyvirix.instafilter.resource.FilterItem;
import org.cyvirix.lib.resource.AsyncIconListener;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.stats.DisplayUtil;

public class FilterAdapter extends BaseAdapter {

    /**
     * Holds only the holders of newly inflated cells, each added once, so recycle reaches every
     * distinct cell exactly one time.
     */
    private List<FilterViewHolder> holders = new ArrayList<FilterViewHolder>();
    BorderImageView selectedImage;
    FilterViewHolder selectedHolder;
    /**
     * -1 means no selection; getView compares every bound position against this value.
     */
    private int selectedPosition = -1;
    /**
     * 点击点赞图标回去LAYOUT 讲图标改变出来
     */
    HashMap<Integer, View> views = new HashMap<Integer, View>();

    /**
     * Edge length in pixels of a square cell; the frame, icon and label are all sized as fractions
     * of it.
     */
    private int itemSize;

    private Context context;
    private LayoutInflater inflater;
    private FilterItem[] filters;
    /**
     * Stays null unless a non-empty string is passed, so an empty string behaves like no keywords.
     */
    private String keywords = null;

    /**
     * Positions are stored as decimal strings, such as "3", and always matched with "" + position.
     */
    private List<String> likedPositions = new ArrayList<String>();

    /**
     * getView overwrites this with R.color.camera_filter_color on every call, so the value set
     * here only matters if selectPosition runs before any cell is bound.
     */
    private int borderColor = Color.argb(0xb9, 0x57, 0xd7, 0xc2);

    /**
     * 分割线的位置
     * -1-为无分割线
     */
    private int dividerPosition;

    private boolean loaded = false;

    /**
     * filters may be null; getCount then reports zero items.
     */
    public FilterAdapter(Context context, FilterItem[] filters, int itemSize, String keywords, int dividerPosition) {
        super();
        this.context = context;
        this.itemSize = itemSize;
        this.dividerPosition = dividerPosition;
        if (keywords != null && keywords.length() > 0) {
            this.keywords = keywords;
        }
        this.filters = filters;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Recycles the bitmap shown by each tracked holder's icon and then forgets the holders; views
     * that are still attached keep their holders as tags.
     */
    public void recycle() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).recycle();
        }
        holders.clear();

    }

    @Override
    public int getCount() {
        return (filters != null ? filters.length : 0);
    }

    @Override
    public Object getItem(int position) {
        // With a non-null array, a position outside its bounds throws
        // ArrayIndexOutOfBoundsException.
        return (filters != null ? filters[position] : null);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Reloading the color here means that selectPosition, which has no access to resources,
        // reuses the most recently loaded color.
        borderColor = context.getResources().getColor(R.color.camera_filter_color);
        View v = null;
        FilterViewHolder holder = null;


        WBRes res = filters[position];
        res.setContext(context);

        if (convertView == null) {

            v = inflater.inflate(R.layout.stickercamera_adapter_filter_item, parent, false);

            ViewGroup ly_item = v.findViewById(R.id.ly_item);
            ViewGroup.LayoutParams item_lp = ly_item.getLayoutParams();
            // Worked sizes: itemSize 100 gives a 100px cell, an 80px frame and icon, and a label
            // 20px high and 80px wide that starts 60px from the top.
            item_lp.height = itemSize;
            item_lp.width = itemSize;
            ly_item.setLayoutParams(item_lp);


            FrameLayout fl_filter_main = v.findViewById(R.id.ly_filter_item);
            FrameLayout.LayoutParams fl_lp = (FrameLayout.LayoutParams) fl_filter_main.getLayoutParams();
            fl_lp.height = (int) ((itemSize * 0.8f));
            fl_lp.gravity = Gravity.CENTER_VERTICAL;
            fl_filter_main.setLayoutParams(fl_lp);

            BorderImageView img_filter_main = v.findViewById(R.id.img_main);

            FrameLayout.LayoutParams img_lp = (FrameLayout.LayoutParams) img_filter_main.getLayoutParams();
            img_lp.height = (int) ((itemSize * 0.8f));
            img_lp.width = (int) ((itemSize * 0.8f));
            img_filter_main.setLayoutParams(img_lp);


            TextView txt_name = v.findViewById(R.id.txt_name);

            FrameLayout.LayoutParams name_lp = (FrameLayout.LayoutParams) txt_name.getLayoutParams();
            name_lp.topMargin = (int) ((itemSize * 0.6f));
            name_lp.height = (int) ((itemSize * 0.2f));
            name_lp.width = (int) ((itemSize * 0.8f));

            // The text size is the label height converted with DisplayUtil.px2dip, then divided by
            // 1.3 so the text is smaller than the label band.
            txt_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DisplayUtil.px2dip(context, itemSize * 0.2f) / 1.3f);
            txt_name.setLayoutParams(name_lp);

            ImageView mLikeIcon = v.findViewById(R.id.img_like);
            FrameLayout.LayoutParams like_lp = (FrameLayout.LayoutParams) mLikeIcon.getLayoutParams();
            mLikeIcon.setLayoutParams(like_lp);


            View mImageBorderView = v.findViewById(R.id.filter_like_divide_line);

            ViewGroup ly_main = v.findViewById(R.id.ly_main);
            RelativeLayout.LayoutParams rl_lp = (RelativeLayout.LayoutParams) ly_main.getLayoutParams();
            // Centers the main block inside its RelativeLayout parent.
            rl_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            ly_main.setLayoutParams(rl_lp);

            holder = new FilterViewHolder();
            holder.icon = img_filter_main;
            holder.likeIcon = mLikeIcon;
            holder.name = txt_name;
            holder.dividerLine = mImageBorderView;
            // icon and borderImage refer to the same BorderImageView, so the loaded bitmap and the
            // selection border are drawn by one view.
            holder.borderImage = img_filter_main;


            // A new cell at the selected position takes the border at once and becomes
            // selectedImage, so a later selectPosition can clear it.
            if (this.selectedPosition == position) {
                selectedImage = holder.borderImage;
                selectedHolder = holder;
                holder.borderImage.setBorderColor(borderColor);
                holder.borderImage.setShowBorder(true);
                holder.borderImage.invalidate();
            }
            v.setTag(holder);
            // Reused cells never reach this line, so the holders list only grows when a new cell
            // is inflated.
            holders.add(holder);
        } else {
            v = convertView;
            holder = (FilterViewHolder) v.getTag();
            holder.borderImage.setTag(res);
            // A reused cell may still show a border from its earlier position, so the border is
            // cleared unless this cell is now the selected one.
            if (selectedPosition != position) {
                holder.borderImage.setShowBorder(false);
            } else {
                selectedImage = holder.borderImage;
                holder.borderImage.setBorderColor(borderColor);
                holder.borderImage.setShowBorder(true);
            }
            // clear the old picture
            holder.borderImage.setImageBitmap(null);
        }


        if (holder == null) {
            v = null;
        } else {
            if (filters != null) {
                // The bitmap currently shown by the icon is recycled before the new icon is
                // requested.
                holder.recycle();
                WBRes filterRes = filters[position];

                filterRes.setContext(context);
                // The listener needs a final reference; if the callback delivers a null bitmap,
                // the icon stays blank.
                final FilterViewHolder holderCopy = holder;
                filterRes.getAsyncIconBitmap(new AsyncIconListener() {

                    @Override
                    public void onIconLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            holderCopy.icon.setImageBitmap(bitmap);
                        }
                    }
                });
                holder.name.setText(filterRes.getShowText());

                // show the like icon for keyword matches and liked positions
                if ((keywords != null && keywords.contains(filterRes.getShowText())) || likedPositions.contains("" + position)) {
                    // The keyword test is a substring check on the whole keywords string: with
                    // keywords "Warm,Cool", filters named "Cool" and "Warm" both match.
                    holder.likeIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.likeIcon.setVisibility(View.INVISIBLE);
                }
                // set divider line
                if (dividerPosition > 0 && position == (dividerPosition - 1)) {
                    // dividerPosition counts cells from one: a value of 3 puts the divider on
                    // position 2, and 0 or any negative value shows no divider.
                    holder.dividerLine.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerLine.setVisibility(View.INVISIBLE);
                }
            }
            // A reused view is stored again under its new position, so the map holds every
            // position that has been bound.
            views.put(position, v);
        }


        return v;
    }

    /**
     * The position is stored even when no cell for it is bound yet, so getView applies the border
     * later. For a bound cell it clears the old border, makes this cell's image the selected one
     * and draws its border.
     */
    public void selectPosition(int position) {
        this.selectedPosition = position;
        View v = views.get(position);
        if (v != null) {
            final FilterViewHolder holder = (FilterViewHolder) v.getTag();
            BorderImageView img = (BorderImageView) holder.borderImage;
            if (img != selectedImage) {
                if (selectedImage != null) {
                    selectedImage.setShowBorder(false);
                    selectedImage.invalidate();
                }

                selectedImage = img;
                selectedHolder = holder;
            }
            if (selectedImage != null) {
                selectedImage.setBorderColor(borderColor);
                selectedImage.setShowBorder(true);
                selectedImage.invalidate();
            }
        }
    }

    /**
     * Flips the like marker according to its current visibility and keeps likedPositions in step,
     * so the next getView shows the same state. A cell that shows the marker only because of a
     * keyword match is hidden here, but it shows the marker again when it is next bound.
     */
    public void toggleLike(int position) {
        if (views != null && views.size() > position) {
            View v = views.get(position);
            FilterViewHolder holder = (FilterViewHolder) v.getTag();
            if (holder.likeIcon.getVisibility() == View.VISIBLE) {
                if (likedPositions.contains("" + position))
                    likedPositions.remove("" + position);
                holder.likeIcon.setVisibility(View.INVISIBLE);
            } else {
                if (!likedPositions.contains("" + position))
                    likedPositions.add("" + position);
                holder.likeIcon.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Caches a cell's child views in the cell's tag, so a reused cell skips findViewById.
     */
    private static class FilterViewHolder {

        public ImageView icon;

        public ImageView likeIcon;

        public TextView name;

        public View dividerLine;

        public BorderImageView borderImage;

        /**
         * The image is detached from the view before its bitmap is recycled, so the view never
         * draws a recycled bitmap. The isRecycled check lets repeated calls pass without error.
         */
        private void recycleImage(ImageView icon) {
            if (icon != null) {
                Drawable drawable = icon.getDrawable();
                icon.setImageBitmap(null);
                if (drawable != null) {
                    BitmapDrawable bd = ((BitmapDrawable) drawable);
                    bd.setCallback(null);
                    Bitmap bmp = bd.getBitmap();
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
            }
        }

        /**
         * Only the loaded icon is recycled: the like icon keeps the image that its layout gives.
         */
        public void recycle() {
            recycleImage(icon);
        }
    }

}
