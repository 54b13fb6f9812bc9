package org.cyvirix.lib.resource.manager;

import org.cyvirix.lib.resource.WBRes;

/**
 * A list of resources, read by position.
 */
public interface WBManager {
    /**
     * Valid positions for getRes run from zero up to one below getCount.
     */
    int getCount();

    WBRes getRes(int position);
}
