package org.cyvirix.lib.collagelib.resource;

import org.cyvirix.lib.resource.WBImageRes;

/**
 * A collage template in the template list: its name and icon.
 */
public class CollageRes extends WBImageRes {
}
