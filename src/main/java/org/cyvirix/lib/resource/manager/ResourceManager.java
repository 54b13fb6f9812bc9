package org.cyvirix.lib.resource.manager;

import org.cyvirix.lib.resource.WBRes;

/**
 * A list of resources a picker shows.
 */
public interface ResourceManager {
    int getCount();

    /**
     * Valid positions for getRes run from zero up to one below getCount.
     */
    WBRes getRes(int position);
}
