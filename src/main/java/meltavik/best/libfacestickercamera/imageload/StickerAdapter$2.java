/*
 * Keeps the enclosing StickerAdapter, a ViewHolder and a WBStickerMaterialRes, all passed to its
 * constructor. It extends a Glide type parameterised on Bitmap.
 */
package meltavik.best.libfacestickercamera.imageload;

import android.graphics.Bitmap;

import meltavik.best.libfacestickercamera.resource.onlinestore.resource.WBStickerMaterialRes;

class StickerAdapter$2 extends com.bumptech.glide.request.a.f<Bitmap> {
    final StickerAdapter outer;
    final StickerAdapter.ViewHolder viewHolder;
    final WBStickerMaterialRes res;
    StickerAdapter$2(StickerAdapter outer,StickerAdapter.ViewHolder vh,WBStickerMaterialRes res){super(); this.outer=outer;viewHolder=vh;this.res=res;}
}
