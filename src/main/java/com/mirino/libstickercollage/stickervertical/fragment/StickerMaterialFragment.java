/*
 * Lists sticker groups in a two-column grid: a full-width banner carousel at position 0, then for
 * each category a full-width title row followed by one cell per group. loadSections pulls the
 * banner, all and per-category groups from StickerGroupManager. It also computes the adapter
 * position of each category title into sectionStarts, and categoryBySection maps those positions
 * back to their categories. The span lookup, the view types, the binding and the click handling
 * all read these two structures to turn an adapter position into a category and a group index.
 * Tapping a banner page or a cell opens StickerMaterialDetailActivity with the group, for a result
 * when the host asks for one.
 */
package com.mirino.libstickercollage.stickervertical.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mirino.libstickercollage.R;
import com.mirino.libstickercollage.stickervertical.sticker.StickerCategory;
import com.mirino.libstickercollage.stickervertical.sticker.StickerDownloader;
import com.mirino.libstickercollage.stickervertical.sticker.StickerGroup;
import com.mirino.libstickercollage.stickervertical.sticker.StickerGroupManager;
import com.mirino.libstickercollage.stickervertical.ui.MaterialLibraryActivity;
import com.mirino.libstickercollage.stickervertical.ui.StickerMaterialDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.viewpagerindicator.CirclePageIndicator;

public class StickerMaterialFragment extends Fragment implements MaterialLibraryActivity.RefreshListener {
    private List<StickerGroup> carouselGroups;
    private StickerDownloader stickerManager;
    private List<StickerGroup> recommendedGroups;
    private Map<StickerCategory, List<StickerGroup>> groupsByCategory;
    /**
     * Adapter position of each category's title row, in the iteration order of groupsByCategory's
     * keys; it stays empty until loadSections finds category data.
     */
    private int[] sectionStarts = new int[0];
    /**
     * Maps a title row's position, as stored in sectionStarts, back to its category.
     */
    private Map<Integer, StickerCategory> categoryBySection = new HashMap<>();

