package com.calnevio.scences.business.statistic;

/**
 * The business SDK's stats switch. The records themselves go through the stats SDK
 * (BmbStatistic), which BusinessSdk starts with the app key.
 */
public class Stats {
    private static boolean started;

    public static void init() {
        started = true;
    }
}
