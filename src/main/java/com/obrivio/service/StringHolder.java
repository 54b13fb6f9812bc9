/*
 * Immutable holder for one string, readable inside the package.
 */
package com.obrivio.service;

public final class StringHolder {
    final String value;

    public StringHolder(final String v) {
        value = v;
    }
}
