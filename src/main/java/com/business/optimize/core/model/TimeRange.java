package com.business.optimize.core.model;

/**
 * A daily window of hours, from start to end.
 */
public class TimeRange {
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