    /**
     * Position to scroll to once the list is set up; -1 means no category matched categoryId.
     */
    private int initialPosition = -1;
    private GroupAdapter adapter = new GroupAdapter();
    /**
     * Copied from the host in onAttach; when true, detail screens are started for a result and
     * receive the for_result extra.
     */
    private boolean resultMode = false;
    private String categoryId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MaterialLibraryActivity, or these casts fail. Registering this
        // fragment as the listener lets the activity call refreshAdapter.
        resultMode = ((MaterialLibraryActivity) context).isForResult();
        ((MaterialLibraryActivity) context).setRefreshListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_material, null);

        // Sections must exist before the RecyclerView is set up, because setupRecyclerView reads
        // initialPosition and the adapter reads sectionStarts.
        loadSections();
        setupRecyclerView(view);
        return view;
    }

    private void loadSections() {
        // The adapter asks this downloader whether each group is already downloaded.
        stickerManager = new StickerDownloader(getContext());

        // 获取所有分类
        carouselGroups = StickerGroupManager.getInstance().getMainBannerGroups();
        recommendedGroups = StickerGroupManager.getInstance().getAllGroups();
        groupsByCategory = StickerGroupManager.getInstance().getGroupsByCategory();

        // With no category data, sectionStarts stays empty and no section positions are computed.
        if (groupsByCategory == null || groupsByCategory.size() == 0) {
            Toast.makeText(getContext(), "Data Error", Toast.LENGTH_SHORT).show();
            return;
        }
        Set<StickerCategory> categories = groupsByCategory.keySet();
        sectionStarts = new int[categories.size()];
        int index = 0;
        StickerCategory lastCategory = null;
        // A single pass over the key set fills sectionStarts and categoryBySection in the same
        // order, so the two stay consistent.
        for (StickerCategory category : categories) {
            if (index == 0) {
                // Row 0 holds the carousel, so the first title sits at position 1.
                sectionStarts[index] = 1;
            } else {

                // Each start is the previous start plus the previous category's group count plus
                // one for its own title row. Example: category A with 3 groups and B with 2 give
                // [1, 5], so row 0 is the banner, 1 is A's title, 2–4 are A's groups, 5 is B's
                // title and 6–7 are B's groups.
                sectionStarts[index] = sectionStarts[index - 1] + groupsByCategory.get(lastCategory).size() + 1;
            }
            categoryBySection.put(sectionStarts[index], category);
            markSelectedSection(index, category);
            index++;
            lastCategory = category;
        }
    }

    /**
     * Records the title position of the category whose name equals categoryId. With no categoryId
     * nothing changes, and if several names matched, the last one would win.
     */
    private void markSelectedSection(int index, StickerCategory category) {
        if (!TextUtils.isEmpty(categoryId)
                && categoryId.equals(category.getName())) {
            initialPosition = sectionStarts[index];
        }
    }

    private void setupRecyclerView(View view) {
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.fm_rv);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // In a two-span grid the banner and title rows take both spans and group cells take one,
        // which gives two cells per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }

                for (int start : sectionStarts) {
                    if (position == start) {
                        return 2;
                    }
                }

                return 1;
            }
        });

        rv.setLayoutManager(layoutManager);

        rv.setAdapter(adapter);
        // Scrolls only when markSelectedSection found a matching category.
        if (initialPosition != -1) {
            layoutManager.scrollToPosition(initialPosition);
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes effect only if called before onCreateView, since the selection is resolved in
     * loadSections.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    private class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type constants returned by getItemViewType and matched in onCreateViewHolder.
         * getItemViewType yields only these three, so the final null return is not reached through
         * it.
         */
        private int typeBanner = 0;
        private int typeItem = 1;
        private int typeTitle = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == typeBanner) {
                View view = View.inflate(getContext(), R.layout.sticker_item_carousel, null);
                return new CarouselViewHolder(view);

            } else if (viewType == typeItem) {
                return new StickerItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_matrial_item, parent, false));
            } else if (viewType == typeTitle) {
                return new GroupTitleViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.sticker_group_title_layout, parent, false));
            }

            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                // Rebinding row 0 only refreshes the pager, so the carousel follows the current
                // carouselGroups.
                if (holder instanceof CarouselViewHolder) {
                    ((CarouselViewHolder) holder).carouselAdapter.notifyDataSetChanged();
                }
                return;
            }

            if (holder instanceof StickerItemViewHolder) {

                // Title rows never reach this branch because they get a GroupTitleViewHolder. A
                // result of -1 means the position is not after any title.
                int section = findSectionIndex(position);
                if (section == -1) {
                    return;
                }

                // Subtracting one skips the title row: with starts [1, 5], position 7 falls in
                // section 1 and gives item 7 - 5 - 1 = 1.
                int itemIndex = position - sectionStarts[section] - 1;

                List<StickerGroup> list = groupsByCategory.get(categoryBySection.get(sectionStarts[section]));

                StickerItemViewHolder itemHolder = (StickerItemViewHolder) holder;
                StickerGroup item = list.get(itemIndex);


                String iconThumbnail = item.getImage();
                Glide.with(getActivity()).load(iconThumbnail)
                        .apply(new RequestOptions().placeholder(R.drawable.material_glide_load_default_300))
                        .into(itemHolder.groupIcon);

                itemHolder.groupNameText.setText((item.getName()));
                // Holders are recycled, so each branch resets everything the other branch changes:
                // the text, colour, background, padding, icon visibility and the name's layout
                // rules.
                if (stickerManager.isGroupDownloaded(item)) {
                    // The padding is read before setBackgroundResource and restored after it,
                    // because setting a background drawable can replace the view's padding. The
                    // vertical padding is forced to 0.
                    int left = itemHolder.hintText.getPaddingLeft();
                    int right = itemHolder.hintText.getPaddingRight();

                    itemHolder.hintText.setTextColor(getResources().getColor(R.color.white));
                    itemHolder.hintText.setBackgroundResource(R.drawable.solid_not_normal_usually);
                    itemHolder.hintText.setText(getString(R.string.material_apply));
                    itemHolder.hintText.setPadding(left, 0, right, 0);
                    itemHolder.hintIcon.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams hintLayoutParams = (RelativeLayout.LayoutParams) itemHolder.groupNameText.getLayoutParams();
                    hintLayoutParams.leftMargin = 0;
                    // For downloaded groups the name is centred in the cell.
                    hintLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    itemHolder.groupNameText.setLayoutParams(hintLayoutParams);
                } else {
                    int left = itemHolder.hintText.getPaddingLeft();
                    int right = itemHolder.hintText.getPaddingRight();

                    itemHolder.hintText.setTextColor(0xFFFFBB44);
                    itemHolder.hintText.setBackgroundResource(R.drawable.stroke_not_normal_usually);
                    itemHolder.hintText.setText(getString(R.string.material_free));
                    itemHolder.hintIcon.setVisibility(View.VISIBLE);
                    itemHolder.hintText.setPadding(left, 0, right, 0);

                    RelativeLayout.LayoutParams hintLayoutParams = (RelativeLayout.LayoutParams) itemHolder.groupNameText.getLayoutParams();
                    hintLayoutParams.leftMargin = DisplayUtil.dip2px(getActivity(), 8);
                    // Passing 0 removes a CENTER_IN_PARENT rule that a downloaded binding may have
                    // left. The name is then offset by 8dp and centred only vertically.
                    hintLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                    hintLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    itemHolder.groupNameText.setLayoutParams(hintLayoutParams);
                }

            } else if (holder instanceof GroupTitleViewHolder) {
                GroupTitleViewHolder itemHolder = (GroupTitleViewHolder) holder;

                // Finds the category whose title row is at this position and shows its name.
                for (int section : sectionStarts) {
                    if (position == section) {
                        StickerCategory category = categoryBySection.get(position);
                        itemHolder.groupNameText.setText(category.getName());
                    }
                }
            }
        }

        /**
         * Returns the section whose title lies strictly before the position and whose next title,
         * if any, lies after it; the last section has no upper bound. Title positions, positions 0
         * and 1, and NO_POSITION (-1) all give -1, as does an empty sectionStarts.
         */
        private int findSectionIndex(int position) {
            for (int i = 0; i < sectionStarts.length; i++) {
                if (position > sectionStarts[i] && (i == sectionStarts.length - 1 || position < sectionStarts[i + 1])) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return typeBanner;
            } else {
                for (int start : sectionStarts) {
                    if (position == start) {
                        return typeTitle;
                    }
                }
                return typeItem;
            }
        }

        @Override
        public int getItemCount() {
            // Counts one banner row, one row per group returned by getAllGroups and one title row
            // per category.
            int num = 1 + recommendedGroups.size();
            return num + groupsByCategory.size();
        }

        class CarouselViewHolder extends RecyclerView.ViewHolder {
            CirclePageIndicator pageIndicator;
            /**
             * Each carousel holder owns its own pager adapter. It reads carouselGroups on every
             * call, so notifyDataSetChanged in onBindViewHolder picks up changes.
             */
            private PagerAdapter carouselAdapter = new PagerAdapter() {

                @Override
                public int getCount() {
                    return carouselGroups.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the page view itself as its key, so an identity
                    // check is enough to match pages to keys.
                    return view == object;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    if (object instanceof View) {
                        container.removeView((View) object);
                    }
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int position) {

                    View item = View.inflate(getContext(), R.layout.sticker_carousel_item, null);
                    final ImageView imageView = (ImageView) item.findViewById(R.id.mii_img);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = DisplayUtil.getScreenWidth(getContext());
                    // Each page image is as wide as the screen and 0.56666666 times as tall. For
                    // example, a width of 1000 px gives a height of 566 px after the int cast.
                    layoutParams.height = (int) (0.56666666f * (float) layoutParams.width);

                    String iconThumbnail = carouselGroups.get(position).getBanner();

                    // The image is set only when Glide delivers the drawable; until then the
                    // ImageView keeps whatever the layout gives it.
                    Glide.with(getActivity()).load(iconThumbnail).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                        }

                    });
                    // The page is attached to the container before being returned, which is what
                    // ViewPager expects from instantiateItem.
                    container.addView(item);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position captured when the page was created selects the group
                            // from carouselGroups at click time.
                            StickerGroup item = carouselGroups.get(position);
                            Intent intent = new Intent(getActivity(), StickerMaterialDetailActivity.class);
                            intent.putExtra("sticker", item);
                            if (resultMode) {
                                intent.putExtra("for_result", true);
                                // Starting for a result from the fragment sends the result back to
                                // this fragment's onActivityResult.
                                startActivityForResult(intent, 1639);
                            } else {
                                startActivity(intent);
                            }

                        }
                    });

                    return item;
                }
            };


            public CarouselViewHolder(View itemView) {
                super(itemView);
                bindPager(itemView);
            }

            private void bindPager(View view) {
                ViewPager pager = (ViewPager) view.findViewById(R.id.sticker_view_pager);

                // The pager is sized with the same rule as its pages: full screen width, and a
                // height of 0.56666666 times that width.
                ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
                layoutParams.width = DisplayUtil.getScreenWidth(getContext());
                layoutParams.height = (int) (0.56666666f * (float) layoutParams.width);

                pager.setPageTransformer(true, new ViewPager.PageTransformer() {

                    @Override
                    public void transformPage(View page, float positionOffset) {
                        int pageWidth = page.getWidth();
                        int pageHeight = page.getHeight();

                        if (positionOffset < -1) { // [-Infinity,-1)
                            // This page is way off-screen to the left.
                            page.setAlpha(0);

                        } else if (positionOffset <= 1) { // [-1,1]
                            // With scaleFactor at 1, both margins come out as 0, so the
                            // translation is 0 on either side and the page is neither shifted nor
                            // shrunk.
                            float scaleFactor = Math.max(1, 1 - Math.abs(positionOffset));
                            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                            if (positionOffset < 0) {
                                page.setTranslationX(horzMargin - vertMargin / 2);
                            } else {
                                page.setTranslationX(-horzMargin + vertMargin / 2);
                            }

                            page.setScaleX(scaleFactor);
                            page.setScaleY(scaleFactor);

                            // The scale stays 1, so pages in view stay opaque.
                            page.setAlpha(1);

                        } else { // (1,+Infinity]
                            // This page is way off-screen to the right.
                            page.setAlpha(0);
                        }
                    }
                });

                pager.setAdapter(carouselAdapter);

                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // pageIndicator is assigned at the end of bindPager; selections reported
                        // after that keep the dots in step with the pager.
                        pageIndicator.setCurrentItem(position);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                pageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator_viewpager);
                pageIndicator.setViewPager(pager);
            }
        }

        class StickerItemViewHolder extends RecyclerView.ViewHolder {
            RoundedCornerImageView groupIcon;
            TextView groupNameText;
            TextView hintText;
            ImageView hintIcon;

            public StickerItemViewHolder(View itemView) {
                super(itemView);

                // Each cell is square, half the screen width on each side: a 1080 px screen gives
                // 540 x 540. The subtracted dip2px term is 0 dp.
                itemView.getLayoutParams().width = (int) (DisplayUtil.getScreenWidth(getActivity()) / 2f - DisplayUtil.dip2px(getActivity(), 0));
                itemView.getLayoutParams().height = (int) (DisplayUtil.getScreenWidth(getActivity()) / 2f - DisplayUtil.dip2px(getActivity(), 0));

                groupIcon = (RoundedCornerImageView) itemView.findViewById(R.id.iv_group_icon);
                // The radius is a raw pixel value, set before any image reaches the view.
                groupIcon.setCornerRadius(4);
                hintIcon = (ImageView) itemView.findViewById(R.id.item_tv_hint_img);
                groupNameText = (TextView) itemView.findViewById(R.id.sticker_g_name);
                hintText = (TextView) itemView.findViewById(R.id.item_tv_hint);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so a recycled or shifted holder maps
                        // to the group it currently shows. NO_POSITION gives section -1, and the
                        // click is then ignored.
                        int adapterPosition = getAdapterPosition();
                        int section = findSectionIndex(adapterPosition);
                        if (section == -1) {
                            return;
                        }
                        int itemIndex = adapterPosition - sectionStarts[section] - 1;

                        List<StickerGroup> list = groupsByCategory.get(categoryBySection.get(sectionStarts[section]));
                        StickerGroup group = list.get(itemIndex);

                        Intent intent = new Intent(getActivity(), StickerMaterialDetailActivity.class);
                        intent.putExtra("sticker", group);
                        if (resultMode) {
                            intent.putExtra("for_result", true);
                            startActivityForResult(intent, 1639);
                        } else {
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        class GroupTitleViewHolder extends RecyclerView.ViewHolder {
            private TextView groupNameText;

            public GroupTitleViewHolder(View itemView) {
                super(itemView);
                groupNameText = (TextView) itemView.findViewById(R.id.group_name);
            }
        }
    }
}
