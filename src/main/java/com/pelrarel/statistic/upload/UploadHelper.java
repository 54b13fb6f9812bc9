/*
 * Sends reports once the app key and channel are set and persisted. Each upload builds a
 * pipe-delimited body with ReportBuilder on a background thread, encodes it with PayloadEncoder
 * and passes it through dispatch to StatisticManager. All the static synchronized methods share
 * the class lock.
 */
package com.pelrarel.statistic.upload;

import android.content.Context;
import android.os.Process;

import com.pelrarel.statistic.StatisticBuild;
import com.pelrarel.statistic.codec.PayloadEncoder;
import com.pelrarel.statistic.manager.StatisticManager;
import com.pelrarel.statistic.model.EventRecord;
import com.pelrarel.statistic.util.PrefsUtil;

import java.util.LinkedList;

public class UploadHelper
{

    /**
     * Holding the class lock means submissions from concurrent upload threads reach
     * StatisticManager one at a time.
     */
    protected static synchronized void dispatch(Context context, boolean checkTime, boolean save,
            String customCode, String upload, Object... errorcodes)
    {
        StatisticManager.getInstance(context).submit(checkTime, save, customCode, upload);
    }

    public static String appKey;

    public static String channel;

    /**
     * Passes an empty channel, which getChannel treats as unset and replaces with the stored
     * preference.
     */
    public static void initAppKey(Context context, String appKey)
    {
        initAppKeyChannel(context, appKey, "");
    }

    public static void initAppKeyChannel(Context context, String appKey, String channel)
    {
        UploadHelper.appKey = appKey;
        UploadHelper.channel = channel;
        PrefsUtil.writeString(context, "statistic_appkey", appKey);
        PrefsUtil.writeString(context, "statistic_channel", channel);
        // The fields and preferences are set before scheduling because a first-run schedule
        // uploads right away and reads them through getAppKey and getChannel.
        ScheduleTaskHandler.getInstance(context).schedule();
    }

    /*
     * (协议75，1)
     */
    public static synchronized void uploadReport(final Context context, final boolean startUp)
    {
        // The lock covers only starting the thread. The body (header 75 and 1, then the common and
        // device fields) is built and dispatched on the new thread.
        new Thread()
        {
            @Override
            public void run()
            {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                StringBuffer bodyBuf = new StringBuffer();
                // 头
                ReportBuilder.appendHeader(bodyBuf, 75, 1);
                // 公共信息
                ReportBuilder.appendCommonInfo(context, getAppKey(context), getChannel(context),
                    bodyBuf);
                // 设备信息
                ReportBuilder.appendDeviceInfo(context, bodyBuf);
                // dispatch
                dispatch(context, true, true, null, PayloadEncoder.encode(bodyBuf));
                // 上传缓存
                if (!startUp)
                {
                    // Cached events are flushed only on the periodic path, never with the
                    // first-run report.
                    uploadCachedEvents(context);
                }
            }
        }.start();
    }

    public static synchronized void uploadBuild(final Context context, final StatisticBuild build)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                StringBuffer bodyBuf = new StringBuffer();
                // Uses the configured channel and falls back to the build's channel only when
                // getChannel returns null. A protocol or function id of zero becomes 76 or 3, the
                // same values uploadCustom uses.
                String channel = getChannel(context) == null ? build.mChannel : getChannel(context);
                int intProtocol = build.mProtocol == 0 ? 76
                        : build.mProtocol;
                int intFunID = build.mFunId == 0 ? 3
                        : build.mFunId;
                String operateType = build.mOperateType == null ? "" : ""
                        + build.mOperateType.getVlaue();
                ReportBuilder.appendFullInfo(context, bodyBuf, intProtocol, intFunID,
                    getAppKey(context), channel, build.mCustomCode, operateType,
                    build.mSenderId, build.mTabCategory, build.mType, build.mRemarks);
                dispatch(context, true, true, build.mCustomCode, PayloadEncoder.encode(bodyBuf));
            }
        }.start();
    }

    public static synchronized void uploadCustom(final Context context, final String senderId,
            final String operateType, final String customCode)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                StringBuffer bodyBuf = new StringBuffer();
                ReportBuilder.appendFullInfo(context, bodyBuf, 76,
                    3, getAppKey(context), getChannel(context),
                    customCode, operateType, senderId, "", "", "");
                dispatch(context, true, true, customCode, PayloadEncoder.encode(bodyBuf));
            }
        }.start();
    }

    public static synchronized void uploadCachedEvents(Context context)
    {
        // Loops by index up to the size taken at entry and skips null entries. Each event is sent
        // with save set to false, its data in the customCode slot and extra as the payload. The
        // whole list is then removed in one call.
        LinkedList<EventRecord> cacheEvents = StatisticManager.getInstance(context).getCachedEvents();
        if (cacheEvents != null)
        {
            int length = cacheEvents.size();
            for (int i = 0; i < length; i++)
            {
                if (null != cacheEvents.get(i))
                    dispatch(context, true, false, cacheEvents.get(i).getData(),
                        cacheEvents.get(i).extra);
            }
            StatisticManager.getInstance(context).removeEvents(cacheEvents);
        }
    }

    public static String getAppKey(Context context)
    {
        // A non-empty in-memory key is used first. Otherwise the value that initAppKeyChannel
        // persisted is read, so the key survives a process restart.
        if (appKey == null || appKey.equals(""))
            return PrefsUtil.readString(context, "statistic_appkey");
        return appKey;
    }

    public static String getChannel(Context context)
    {
        if (channel == null || channel.equals(""))
            return PrefsUtil.readString(context, "statistic_channel");
        return channel;
    }
}
