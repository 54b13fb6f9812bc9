package com.dorbetor.core.util;

/**
 * A cached reply with the time it was received, stored as "time:data".
 */
public class DataParse {
    private final long time;
    private final String data;

    public DataParse(long time, String data) {
        this.time = time;
        this.data = data;
    }

    /** The stored form read back, or null when it is not one. */
    public static DataParse parse(String stored) {
        // Splits at the first colon only, so data may hold colons. For example, "1700:a:b" gives
        // time 1700 and data "a:b".
        int colon = stored.indexOf(':');
        try {
            return colon < 0 ? null : new DataParse(Long.parseLong(stored.substring(0, colon)), stored.substring(colon + 1));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public long getTime() {
        return time;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        // The inverse of parse, for any data.
        return time + ":" + data;
    }
}
