/*
 * Builds the entry list for one material's detail screen and gets its content files onto disk. The
 * constructor adds a banner entry and a title entry. It lists the existing .data files at once,
 * unless their count differs from data_number or the once-a-day stamp has lapsed. In that case it
 * clears the folder, downloads and unzips the content archive, and lists the files afterwards.
 * Only the download path calls MaterialLoadCallback.onLoaded; on the cached path getItems() is
 * complete when the constructor returns. A failed download resets the stamp so the next
 * construction reports the cache as expired.
 */
package com.melralin.libfuncview.effect.onlinestore.b;

import android.content.Context;

import com.melralin.libfuncview.effect.onlinestore.resource.WBEMaterialD2Res;
import com.melralin.libfuncview.effect.onlinestore.resource.WBEMaterialRes;
import com.melralin.libfuncview.effect.onlinestore.resource.DownloadTask.DownloadCallback;
import com.melralin.libfuncview.io.FileTextUtil.SuffixFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

import org.cyvirix.lib.stats.PreferenceUtil;

public class MaterialDownloader {
    private static String FILE_SUFFIX=".data";
    /**
     * 24 hours in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000, which fits in an int before it
     * is widened to long.
     */
    private long CACHE_EXPIRY_MS = 1000 * 60 * 60 * 24;
    private WBEMaterialRes material;
    private List<WBEMaterialD2Res> items=new ArrayList<>();
    private MaterialLoadCallback callback;
    private Context context;
    public MaterialDownloader(Context context,final WBEMaterialRes material){
        this.context=context;
        this.material=material;
        items.add(createBannerItem(material));
        items.add(createTitleItem(material));
        // data_number must parse as an int, or Integer.parseInt throws NumberFormatException out
        // of the constructor.
        int fileCount=Integer.parseInt(material.getData_number());
        boolean expired=isCacheExpired(material.getUniqid()+material.getName());
        File f = new File(material.getDesiconFilePath());
        File[] files = f.listFiles(new SuffixFilter(FILE_SUFFIX));
        // listFiles returns null when the folder does not exist or cannot be read, which also
        // forces a download. isCacheExpired has already run above and has stamped a new time if it
        // reported expiry.
        if(files == null ||files.length!=fileCount||expired) {
            material.delAllFile(material.getDesiconFilePath());
            material.downloadcontentRes(context, material.getEffect_zip(),material. getDesiconsZipFilePath(), new DownloadCallback() {
                @Override
                public void onProgress(Integer... values) {


                }

                @Override
                public void onComplete(Object v) {
                    // v is cast to Boolean, and true means the archive arrived. The callback field
                    // is read here, so a callback set with setCallback after construction is still
                    // seen if it is set before this runs.
                    if((Boolean)v){
                        if(material!=null){
                            try{
                                // Unzips, deletes the archive, then lists the files. Any exception
                                // stops this before onLoaded and is only printed.
                                material.upZip(material.getDesiconsZipFilePath(), material.getDesiconFilePath());
                                material.deleteZip(material.getDesiconsZipFilePath());
                                addCachedFiles(material);
                                if(callback!=null){
                                    callback.onLoaded();
                                }
                            }catch (ZipException e ){
                                e.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }
                }

                @Override
                public void onFailed() {
                    expireCache(material.getUniqid()+material.getName());
                }
            });
        }else {
            addCachedFiles(material);
        }
    }

    private void addCachedFiles(WBEMaterialRes material){
        File f = new File(material.getDesiconFilePath());
        File[] files = f.listFiles(new SuffixFilter(FILE_SUFFIX));
        if(files!=null){
            for(int i=0;i<files.length;i++){
                WBEMaterialD2Res cachedItem=new WBEMaterialD2Res();
                cachedItem.setItemType(WBEMaterialD2Res.ItemType.NORMAL);
                cachedItem.setIconFileName(files[i].getPath());
                items.add(cachedItem);
            }
        }
    }
    private WBEMaterialD2Res createTitleItem(WBEMaterialRes material){
        WBEMaterialD2Res item=new WBEMaterialD2Res();
        item.setItemType(WBEMaterialD2Res.ItemType.TITLE);
        item.setShowText(material.getName());
        return item;
    }
    private WBEMaterialD2Res createBannerItem(WBEMaterialRes material){
        WBEMaterialD2Res item=new WBEMaterialD2Res();
        item.setItemType(WBEMaterialD2Res.ItemType.BIGIMAGE);
        item.setIconFileName(material.getBanner());
        return item;
    }
    /**
     * The stamp is stored as a decimal string under materialSign; no stamp means first use, so the
     * method records now and reports expired. Example: stamp 1,000 and now 86,401,001 give 1,000 +
     * 86,400,000 = 86,401,000, not above now, so it restamps with now and returns true.
     */
    private boolean isCacheExpired(String materialSign) {

        String oldtimes = PreferenceUtil.getString(context, "online_store_effect_desicons_cache_expiration", materialSign);
        if(oldtimes == null || oldtimes.equals("")) {
            //不存在缓存信息
            PreferenceUtil.putString(context, "online_store_effect_desicons_cache_expiration", materialSign, System.currentTimeMillis() + "");
            return true;
        }

        long oldtime = Long.parseLong(oldtimes);
        long currtime = System.currentTimeMillis();
        long cha = oldtime + CACHE_EXPIRY_MS;
        if(cha > currtime) {
            return false;
        } else {
            //超时
            PreferenceUtil.putString(context, "online_store_effect_desicons_cache_expiration", materialSign, currtime + "");
            return true;
        }
    }


    /**
     *  使缓存失效
     */
    public void expireCache(String materialSign) {
        // Storing 0 makes the next isCacheExpired see 0 + 86,400,000, far below the current time,
        // so it reports expired and restamps.
        PreferenceUtil.putString(context, "online_store_effect_desicons_cache_expiration", materialSign, "0");
    }
    /**
     * Returns the list the constructor filled; on the download path the file entries are appended
     * to it later.
     */
    public List<WBEMaterialD2Res> getItems(){
        return items;
    }
    public void setCallback(MaterialLoadCallback callback){
        this.callback=callback;
    }
    public interface MaterialLoadCallback{
        void onLoaded();
    }
}
