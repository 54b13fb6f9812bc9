package org.cyvirix.lib.filter.gpu;

/**
 * The filters a picture can take, by name.
 */
public enum GPUFilterType {
    /**
     * NOFILTER is the default in CameraConfig and in FilterItem.
     */
    NOFILTER, SURI, TAYLOR, MONROE, SHIRLEY, HEPBURN, LILIANE, ALSA, GARBO, INGRID, MIHO, BETTY, SOPHIA,
    CLARENDON, DOGPATCH
}
