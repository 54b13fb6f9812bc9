package org.cyvirix.lib.sticker.util;

/**
 * What every placed sticker has: its size in its own units, and whether it is drawn.
 */
public class StickerBase implements Cloneable {
    public float width;
    public float height;
    /**
     * New stickers start out drawn.
     */
    public boolean visible = true;
}
