/*
 * Serializable holder for one strategy entry: counts, a name list, weight, an on/off flag, a
 * min/max range, a label and a limit.
 */
package com.calnevio.scences.business.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the default id is computed from the class shape, and
 * changing its fields changes that id.
 */
public final class StrategyData implements Serializable {
    private int count;
    /**
     * Stored and returned by reference; callers share the same list.
     */
    private ArrayList<String> names;
    private int weight;
    private int enabled;
    private int minValue;
    private int maxValue;
    private String label;
    private int limit;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public void setNames(ArrayList<String> names) {
        this.names = names;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * The flag is kept as an int and read as a boolean: any nonzero value, for example 2, counts
     * as enabled.
     */
    public boolean isEnabled() {
        return enabled != 0;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
