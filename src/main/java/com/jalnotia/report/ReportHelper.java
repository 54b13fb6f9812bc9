/*
 * Holds the shared plumbing for SDK startup and statistics upload. init checks its arguments,
 * initializes the ad libraries, stores the app key and channel in ConfigReader, starts the
 * priority fetch and sends a one-time first-launch record. The report methods build pipe-delimited
 * records and pass them to sendStat, which queues a StatUploadTask on the thread pool; that task
 * adds device fields and posts through postWithRetry. getCommonParams builds a cached parameter
 * map that the priority request posts via postMapWithRetry, and both post helpers go through
 * postRequest, which returns an empty string on any failure.
 */
package com.jalnotia.report;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jalnotia.AppConfig;
import com.jalnotia.ads.VideoAdConfig;
import com.jalnotia.ads.VideoAdsManager;
import com.jalnotia.adapter.SdkPriorityLoader;
import com.jalnotia.thread.ThreadPoolHelper;
import com.jalnotia.util.ConfigReader;
import com.jalnotia.util.DeviceInfo;
import com.obrivio.BatAdConfig;
import com.obrivio.ObrivioLib;
import com.obrivio.LogUtil;
import com.facebook.ads.NativeAd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

public class ReportHelper {
    /**
     * Built on the first getCommonParams call and then reused, including its request_id timestamp.
     */
    private static HashMap commonParams;
    /**
     * Set through setConfig; SdkPriorityLoader reads it as a fallback when no priority cache
     * exists.
     */
    private static Map configMap;
    /**
     * Base retry delay. After failed attempt i the loop sleeps i times this value, so the first
     * failure waits 0 ms and the second waits 1000 ms.
     */
    private int retryDelayMs = 1000;
    /**
     * Attempts per post. With the default of 1, a failed post is not retried, and the sleep after
     * it is 0 ms.
     */
    public int retryCount = 1;

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // density 2.75 and 10 dp give 27.5 + 0.5, which casts to 28 px.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public static String formatTime(long time) {
        String dateStamp = "";
        try {
            Date date = new Date(time);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Times are always written in fixed UTC+8, whatever the device time zone is, and any
            // failure returns the empty string.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            dateStamp = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStamp;
    }

    // reads the click URI from the Facebook SDK internals, trying several known field layouts
    private static String getFbUri(NativeAd nativeAd) {
        String fbUri = null;
        try {
            fbUri = readFbUriField(nativeAd, "k", "com.facebook.ads.internal.adapters.j", "c");
        } catch (Throwable th) {
            // Each later layout is tried only when the earlier one threw, for example because a
            // field or class is missing. When all three throw, null is returned, and the report
            // records show the text null.
            try {
                fbUri = readFbUriField(nativeAd, "m", "com.facebook.ads.internal.adapters.l", "d");
            } catch (Throwable th2) {
                LogUtil.out("fb_uri", th.getMessage());
                try {
                    fbUri = readFbUriField(nativeAd, "a", "com.facebook.ads.internal.adapters.l", "d");
                } catch (Throwable th3) {
                    LogUtil.out("fb_uri", th3.getMessage());
                }
            }
        }
        return fbUri;
    }

