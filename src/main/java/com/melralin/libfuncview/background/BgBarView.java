/*
 * Builds a background-picker bar with a paged grid of background items, a horizontal strip of
 * group tabs kept in step with the pages, a page indicator, a cancel button and a button that
 * opens a store activity. Group and page data come from a BgManager created in setupPagers. Its
 * pageCounts array maps flat page positions to groups in both directions. Item clicks and cancel
 * go to the single BgBarListener set by setItemClickListener. Two preference flags show the
 * new-icon badge and the store-icon animation until first use.
 */
package com.melralin.libfuncview.background;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melralin.libfuncview.R;
import com.melralin.libfuncview.background.adapter.BgGroupAdapter;
import com.melralin.libfuncview.background.adapter.BgItemPage;
import com.melralin.libfuncview.background.adapter.BgPagerAdapter;
import com.melralin.libfuncview.background.view.CircleIndicator;
import com.melralin.libfuncview.res.GroupRes;
import com.melralin.libfuncview.setting.SettingActivity;
import com.melralin.libfuncview.util.ClassHolder;

import java.util.List;

import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.lib.stats.PreferenceUtil;
import org.cyvirix.lib.resource.WBRes;

public class BgBarView extends FrameLayout {

    /**
     * BgManager reads this when it computes page counts, so a change only affects bars built
     * afterwards. It also feeds the pager height formula in initViews.
     */
    public static int itemsPerPage = 10;
    public static int rowCount = 2;

    private BgManager bgManager;

    private ViewPager viewPager;
    private RecyclerView recyclerView;
    private View onlineStoreButton;
    private View stickerSettingView;
    private CircleIndicator indicator;

    private View newIconView;

    private List<GroupRes> groups;
    private int[] pageCounts;

    /**
     * Set to ClassHolder.getPrimaryClass() during init; while it is null the store button does
     * nothing.
     */
    private Class onlineStoreActivity;

    private BgPagerAdapter pagerAdapter;
    private BgGroupAdapter groupAdapter;
    private Context context;

    /**
     * Receives item selections and cancel; every call site checks for null, so the bar runs
     * without a listener.
     */
    private BgBarListener itemClickListener;

    private String requestAppName;
    private String requestFunName;

    private ImageView moreStoreIcon;

