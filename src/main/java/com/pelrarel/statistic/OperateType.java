package com.pelrarel.statistic;

/**
 * The kind of user action a record reports, sent as its number.
 */
public class OperateType {
    private final int value;

    public OperateType(int value) {
        this.value = value;
    }

    /**
     * The number sent for this action, as given to the constructor.
     */
    public int getVlaue() {
        return value;
    }
}
