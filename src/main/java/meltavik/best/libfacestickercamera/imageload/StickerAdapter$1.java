/*
 * Holds only a reference to its enclosing StickerAdapter and declares no methods.
 */
package meltavik.best.libfacestickercamera.imageload;

class StickerAdapter$1 implements com.bumptech.glide.request.d {
    final StickerAdapter outer;
    StickerAdapter$1(StickerAdapter t) {outer=t;}
}