    public BgBarView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater)
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_bar_bg, this, true);
        setOnlineStoreActivity(ClassHolder.getPrimaryClass());

        viewPager = (ViewPager) findViewById(R.id.viewpager_1);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_1);
        indicator = (CircleIndicator) findViewById(R.id.indicator);

        onlineStoreButton = findViewById(R.id.onlinestore);
        onlineStoreButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The badge is hidden and the clicked flag saved before launching, so bars built
                // later start with the badge hidden.
                if (onlineStoreActivity != null) {
                    newIconView.setVisibility(View.INVISIBLE);
                    PreferenceUtil.save(BgBarView.this.context, "xlb_stickerbar_new", "stickerbar_new_icon", "newicon_clicked");
                    Intent intent = new Intent(BgBarView.this.context, BgBarView.this.onlineStoreActivity);
                    intent.putExtra("appName", requestAppName);
                    intent.putExtra("funName", requestFunName);
                    BgBarView.this.context.startActivity(intent);
                }
            }
        });

        stickerSettingView = findViewById(R.id.stickersetting);

        View ly_confirm = findViewById(R.id.ly_cancel);
        ly_confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onCancel();
                }
            }
        });

        // setupPagers uses viewPager, recyclerView and indicator, so it must run after they are
        // found above.
        setupPagers();
        int width = DisplayUtil.getScreenWidth(this.context);

        // itemsPerPage / rowCount is integer division: 10 / 2 gives 5, and dividing by 2.0f gives
        // 2.5. A 1080-pixel-wide screen therefore yields a pager 432 pixels tall.
        viewPager.getLayoutParams().height = (int) (width / (itemsPerPage / rowCount / 2.0f));
        // With the same 1080-pixel width, the group strip is 120 pixels tall and the store button
        // 180 pixels wide; the setting view gets no width.
        recyclerView.getLayoutParams().height = width / 9;
        onlineStoreButton.getLayoutParams().width = width / 6;
        stickerSettingView.getLayoutParams().width = 0;

        newIconView = findViewById(R.id.img_newicon);

        // The badge shows only while no value is stored under this key, and the store button click
        // writes that value.
        newIconView.setVisibility(PreferenceUtil.get(this.context, "xlb_stickerbar_new", "stickerbar_new_icon") == null ? View.VISIBLE : View.INVISIBLE);
        moreStoreIcon = (ImageView) findViewById(R.id.img_morestore);
        //如果在线商店图标的动画没有显示过
        if (PreferenceUtil.get(this.context, "stickerbar_store_icon", "store_icon_anim") == null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.stickerbar_morestore_icon_anim);
            moreStoreIcon.startAnimation(animation);
            PreferenceUtil.save(this.context, "stickerbar_store_icon", "store_icon_anim", "anim_showed");
        }
    }

    private void setupPagers() {
        bgManager = new BgManager(context);
        groups = bgManager.getGroupList();
        pageCounts = bgManager.getPageCounts();

        pagerAdapter = new BgPagerAdapter(context, groups);

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Item listeners are attached to each page as it is selected; page 0 is wired
                // separately at the end of setup.
                BgItemPage itemPage = (BgItemPage) pagerAdapter.getItemPages().get(position);
                itemPage.setOnBgItemClickListener(new BgItemPage.OnBgItemClickListener() {

                    @Override
                    public void onItemClick(int index, WBRes imgRes, boolean bln) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemSelected(imgRes, index);
                        }
                    }
                });

                // find the group that contains the selected page
                int groupIndex = 0;
                int sum = 0;
                // Walks the running total of page counts until the position falls below it. With
                // pageCounts {6, 3, 2}, position 7 passes group 0 (sum 6) and stops at group 1
                // (sum 9). A position past every group leaves groupIndex equal to
                // pageCounts.length.
                for (; groupIndex < pageCounts.length; groupIndex++) {
                    sum += pageCounts[groupIndex];
                    if (position - sum < 0) {
                        break;
                    }
                }
                // The pager drives the tab highlight and scroll here; the tab listener below
                // drives the opposite direction.
                groupAdapter.setSelectedPosition(groupIndex);
                recyclerView.scrollToPosition(groupIndex);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // ViewPager does not call onPageSelected for the page shown after setAdapter, so page 0
        // gets its click listener here.
        BgItemPage initPage = (BgItemPage) pagerAdapter.getItemPages().get(0);
        initPage.setOnBgItemClickListener(new BgItemPage.OnBgItemClickListener() {

            @Override
            public void onItemClick(int _index, WBRes imgRes, boolean IS_DOWN) {
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(imgRes, _index);
                }
            }
        });

        groupAdapter = new BgGroupAdapter(context, groups);
        recyclerView.setAdapter(groupAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        groupAdapter.setOnGroupSelectedListener(new BgGroupAdapter.OnGroupSelectedListener() {

            @Override
            public void onGroupSelected(int index) {
                // Jumps, without animation, to the first page of the chosen group by summing the
                // page counts of all earlier groups. With {6, 3, 2}, group 2 starts at page 9.
                if (index < groups.size()) {
                    int startIndex = 0;
                    for (int i = 0; i < index; i++) {
                        startIndex += bgManager.getPageCounts()[i];
                    }
                    viewPager.setCurrentItem(startIndex, false);
                } else if (index == groups.size()) {
                    Intent intent = new Intent(context, SettingActivity.class);
                    context.startActivity(intent);

                }
            }
        });

        // The indicator receives the per-group page counts before it is attached to the pager.
        indicator.setGroup_pagerscount(pageCounts);
        indicator.setViewPager(viewPager);
    }

    public void setRequestAppName(String requestAppName) {
        this.requestAppName = requestAppName;
    }

    /**
     * Both values travel as the appName and funName extras of the store intent; setRequestAppName
     * leaves funName unchanged.
     */
    public void setRequestInfo(String requestAppName, String requestFunName) {
        this.requestAppName = requestAppName;
        this.requestFunName = requestFunName;
    }

    public void setItemClickListener(BgBarListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnlineStoreActivity(Class onlineStoreActivity) {
        this.onlineStoreActivity = onlineStoreActivity;
    }

    /**
     * onItemSelected gets the resource and the index passed by a BgItemPage click; onCancel fires
     * from the ly_cancel view.
     */
    public static interface BgBarListener {
        public void onItemSelected(WBRes res, int position);

        public void onCancel();
    }
}
