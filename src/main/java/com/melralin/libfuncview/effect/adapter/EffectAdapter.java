/*
 * Drives a RecyclerView of effect resources in which groups expand in place. The adapter keeps one
 * flat list of WBRes items, and a click on a group row splices that group's children in right
 * after it or removes them again, so only one group stays open at a time. The holder's click
 * handler updates expandedPosition, selectedPosition and the queue of positions to animate, then
 * notifies the RecyclerView. bind reads that shared state to pick which container to show, whether
 * to play the insert animation and whether to show the selection mark, and a listener hears about
 * item clicks and group toggles.
 */
package com.melralin.libfuncview.effect.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.libfuncview.R;
import com.melralin.libfuncview.effect.EffectManager;
import com.melralin.libfuncview.res.GroupRes;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.bitmap.BitmapUtils;
import org.cyvirix.lib.bitmap.asset.AssetBitmapLoader;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.stats.DisplayUtil;

/**
 * 特效列表的适配器
 */
public class EffectAdapter extends RecyclerView.Adapter {
    //动画列表条目
    private List<Integer> animatedPositions = new ArrayList<Integer>();
    /**
     * The caller's list is stored as it is and changed in place by expanding and collapsing, so it
     * holds group rows and any visible child rows together.
     */
    private List<WBRes> items;
    private Context context;
    private EffectViewHolder holder;
    /**
     * Index of the group this adapter last opened, or -1; it is passed to the listener with each
     * item click.
     */
    private int expandedPosition = -1;
    /**
     * Row that shows the selection mark, or -1; it is reset to -1 whenever a group is toggled.
     */
    private int selectedPosition = -1;
    private OnEffectClickListener listener;
    //最多展開數
    private int maxAnimatedCount = 0;

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((EffectViewHolder) viewHolder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public EffectAdapter(List<WBRes> items , Context context) {
        setData(context, items);
    }

    private void setData(Context context , List<WBRes> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Each new holder is also kept in the holder field, which therefore refers to the most
     * recently created one.
     */
    public EffectViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        holder = new EffectViewHolder(
               inflater.inflate(R.layout.view_style3_adapter_item, parent, false));
        return holder;
    }

    public void bindHolder(EffectViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * Counts the flat list, so an open group's children are included.
     */
    public int getItemCount() {
        return this.items.size();
    }

    //設置監聽器
    public void setOnEffectClickListener(OnEffectClickListener listener) {
        this.listener = listener;
    }

    /**
     * 內部類
     * 包括
     * 分組圖標圖片信息
     * 分組名稱名字
     * 內容圖標圖片信息
     * 內容名稱名字
     *
     */
    class EffectViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View contentContainer;
        ImageView contentImage;
        TextView contentName;

        View groupContainer;
        ImageView groupImage;
        TextView groupName;

        //添加
        View addContainer;
        ImageView addImage;
        TextView addName;

        View selectIndicator;

        /**
         * The constructor also recomputes the shared maxAnimatedCount from the screen width and a
         * 70dp item width, so each holder creation overwrites it with the same value for the same
         * context.
         */
        public EffectViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            groupContainer = rootView.findViewById(R.id.ly_group_container);
            contentContainer = rootView.findViewById(R.id.ly_content_container);
            addContainer = rootView.findViewById(R.id.ly_add);
            groupImage = (ImageView) rootView.findViewById(R.id.img_main_group);
            groupName = (TextView) rootView.findViewById(R.id.textname_group);
            addImage = (ImageView) rootView.findViewById(R.id.img_main_add);
            addName = (TextView) rootView.findViewById(R.id.textname_add);
            contentImage = (ImageView) rootView.findViewById(R.id.img_main);
            contentName = (TextView) rootView.findViewById(R.id.textname);
            selectIndicator = rootView.findViewById(R.id.textselect);
            //最多展開數計算：屏幕寬度除以每個item寬度
            maxAnimatedCount = (int) Math.ceil(DisplayUtil.getScreenWidth(context) /
                    DisplayUtil.dip2px(context, 70.0F));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time because
                    // rows shift as groups open and close.
                    int position = getAdapterPosition();
                    if (position < 0 || position >= items.size()) {
                        return;
                    }
                    //当前条目
                    WBRes current = items.get(position);
                    // A group whose name equals DIRECT_GROUP_NAME skips expanding and is selected
                    // like an ordinary item.
                    if (current instanceof GroupRes) {
                        //不是直接选中的分组名，则展开或收起分组
                        if (!TextUtils.equals(current.getName(), EffectManager.DIRECT_GROUP_NAME)) {
                            //如果存在其他展开的分组则关闭
                            collapseExpandedGroup(position);
                            // Removing another group's children can shift this row up, so the
                            // adapter position is read again; for example, with an open group at 2
                            // holding 4 children, a clicked group at 8 ends up at 4.
                            position = getAdapterPosition();
                            if (position < 0 || position >= items.size()) {
                                return;
                            }
                            //打开分组的位置和数量
                            WBRes positionRes = items.get(position);
                            //默认没有选中行
                            selectedPosition = -1;
                            GroupRes positionGroup = (GroupRes) positionRes;
                            // The group's expanded flag decides between opening and closing, and
                            // the child count is taken before the list changes.
                            boolean isExpand = positionGroup.isExpanded();
                            int expandedItemCount = positionGroup.getChildren().size();
                            if (!isExpand) {
                                //开启新展开
                                expandedPosition = position;
                                //展开设置为true
                                positionGroup.setExpanded(!isExpand);
                                //插入分组内容--在最大展开数以内的条目加入动画列表
                                for (int i = 0; i < expandedItemCount; i++) {
                                    // Children go in directly after the group and keep their
                                    // order: a group at 3 with children a, b, c puts them at 4, 5,
                                    // 6.
                                    items.add(position + i + 1, positionGroup.getChildren().get(i));
                                    // Only the first maxAnimatedCount minus one inserted positions
                                    // are queued for the slide-in animation; with a limit of 6, at
                                    // most 5 are queued.
                                    if (animatedPositions.size() < maxAnimatedCount - 1) {
                                        animatedPositions.add(position + i + 1);
                                    }
                                }
                                //通知插入
                                notifyItemRangeInserted(position + 1, expandedItemCount);
                                //通知监听器
                                if (listener != null) {
                                    listener.onGroupToggled(position, true);
                                }
                            } else {
                                //收起分组
                                expandedPosition = -1;
                                // isExpand is true on this branch, so this sets the flag to false.
                                positionGroup.setExpanded(!isExpand ? true : false);
                                for (int i = 0; i < expandedItemCount; i++) {
                                    // Each removal shifts the rest left, so the next child is
                                    // always at position + 1; a group at 3 with 4 children has
                                    // index 4 removed four times, and the animation queue is
                                    // emptied.
                                    items.remove(position + 1);
                                    animatedPositions.clear();
                                }
                                notifyItemRangeRemoved(position + 1, expandedItemCount);
                                if (listener != null) {
                                    listener.onGroupToggled(position, false);
                                }
                            }
                        } else {
                            //直接选中的分组
                            if (listener != null) {
                                // A direct group reports with the current open group's index, then
                                // every row is rebound so the old mark clears and the new one
                                // shows.
                                listener.onItemClick(position, expandedPosition, current);
                            }
                            selectedPosition = position;
                            //刷新数据界面
                            notifyDataSetChanged();
                        }
                        //不是分组类别
                    } else {
                        //监听不为空，点击项被监听
                        if (listener != null) {
                            listener.onItemClick(position, expandedPosition, current);
                        }
                        // A full rebind is needed because the previously selected row, wherever it
                        // is, must hide its mark.
                        selectedPosition = position;
                        //刷新数据界面
                        notifyDataSetChanged();
                    }
                }
            });
        }

        //填充
        public void bind(int position) {
            boolean needAnimated = false;
            int animatedPosition = -1;
            // Looks for this position in the animation queue; if it is listed more than once, the
            // last match is used.
            for (int i = 0; i < animatedPositions.size(); i++) {
                if (animatedPositions.get(i) == position) {
                    needAnimated = true;
                    animatedPosition = i;
                }
            }
            //需要动画
            if (needAnimated) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.explist_addin);
                rootView.startAnimation(animation);
                // The entry is removed by its index so the animation plays only on the first bind
                // after insertion.
                animatedPositions.remove(animatedPosition);
            }
            //当前条目
            WBRes res = items.get(position);
            ImageView image;
            TextView name;
            //分组条目
            if (res instanceof GroupRes) {
                // A group row shows either the group container or, for names ending in "_add", the
                // add container, while content rows show only the content container; the chosen
                // image and text views are then filled the same way.
                contentContainer.setVisibility(View.GONE);
                //如果不是名叫add
                if (!res.getName().endsWith("_add")) {
                    groupContainer.setVisibility(View.VISIBLE);
                    addContainer.setVisibility(View.GONE);
                    image = groupImage;
                    name = groupName;
                    //名叫add
                } else {
                    groupContainer.setVisibility(View.GONE);
                    addContainer.setVisibility(View.VISIBLE);
                    image = addImage;
                    name = addName;
                }
                //普通内容条目
            } else {
                groupContainer.setVisibility(View.GONE);
                addContainer.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
                image = contentImage;
                name = contentName;
            }
            //图标文件名不为空时加载图标
            if (res.getIconFileName() != null) {
                //从assets加载
                if (res.getIconType() == WBRes.LocationType.ASSERT) {
                    // Icons come from assets when the location type is ASSERT and from a file
                    // otherwise; a bitmap is applied only when it loaded with nonzero width and
                    // height.
                    Bitmap bitmap = AssetBitmapLoader.getImageFromAssert(context, res.getIconFileName());
                    if (bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
                        image.setImageBitmap(bitmap);
                    }
                    //从文件加载
                } else {
                    Bitmap bitmap = BitmapUtils.loadFromFile(context, res.getIconFileName());
                    if (bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
                        image.setImageBitmap(bitmap);
                    }
                }
                //没有图标文件则清空
            } else {
                // An item with no icon file name gets its image cleared.
                image.setImageBitmap(null);
            }
            name.setText(res.getShowText());
            /*
             * 显示选中标记
             */
            if (selectedPosition == position) {
                // Rows whose name ends in "_add" never show the selection mark, even when
                // selected.
                if (!res.getName().endsWith("_add")) {
                    selectIndicator.setVisibility(View.VISIBLE);
                } else {
                    selectIndicator.setVisibility(View.GONE);
                }
            } else {
                selectIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 折叠已扩展的组
     *
     * @param position 点击的分组位置
     */
    public void collapseExpandedGroup(int position) {
        // Scans the whole list and keeps the last expanded group it finds.
        int expandPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof GroupRes) {
                GroupRes baseRes2 = (GroupRes) items.get(i);
                if (baseRes2.isExpanded()) {
                    expandPosition = i;
                }
            }
        }
        // Nothing happens when no group is open or when the open group is the clicked one, which
        // then closes through the click handler's own branch.
        if (expandPosition >= 0 && position != expandPosition) {
            GroupRes expandedGroupRes = (GroupRes) items.get(expandPosition);
            expandedGroupRes.setExpanded(false);
            for (int i = 0; i < expandedGroupRes.getChildren().size(); i++) {
                items.remove(expandPosition + 1);
            }
            // Only the group's flag and the rows change here; expandedPosition and the listener
            // are left to the caller.
            notifyItemRangeRemoved(expandPosition + 1, expandedGroupRes.getChildren().size());
        }
    }

    /**
     * 设置选中的条目
     *
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        // Sets the mark from outside, for example to restore a selection, and rebinds all rows.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * 集合点击监听
     */
    public interface OnEffectClickListener {
        /**
         * expandPosition is the open group's index, or -1 when none is open.
         */
        void onItemClick(int position, int expandPosition, WBRes res);

        /**
         * Called after a group's children have been inserted (true) or removed (false).
         */
        void onGroupToggled(int groupPosition, boolean expanded);
    }
}
