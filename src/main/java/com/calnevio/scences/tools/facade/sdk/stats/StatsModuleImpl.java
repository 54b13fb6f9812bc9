package com.calnevio.scences.tools.facade.sdk.stats;

import android.content.Context;

import com.pelrarel.statistic.BmbStatistic;
import com.pelrarel.statistic.StatisticBuild;

/**
 * Sends each event as one record of the stats SDK: the categories as tab, channel and type, the
 * event type as protocol, the data type as fun id and the value as sender id.
 */
public class StatsModuleImpl implements StatsModule {
    private final Context context;

    public StatsModuleImpl(Context context) {
        this.context = context;
    }

    @Override
    public void logStats(String catLv1, String catLv2, String catLv3, int eventType, int dataType, String eventValue) {
        StatisticBuild.Builder builder = new StatisticBuild.Builder(context);
        builder.setTabCategory(catLv1);
        builder.setChannel(catLv2);
        builder.setType(catLv3);
        builder.setmProtocol(eventType);
        builder.setmFunId(dataType);
        builder.setSenderId(eventValue);
        BmbStatistic.newInstance().event(context, builder.build());
    }
}
