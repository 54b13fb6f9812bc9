/*
 * Holds the string key that subclasses such as EventRecord share.
 */
package com.pelrarel.statistic.model;

public class BaseRecord {
    public String key;
}
