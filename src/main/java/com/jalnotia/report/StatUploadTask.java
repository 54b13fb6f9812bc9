/*
 * Runs on the thread pool once for each record queued by ReportHelper.enqueueStat and uploads it
 * once. run gathers the header fields from ReportHelper and DeviceInfo, appends the record and a
 * final separator, then encodes, compresses and posts it with a null user agent. The response is
 * only logged, and any exception ends the task quietly.
 */
package com.jalnotia.report;

import android.content.Context;
import android.os.Build;

import com.telvaria.sdk.codec.XorCipher;
import com.jalnotia.util.DeviceInfo;

import java.net.URLEncoder;
import java.util.TimeZone;

/**
 * Builds one pipe-delimited line of app and device fields followed by the caller's record. The
 * line is then URL-encoded, passed to XorCipher, gzipped and posted.
 */
final class StatUploadTask implements Runnable {
    /**
     * Written as the first field; ReportHelper.sendStat passes 73.
     */
    private int action;
    private Context context;
    private String data;
    /**
     * Written as the second field; ReportHelper.sendStat passes 2.
     */
    private int type;

    StatUploadTask(int action2, int type2, Context context2, String data2) {
        action = action2;
        type = type2;
        context = context2;
        data = data2;
    }

    @Override
    public final void run() {
        try {
            StringBuffer sb = new StringBuffer();
            int action2 = action;
            int type2 = type;
            Context context2 = context;
            sb.append(action2);
            sb.append("|");
            sb.append(type2);
            sb.append("|");
            sb.append(ReportHelper.formatTime(System.currentTimeMillis()));
            sb.append("|");
            sb.append(ReportHelper.getAppKey(context2));
            sb.append("|");
            String channel = ReportHelper.getChannel(context2);
            // A null channel is written as an empty field rather than the text null; the other
            // fields get no such guard.
            if (channel == null) {
                channel = "";
            }
            sb.append(channel);
            sb.append("|");
            sb.append(DeviceInfo.getAndroidId(context2));
            sb.append("|");
            sb.append(DeviceInfo.getAdvertisingId(context2));
            sb.append("|");
            sb.append(DeviceInfo.getLocale(context2));
            sb.append("|");
            sb.append(DeviceInfo.getLanguage());
            sb.append("|");
            sb.append(Build.VERSION.SDK_INT);
            sb.append("|");
            sb.append(Build.VERSION.RELEASE);
            sb.append("|");
            sb.append(DeviceInfo.getAppVersionCode(context2));
            sb.append("|");
            sb.append(DeviceInfo.getAppVersionName(context2));
            sb.append("|");
            sb.append("3.2.0");
            sb.append("|");
            sb.append("AllInOne");
            sb.append("|");
            sb.append("|");
            Context context3 = context;
            sb.append(DeviceInfo.getCpuCount());
            sb.append("|");
            sb.append(DeviceInfo.getRamSize());
            sb.append("|");
            sb.append(DeviceInfo.getRomInfo());
            sb.append("|");
            sb.append(DeviceInfo.getNetworkType(context3));
            sb.append("|");
            sb.append(DeviceInfo.getOperator(context3));
            sb.append("|");
            // Raw UTC offset in whole hours, cut toward zero and ignoring daylight saving. For
            // example, +5:30 (19800000 ms) gives 5.
            sb.append(TimeZone.getDefault().getRawOffset() / 3600000);
            sb.append("|");
            sb.append("|");
            sb.append("|");
            sb.append(DeviceInfo.getScreenSize(context3));
            sb.append("|");
            sb.append(DeviceInfo.getDeviceMode());
            sb.append("|");
            sb.append("|");
            sb.append("|");
            // The field is 1 when the Play Store package is installed and empty otherwise.
            sb.append(ReportHelper.isPackageInstalled(context3, "com.android.vending") ? "1" : "");
            sb.append("|");
            sb.append(DeviceInfo.getPackageName(context3));
            sb.append("|");
            sb.append(data);
            ReportHelper.logDebug("StatisticsManager", "upload data:" + sb.toString());
            // URL-encoding first makes the cipher input plain ASCII, and the appended separator
            // ends the last field of the caller's record.
            String data2 = URLEncoder.encode(sb.append("|").toString(), "utf-8");
            String dataGzip = XorCipher.encrypt(data2, "STAT_ENCRYPTION_KEY");
            // If the cipher returns null, null is passed to the post, and postRequest returns
            // empty without sending anything.
            if (dataGzip != null) {
                dataGzip = ReportHelper.gzipToString(dataGzip.getBytes());
            }
            // Makes a single attempt with the default retry settings, and the result is only
            // logged.
            String resultStr = new ReportHelper().postWithRetry("https://sts.statshost.example/commonstat", dataGzip, null);
            ReportHelper.logDebug("StatisticsManager", "upload result:" + resultStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
