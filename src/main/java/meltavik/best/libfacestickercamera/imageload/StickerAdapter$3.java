/*
 * Keeps the enclosing StickerAdapter and a ViewHolder given at construction. It declares no
 * methods of its own.
 */
package meltavik.best.libfacestickercamera.imageload;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

class StickerAdapter$3 implements com.bumptech.glide.request.d<String, GlideDrawable> {
    final StickerAdapter outer;
    final StickerAdapter.ViewHolder viewHolder;
    StickerAdapter$3(StickerAdapter outer, StickerAdapter.ViewHolder vh) {this.outer=outer;viewHolder=vh;}
}
