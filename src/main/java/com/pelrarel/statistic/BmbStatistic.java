package com.pelrarel.statistic;

import android.content.Context;

import com.pelrarel.statistic.upload.UploadHelper;

/**
 * The stats SDK's entry: init starts the report schedule, event uploads one record.
 */
public class BmbStatistic {

    /**
     * Returns a new object each time. It holds no state, so every instance behaves alike.
     */
    public static BmbStatistic newInstance() {
        return new BmbStatistic();
    }

    public void init(Context context, String appKey) {
        UploadHelper.initAppKey(context, appKey);
    }

    public void event(Context context, StatisticBuild build) {
        UploadHelper.uploadBuild(context, build);
    }
}
