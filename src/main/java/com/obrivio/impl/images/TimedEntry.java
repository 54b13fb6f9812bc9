/*
 * Pairs a timestamp with a string; toString concatenates them with no separator, so 12 and "ab"
 * give "12ab".
 */
package com.obrivio.impl.images;

public final class TimedEntry {
	public long timestamp;
	public String value;

	public TimedEntry(long timestamp, String value) {
		this.timestamp = timestamp;
		this.value = value;
	}

	@Override
	public String toString() {
		return timestamp + value;
	}
}
