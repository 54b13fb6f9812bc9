/*
 * Renders one material's detail list in a RecyclerView from the list MaterialDownloader builds.
 * The list holds a full-width header image, a title row, then half-width square tiles, one per
 * content file. getItemViewType maps each entry's ItemType to an int, onCreateViewHolder picks the
 * matching layout and holder, and onBindViewHolder passes the list and position to that holder's
 * bind. Each image row loads getIconFileName() through Glide with a placeholder.
 */
package com.melralin.libfuncview.effect.onlinestore.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melralin.libfuncview.R;
import com.melralin.libfuncview.effect.onlinestore.resource.WBEMaterialD2Res;

import java.util.List;

import org.cyvirix.lib.stats.DisplayUtil;

public class StyleTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WBEMaterialD2Res> items;
    /**
     * BIGIMAGE entries are shown by BannerImageViewHolder and NORMAL ones by BigImageViewHolder;
     * the int codes only need to be distinct.
     */
    private int TYPE_BIG_IMAGE=0;
    private int TYPE_TITLE=1;
    private int TYPE_NORMAL=2;
    public StyleTwoAdapter(Context context,List<WBEMaterialD2Res> items){
        this.context=context;
        this.items=items;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==TYPE_BIG_IMAGE){
            return new BannerImageViewHolder(LayoutInflater.from(context).inflate(R.layout.view_adapter_item_ols_style2_vh1,parent,false));
        }else if(viewType==TYPE_TITLE){
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.view_adapter_item_ols_style2_vh2,parent,false));
        }
        return new BigImageViewHolder(LayoutInflater.from(context).inflate(R.layout.view_adapter_item_ols_style2_vh3,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof BannerImageViewHolder){
            ((BannerImageViewHolder) holder).bind(items,position);
        }else if(holder instanceof TitleViewHolder){
            ((TitleViewHolder) holder).bind(items,position);
        }else if(holder instanceof BigImageViewHolder){
            ((BigImageViewHolder) holder).bind(items,position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        WBEMaterialD2Res d2Res=items.get(position);
        // BIGIMAGE gives TYPE_BIG_IMAGE, TITLE gives TYPE_TITLE, and every other ItemType gives
        // TYPE_NORMAL.
        return d2Res.getItemType()== WBEMaterialD2Res.ItemType.BIGIMAGE?TYPE_BIG_IMAGE:(d2Res.getItemType()== WBEMaterialD2Res.ItemType.TITLE?TYPE_TITLE:TYPE_NORMAL);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Full-width header image. Its height is width × 0.694444444, so a 720 px wide screen gets a
     * row of about 500 px, matching the 720 × 500 size requested from Glide.
     */
    class BannerImageViewHolder extends RecyclerView.ViewHolder{
        ImageView bannerImage;
        public BannerImageViewHolder(View itemView) {
            super(itemView);
            bannerImage=(ImageView)itemView.findViewById(R.id.img_main);
            itemView.getLayoutParams().width= DisplayUtil.getScreenWidthPx(context);
            itemView.getLayoutParams().height=(int)(DisplayUtil.getScreenWidthPx(context)*0.694444444f);
        }

        /**
         * position comes from RecyclerView and lies below getItemCount(), which counts the same
         * list passed in as datas.
         */
        public void bind(List<WBEMaterialD2Res> datas,int position){
            WBEMaterialD2Res d2Res=datas.get(position);
            Glide.with(context)
                    .load(d2Res.getIconFileName())
                    .apply(new RequestOptions().placeholder(R.drawable.material_glide_load_default_500).override(720, 500))
                    .into(bannerImage);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView=(TextView)itemView.findViewById(R.id.txt_title);
            itemView.getLayoutParams().width=DisplayUtil.getScreenWidthPx(context);
            // Title rows here are 80 dp tall, against 50 dp in the store home list.
            itemView.getLayoutParams().height=DisplayUtil.dip2px(context,80f);
        }

        public void bind(List<WBEMaterialD2Res> datas,int position){
            WBEMaterialD2Res d2Res=datas.get(position);
            titleView.setText(d2Res.getShowText());
        }
    }

    /**
     * Tile for one content file, half the screen width on each side; MaterialDownloader stored the
     * file's path in iconFileName.
     */
    class BigImageViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        public BigImageViewHolder(View itemView) {
            super(itemView);
            image=(ImageView)itemView.findViewById(R.id.img_main);
            itemView.getLayoutParams().width=(int)(DisplayUtil.getScreenWidthPx(context)/2f);
            itemView.getLayoutParams().height=(int)(DisplayUtil.getScreenWidthPx(context)/2f);
        }

        public void bind(List<WBEMaterialD2Res> datas,int position){
            WBEMaterialD2Res d2Res=datas.get(position);
            // Requests a 300 × 300 image, the same size the store home tiles use.
            Glide.with(context)
                    .load(d2Res.getIconFileName())
                    .apply(new RequestOptions().placeholder(R.drawable.material_glide_load_default_500).override(300, 300))
                    .into(image);
        }
    }
}