    private static String readFbUriField(NativeAd nativeAd, String firstFieldName, String firstClassName, String secondFieldName) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        // Reads a field of NativeAd, then a field of the object it holds, declared on the named
        // class; a value that is not a Uri gives null.
        Field field1 = NativeAd.class.getDeclaredField(firstFieldName);
        field1.setAccessible(true);
        Object obj = field1.get(nativeAd);
        // When the named class is absent, Class.forName throws ClassNotFoundException, and
        // getFbUri moves on to its next layout.
        Field field2 = Class.forName(firstClassName).getDeclaredField(secondFieldName);
        field2.setAccessible(true);
        obj = field2.get(obj);
        return obj instanceof Uri ? ((Uri) obj).toString() : null;
    }

    /**
     * Returns the compressed bytes as ISO-8859-1 text, which maps each byte to exactly one char,
     * so the gzip bytes survive the conversion unchanged.
     */
    public static String gzipToString(byte[] bytes) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        GZIPOutputStream zipStream = null;
        try {
            zipStream = new GZIPOutputStream(outStream);
            zipStream.write(bytes);
            zipStream.flush();
        } catch (Throwable th) {
            if (zipStream != null) {
                try {
                    zipStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            throw th;
        }
        try {
            // close finishes the gzip stream and writes its trailer, so the output bytes are read
            // only after this step.
            zipStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String(outStream.toByteArray(), "ISO-8859-1");
    }

    public static Map getConfig() {
        return configMap;
    }

    public static Map getCommonParams(Context context) {
        // Later calls return the same map object, so values such as request_id and net_type
        // reflect the first call.
        if (commonParams != null) {
            return commonParams;
        }
        commonParams = new HashMap();
        commonParams.put("pversion", "4");
        commonParams.put("request_id", String.valueOf(System.currentTimeMillis()));
        commonParams.put("appkey", getAppKey(context));
        commonParams.put("channel", getChannel(context));
        commonParams.put("ua", DeviceInfo.getUserAgent());
        commonParams.put("adv_id", DeviceInfo.getAdvertisingId(context));
        commonParams.put("aid", DeviceInfo.getAndroidId(context));
        commonParams.put("local", DeviceInfo.getLocale(context));
        commonParams.put("lang", DeviceInfo.getLanguage());
        commonParams.put("sys_name", Build.VERSION.RELEASE);
        commonParams.put("sys_code", String.valueOf(Build.VERSION.SDK_INT));
        commonParams.put("cversion", String.valueOf(DeviceInfo.getAppVersionCode(context)));
        commonParams.put("cvname", DeviceInfo.getAppVersionName(context));
        commonParams.put("pkg_name", DeviceInfo.getPackageName(context));
        commonParams.put("sdk_name", "AllInOne");
        commonParams.put("sdk_code", String.valueOf("3.2.0"));
        commonParams.put("net_type", DeviceInfo.getNetworkType(context));
        commonParams.put("screen_size", DeviceInfo.getScreenSize(context));
        commonParams.put("ram", String.valueOf(DeviceInfo.getRamSize()));
        commonParams.put("is_tablet", String.valueOf(DeviceInfo.isTablet(context)));
        commonParams.put("operator", DeviceInfo.getOperator(context));
        commonParams.put("rom", DeviceInfo.getRomInfo());
        commonParams.put("cpu", String.valueOf(DeviceInfo.getCpuCount()));
        commonParams.put("mode", DeviceInfo.getDeviceMode());
        return commonParams;
    }

    /**
     * A null context or an empty record is dropped without notice. The application context is
     * passed on, so the queued task does not hold on to the caller's context.
     */
    public static void enqueueStat(Context context, String stat, int cmd, int isLog) {
        if (context != null && !TextUtils.isEmpty(stat)) {
            ThreadPoolHelper.execute(new StatUploadTask(cmd, isLog, context.getApplicationContext(), stat));
        }
    }

    public static void sendStat(Context context, String stat) {
        // Every record sent from this class goes through here with action 73 and type 2, which
        // StatUploadTask writes as its first two fields.
        enqueueStat(context, stat, 73, 2);
    }

    public static void init(Context context, String appKey, BatAdConfig config) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        } else if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("appKey can not be null");
        } else {
            // Every step below uses the application context.
            context = context.getApplicationContext();
            ObrivioLib.init(context, appKey, config);
            VideoAdsManager.init(context, new VideoAdConfig(appKey));
            ConfigReader.put(context, "key_appkey", appKey);
            // The channel is stored only when a config with a non-empty channel is given;
            // otherwise any channel stored earlier stays.
            if (!(config == null || TextUtils.isEmpty(config.getChannel()))) {
                ConfigReader.put(context, "key_channel", config.getChannel());
            }
            // Runs after the app key is stored, because the fetch's common parameters read the key
            // back from ConfigReader.
            SdkPriorityLoader.requestPriorities(context);
            logDebug("StatisticsManager", "upLoadFirstLuanchData");
            // The flag defaults to true, so the record goes out once until the flag is set to
            // false just below. It is cleared even if the upload later fails, because sendStat
            // only queues the work.
            if (((Boolean) ConfigReader.get(context, "first_luanch", Boolean.valueOf(true))).booleanValue()) {
                logDebug("StatisticsManager", "upLoadFirstLuanchData111");
                sendStat(context, "|100|||||||||||1|||");
                ConfigReader.put(context, "first_luanch", Boolean.valueOf(false));
            }
        }
    }

    /**
     * Builds a record with code 102 and source 2, holding the ad's title, cover image URL, click
     * URI and pid, then its body and call to action. Null texts appear as the string null.
     */
    public static void reportFbImpression(Context context, String pid, NativeAd nativeAd) {
        logDebug("StatisticsManager", "upload fb impression statistics:" + pid);
        StringBuilder dataBuf = new StringBuilder();
        dataBuf.append("|");
        dataBuf.append("102");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("2");
        dataBuf.append("|");
        dataBuf.append(nativeAd.getAdTitle());
        dataBuf.append("|");
        dataBuf.append(nativeAd.getAdCoverImage().getUrl());
        dataBuf.append("|");
        dataBuf.append(getFbUri(nativeAd));
        dataBuf.append("|");
        dataBuf.append(pid);
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append(nativeAd.getAdBody());
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(nativeAd.getAdCallToAction());
        sendStat(context, dataBuf.toString());
    }

    /**
     * Same layout as reportFbImpression, but with code 105 and an extra trailing field for the
     * load duration.
     */
    public static void reportFbLoaded(Context context, String pid, NativeAd nativeAd, long timeDuration) {
        logDebug("StatisticsManager", "upload fb loaded statistics:" + pid);
        StringBuilder dataBuf = new StringBuilder();
        dataBuf.append("|");
        dataBuf.append("105");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("2");
        dataBuf.append("|");
        dataBuf.append(nativeAd.getAdTitle());
        dataBuf.append("|");
        dataBuf.append(nativeAd.getAdCoverImage().getUrl());
        dataBuf.append("|");
        dataBuf.append(getFbUri(nativeAd));
        dataBuf.append("|");
        dataBuf.append(pid);
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append(nativeAd.getAdBody());
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(nativeAd.getAdCallToAction());
        dataBuf.append("|");
        dataBuf.append(timeDuration);
        sendStat(context, dataBuf.toString());
    }

    /**
     * Unlike the other records, this one starts with the pid instead of an empty field and carries
     * the sid and the trafficmonster value. It ends with four trailing separators.
     */
    public static void reportBmLoaded(Context context, String pid, String sid, String trafficmonster) {
        StringBuilder dataBuf = new StringBuilder();
        dataBuf.append(pid);
        dataBuf.append("|");
        dataBuf.append("105");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(sid);
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(pid);
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(trafficmonster);
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        sendStat(context, dataBuf.toString());
    }

    public static void logDebug(String tag, String msg) {
        // Debug output is written at info level only when AppConfig.enabled is set.
        if (AppConfig.enabled) {
            Log.i(tag, msg);
        }
    }

    public static void setConfig(Map config) {
        configMap = config;
    }

    /**
     * Reads until end of stream in 1 KB chunks and returns every byte read.
     */
    private static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int len = inStream.read(buffer);
            if (len == -1) {
                return outSteam.toByteArray();
            }
            outSteam.write(buffer, 0, len);
        }
    }

    public static String getAppKey(Context cxt) {
        // Returns the key stored by init, or the empty default before init has run.
        return (String) ConfigReader.get(cxt, "key_appkey", "");
    }

    /**
     * Returns the response body as UTF-8 text. It returns the empty string when param is empty or
     * any step throws, and callers treat empty as a failed attempt.
     */
    private static String postRequest(String url, String param, String userAgent) {
        PrintWriter out = null;
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        String result = "";
        // The system property "ads.server" (scheme://host:port) sends the request to another server.
        String server = System.getProperty("ads.server");
        if (server != null) {
            // Only the path of the original URL is kept, so its query string is dropped.
            url = server + Uri.parse(url).getPath();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestMethod("POST");
            conn.setRequestProperty("charset", "utf-8");
            if (!TextUtils.isEmpty(userAgent)) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(10000);
            conn.connect();
            // A param made only of whitespace reaches this point but sends no body.
            if (!param.trim().equals("")) {
                out = new PrintWriter(conn.getOutputStream());
                out.print(param);
                out.flush();
            }
            // The status code is not checked here. For a status of 400 or higher, getInputStream
            // throws, and the catch turns that into an empty result.
            conn.getResponseCode();
            byte[] data = readStream(conn.getInputStream());
            result = new String(data, "UTF-8");
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            // The writer is closed even when the request fails.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Obrivio impression record: code 102 with 1 in the source field, where the Facebook records
     * use 2.
     */
    public static void reportBmImpression(Context context, String pid) {
        // Unlike the Facebook records, it leaves the title, image and URI fields empty and ends
        // with three separators where those records carry the body and call to action.
        logDebug("StatisticsManager", "upload bm impression statistics:" + pid);
        StringBuilder dataBuf = new StringBuilder();
        dataBuf.append("|");
        dataBuf.append("102");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(pid);
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        sendStat(context, dataBuf.toString());
    }

    /**
     * Same layout as reportFbImpression, with code 106.
     */
    public static void reportFbClick(Context context, String pid, NativeAd nativeAd) {
        logDebug("StatisticsManager", "upload fb click statistics:" + pid);
        StringBuilder dataBuf = new StringBuilder();
        dataBuf.append("|");
        dataBuf.append("106");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("2");
        dataBuf.append("|");
        dataBuf.append(nativeAd.getAdTitle());
        dataBuf.append("|");
        dataBuf.append(nativeAd.getAdCoverImage().getUrl());
        dataBuf.append("|");
        dataBuf.append(getFbUri(nativeAd));
        dataBuf.append("|");
        dataBuf.append(pid);
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append(nativeAd.getAdBody());
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(nativeAd.getAdCallToAction());
        sendStat(context, dataBuf.toString());
    }

    /**
     * Same pid-first layout as reportBmLoaded, with code 102.
     */
    public static void reportBmImpressionData(Context context, String pid, String sid, String trafficmonster) {
        StringBuilder dataBuf = new StringBuilder();
        dataBuf.append(pid);
        dataBuf.append("|");
        dataBuf.append("102");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(sid);
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(pid);
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(trafficmonster);
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        sendStat(context, dataBuf.toString());
    }

    /**
     * Returns the channel stored by init, or the empty default.
     */
    public static String getChannel(Context ctx) {
        return (String) ConfigReader.get(ctx, "key_channel", "");
    }

    /**
     * Same layout as reportBmImpression, with code 106.
     */
    public static void reportBmClick(Context context, String pid) {
        logDebug("StatisticsManager", "upload bm click statistics:" + pid);
        StringBuilder dataBuf = new StringBuilder();
        dataBuf.append("|");
        dataBuf.append("106");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(pid);
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        sendStat(context, dataBuf.toString());
    }

    /**
     * Same pid-first layout as reportBmLoaded, with code 106.
     */
    public static void reportBmClickData(Context context, String pid, String sid, String trafficmonster) {
        StringBuilder dataBuf = new StringBuilder();
        dataBuf.append(pid);
        dataBuf.append("|");
        dataBuf.append("106");
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(sid);
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(pid);
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append(trafficmonster);
        dataBuf.append("|");
        dataBuf.append("1");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        dataBuf.append("|");
        sendStat(context, dataBuf.toString());
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                // Any exception, such as the package not being found, leaves the result false.
                context.getPackageManager().getPackageInfo(packageName, 1024);
                installed = true;
            } catch (Exception e) {
            }
        }
        return installed;
    }

    // the user agent argument is not sent by this variant
    public String postWithRetry(String url, String data, String userAgent) {
        String resp = "";
        // Stops at the first non-empty response; otherwise it returns the last empty result after
        // retryCount attempts.
        for (int i = 0; i < this.retryCount; i++) {
            resp = postRequest(url, data, null);
            if (!TextUtils.isEmpty(resp)) {
                break;
            }
            try {
                Thread.sleep((long) (this.retryDelayMs * i));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return resp;
    }

    public String postMapWithRetry(String url, Map urlParams, String userAgent) {
        String stringParam = "";
        String returnStr = "";
        for (int i = 0; i < this.retryCount; i++) {
            // The body is rebuilt from the same map on every attempt, so each attempt sends
            // identical text. A null or empty map sends nothing, and postRequest returns empty at
            // once.
            if (urlParams == null || urlParams.isEmpty()) {
                stringParam = "";
            } else {
                Uri.Builder builder = new Uri.Builder();
                for (Map.Entry entry : (Set<Map.Entry>) urlParams.entrySet()) {
                    // appendQueryParameter percent-encodes keys and values, which gives a form
                    // body such as a=1&b=x%20y.
                    builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                }
                // drop the leading '?' of the built query
                stringParam = builder.toString().substring(1);
            }
            returnStr = postRequest(url, stringParam, userAgent);
            if (!TextUtils.isEmpty(returnStr)) {
                break;
            }
            try {
                Thread.sleep((long) (this.retryDelayMs * i));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return returnStr;
    }
}
