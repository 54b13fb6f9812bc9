/*
 * Subclass of StickerImage that only passes its display mode to the parent constructor.
 */
package com.miribex.libsticker.sticker;

import org.cyvirix.lib.sticker.render.StickerImage;

public class StickerGroupItem extends StickerImage {
    public StickerGroupItem(int displayMode) {
        super(displayMode);
    }
}
