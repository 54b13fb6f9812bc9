/*
 * Renders the store home list in a RecyclerView from the flat list StoreItemBuilder produces. The
 * list holds a full-width banner row with a swipeable ViewPager, full-width title rows and
 * half-width square material tiles. getItemViewType maps each entry's ItemType to one of three
 * ints, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the whole list
 * plus the position to that holder's bind. The banner pager reads its pages from
 * items.get(0).getBanners(), so the first entry has to be the banner entry. Taps on banner pages
 * and on tiles go to the one OnMaterialClickListener, if set, with the tapped WBEMaterialRes.
 */
package com.melralin.libfuncview.effect.onlinestore.a;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melralin.libfuncview.R;
import com.melralin.libfuncview.effect.onlinestore.resource.WBEMaterialDStoreRes;
import com.melralin.libfuncview.effect.onlinestore.resource.WBEMaterialRes;

import java.util.List;

import org.cyvirix.lib.stats.DisplayUtil;
import org.cyvirix.viewpagerindicator.CirclePageIndicator;

public class StyleOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WBEMaterialDStoreRes> items;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private int TYPE_BANNER=0;
    private int TYPE_TITLE=1;
    private int TYPE_NORMAL=2;
    /**
     * Single receiver for banner and tile taps; null means taps do nothing, because every call
     * site checks it first.
     */
    private OnMaterialClickListener listener;
    public StyleOneAdapter(Context context, List<WBEMaterialDStoreRes> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnMaterialClickListener(OnMaterialClickListener listener){
        this.listener=listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==TYPE_BANNER){
            return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.view_adapter_item_ols_style1_vh1,parent,false));
        }else if(viewType==TYPE_TITLE){
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.view_adapter_item_ols_style1_vh2,parent,false));
        }
        return new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.view_adapter_item_ols_style1_vh3,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof StyleTwoAdapter.BannerImageViewHolder){
            ((BannerViewHolder) holder).bind(items,position);
        }else if(holder instanceof TitleViewHolder){
            ((TitleViewHolder) holder).bind(items,position);
        }else if(holder instanceof NormalViewHolder){
            ((NormalViewHolder) holder).bind(items,position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        WBEMaterialDStoreRes storeItem=items.get(position);
        // VPBANNER maps to TYPE_BANNER and TITLE to TYPE_TITLE. Any other ItemType, NORMAL
        // included, falls through to TYPE_NORMAL and gets a material tile.
        return storeItem.getItemType()== WBEMaterialDStoreRes.ItemType.VPBANNER?TYPE_BANNER:(storeItem.getItemType()== WBEMaterialDStoreRes.ItemType.TITLE?TYPE_TITLE:TYPE_NORMAL);
    }

    public interface OnMaterialClickListener{
        void onItemClick(View itemView,int position,WBEMaterialRes material);
    }
    /**
     * Holds the full-width banner carousel. The pager, its page adapter and the dot indicator are
     * wired once in the constructor and reused across binds.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder{
        ViewPager viewPager;
        CirclePageIndicator pageIndicator;
        public BannerViewHolder(View itemView) {
            super(itemView);
            viewPager=(ViewPager)itemView.findViewById(R.id.view_pager);
            // Sizing is forced after inflation: the width is the full screen and the height is
            // width × 0.694444444, close to the 720:500 ratio the banner images are requested at.
            // A 1080 px screen gets a banner of about 750 px, truncated by the int cast.
            itemView.getLayoutParams().width= DisplayUtil.getScreenWidthPx(context);
            itemView.getLayoutParams().height=(int)(DisplayUtil.getScreenWidthPx(context)*0.694444444f);

            // Pages more than one page-width from center are made invisible, and pages within it
            // are kept opaque and scaled by scaleFactor.
            viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    int pageWidth = page.getWidth();
                    int pageHeight = page.getHeight();

                    if (position < -1) {
                        // [-Infinity,-1)
                        // This page is way off-screen to the left.
                        page.setAlpha(0);
                    } else if (position <= 1) {
                        // [-1,1]
                        float scaleFactor = Math.max(1.0f, 1-Math.abs(position));
                        // In this branch 1−|position| is at most 1, so scaleFactor comes out as 1.
                        // For position 0.5, max(1, 0.5) = 1, so diff and diffX are 0 and the
                        // translations below are 0.
                        float diff = pageHeight * (1 - scaleFactor) / 2.0f;
                        float diffX = pageWidth * (1 - scaleFactor) / 2.0f;
                        if (position < 0) {
                            page.setTranslationX(diffX - diff / 2);
                        } else {
                            page.setTranslationX(-diffX + diff / 2);
                        }

                        page.setScaleX(scaleFactor);
                        page.setScaleY(scaleFactor);
                        page.setAlpha(1.0f);

                    } else {
                        // (1,+Infinity]
                        // This page is way off-screen to the right.
                        page.setAlpha(0);
                    }
                }
            });
            // bannerPagerAdapter is already set here, because field initializers run before the
            // constructor body, right after super(itemView).
            viewPager.setAdapter(bannerPagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the indicator dots on the selected page; pageIndicator is looked up
                    // further down, after this listener is registered.
                    pageIndicator.setCurrentItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            pageIndicator=(CirclePageIndicator)itemView.findViewById(R.id.indicator_viewpager);
            pageIndicator.setViewPager(viewPager);
        }

        /**
         * Left empty: the banner pages come from items.get(0) through bannerPagerAdapter, not from
         * the position passed here.
         */
        public void bind(List<WBEMaterialDStoreRes> datas,int position){

        }
        /**
         * Page source for the carousel: one page per material in the first entry's banner list,
         * each showing that material's banner image.
         */
        private PagerAdapter bannerPagerAdapter=new PagerAdapter() {
            @Override
            public int getCount() {
                // An empty banners list gives zero pages. items needs at least one entry, or
                // get(0) throws.
                return items.get(0).getBanners().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view==object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if(object instanceof View){
                    container.removeView((View)object);
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page is inflated without a parent and added to container by hand, as the
                // PagerAdapter contract requires before the page is returned.
                View v=View.inflate(context,R.layout.view_adapter_item_ols_viewpager_style1,null);
                ImageView imgMain=(ImageView)v.findViewById(R.id.vp_img_main);
                String file=items.get(0).getBanners().get(position).getBanner();
                // Shows a placeholder until the banner image arrives and requests it at 720 × 500.
                Glide.with(context)
                        .load(file)
                        .apply(new RequestOptions().placeholder(R.drawable.material_glide_load_default_500).override(720, 500))
                        .into(imgMain);
                container.addView(v);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page index is checked again against the current banners list at tap
                        // time; the view reported is the whole banner row, not the tapped page.
                        if(position>=0&&position<items.get(0).getBanners().size()){
                            if(listener!=null){
                                listener.onItemClick(itemView,position,items.get(0).getBanners().get(position));
                            }
                        }
                    }
                });
                return v;
            }
        };
    }

    /**
     * Full-width title row, 50 dp tall, showing the entry's show text.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView=(TextView)itemView.findViewById(R.id.txt_title);
            itemView.getLayoutParams().width= DisplayUtil.getScreenWidthPx(context);
            itemView.getLayoutParams().height=DisplayUtil.dip2px(context,50f);
        }

        public void bind(List<WBEMaterialDStoreRes> datas,int position){
            WBEMaterialDStoreRes titleItem=datas.get(position);
            titleView.setText(titleItem.getShowText());
        }
    }

    /**
     * Square material tile, half the screen width on each side, with a name, an icon and a
     * download badge.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView text;
        View downloadLayout;
        public NormalViewHolder(View itemView) {
            super(itemView);
            image=(ImageView)itemView.findViewById(R.id.img_main);
            text=(TextView)itemView.findViewById(R.id.showtext);
            downloadLayout=itemView.findViewById(R.id.ly_download);
            itemView.getLayoutParams().width=(int)(DisplayUtil.getScreenWidthPx(context)/2f);
            itemView.getLayoutParams().height=(int)(DisplayUtil.getScreenWidthPx(context)/2f);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is -1 (RecyclerView.NO_POSITION) while the holder has no
                    // bound position, which the range check screens out before items is indexed.
                    int position=getAdapterPosition();
                    if(position>=0&& position<items.size()){
                        if(listener!=null){
                            listener.onItemClick(itemView,getAdapterPosition(),items.get(position).getMaterial());
                        }
                    }
                }
            });
        }

        public void bind(List<WBEMaterialDStoreRes> datas,int position){
            // Returns without touching the views on a null list or an out-of-range position; a
            // null material also leaves the views as they were.
            if(datas!=null&&position>=0&&position<datas.size()){
                WBEMaterialRes material=datas.get(position).getMaterial();
                if(material!=null){
                    text.setText(material.getName());
                    String file=material.getIcon();
                    Glide.with(context)
                            .load(file)
                            .apply(new RequestOptions().placeholder(R.drawable.material_glide_load_default_300).override(300, 300))
                            .into(image);
                    // When the material's content is already present, the download badge is hidden
                    // and the name centred. Otherwise the badge shows and the name is left-aligned
                    // with 10 px of left padding.
                    if(material.isContentExist()){
                        downloadLayout.setVisibility(View.GONE);
                        text.setGravity(Gravity.CENTER);
                        text.setPadding(0,0,0,0);
                    }else{
                        downloadLayout.setVisibility(View.VISIBLE);
                        text.setGravity(Gravity.CENTER_VERTICAL|Gravity.START);
                        text.setPadding(10,0,0,0);
                    }
                }
            }

        }
    }

}
