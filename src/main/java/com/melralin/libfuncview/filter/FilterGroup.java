/*
 * A WBRes that holds an ordered, growable list of FilterItem entries, together with an integer
 * sort key and an expanded flag. A new group starts with an empty list, sort key 0 and expanded
 * set to false.
 */
package com.melralin.libfuncview.filter;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBRes;

public class FilterGroup extends WBRes {

    private List<FilterItem> filters;
    private int sortOrder;
    private boolean expanded;

    public FilterGroup() {
        filters = new ArrayList<FilterItem>();
        sortOrder = 0;
        expanded = false;
    }

    public void addFilter(FilterItem item) {
        filters.add(item);
    }

    /**
     * Returns the group's own list rather than a copy, so changes made through it change the
     * group.
     */
    public List<FilterItem> getFilters() {
        return filters;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

}
