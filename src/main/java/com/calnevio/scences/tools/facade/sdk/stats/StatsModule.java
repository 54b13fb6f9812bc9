package com.calnevio.scences.tools.facade.sdk.stats;

/**
 * The tools facade's stats part.
 */
public interface StatsModule {
    void logStats(String catLv1, String catLv2, String catLv3, int eventType, int dataType, String eventValue);
}
