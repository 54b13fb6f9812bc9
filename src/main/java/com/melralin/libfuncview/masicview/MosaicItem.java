/*
 * An image resource that also carries the mosaic drawing mode chosen for it, plus an extras array
 * that has no setter.
 */
package com.melralin.libfuncview.masicview;

import org.cyvirix.lib.resource.WBImageRes;

public class MosaicItem extends WBImageRes{

    private String[] extras;

    public String[] getExtras() {
        return extras;
    }

    private DrawMosaic.Mode mode;

    public DrawMosaic.Mode getMode() {
        return mode;
    }

    public void setMode(DrawMosaic.Mode mode) {
        this.mode = mode;
    }
}
