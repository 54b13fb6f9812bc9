/*
 * Plain mutable holder tying a sticker item to its mode, position and title; the constructor
 * leaves every field unset.
 */
package com.miribex.libsticker.sticker;

import com.miribex.libsticker.sticker2.StickerItem;
import com.miribex.libsticker.sticker2.StickerModeManager;

public class StickerItemInfo {
    public StickerModeManager.StickerMode mode;
    public StickerItem sticker;
    public int position;
    public String title;

    public StickerItemInfo() {
    }
}
