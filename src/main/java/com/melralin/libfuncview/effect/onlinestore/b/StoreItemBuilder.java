/*
 * Flattens material groups into the entry list StyleOneAdapter shows: one banner entry first, then
 * for each group a title entry followed by one normal entry per material.
 */
package com.melralin.libfuncview.effect.onlinestore.b;

import android.content.Context;

import com.melralin.libfuncview.effect.onlinestore.resource.WBEMaterialDStoreRes;
import com.melralin.libfuncview.effect.onlinestore.resource.WBEMaterialRes;
import com.melralin.libfuncview.effect.onlinestore.resource.MaterialGroup;

import java.util.ArrayList;
import java.util.List;

public class StoreItemBuilder {
    private Context context;
    private List<WBEMaterialDStoreRes> items=new ArrayList<>();
    public StoreItemBuilder(Context context,List<MaterialGroup> groups){
        this.context=context;
        WBEMaterialDStoreRes bannerItem=new WBEMaterialDStoreRes();
        bannerItem.setItemType(WBEMaterialDStoreRes.ItemType.VPBANNER);
        items.add(bannerItem);
        // Example: group A with two materials, one flagged, and group B with one give banner,
        // title A, two normals, title B, one normal. That is six entries, with one material in the
        // banner list. No groups leaves only the banner entry.
        for(MaterialGroup group:groups){
            WBEMaterialDStoreRes titleItem=new WBEMaterialDStoreRes();
            titleItem.setItemType(WBEMaterialDStoreRes.ItemType.TITLE);
            titleItem.setShowText(group.getTitle());
            items.add(titleItem);
            for(WBEMaterialRes material:group.getMaterials()){
                // Flagged materials join the banner list and still get their own tile below;
                // getIs_m_banner() must not be null, or the equals call throws.
                if(material.getIs_m_banner().equals("1")){
                    bannerItem.getBanners().add(material);
                }
                WBEMaterialDStoreRes normalItem=new WBEMaterialDStoreRes();
                normalItem.setItemType(WBEMaterialDStoreRes.ItemType.NORMAL);
                normalItem.setMaterial(material);
                items.add(normalItem);
            }
        }
    }

    public List<WBEMaterialDStoreRes> getItems(){
        return items;
    }
}
