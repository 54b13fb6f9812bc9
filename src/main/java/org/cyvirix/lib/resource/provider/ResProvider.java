package org.cyvirix.lib.resource.provider;

import org.cyvirix.lib.resource.WBRes;

/**
 * A fixed list of resources for a picker, by position.
 */
public interface ResProvider {
    /**
     * Valid positions for getItem run from zero up to one below getCount.
     */
    int getCount();

    WBRes getItem(int position);
}
