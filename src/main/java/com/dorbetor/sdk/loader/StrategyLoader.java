/*
 * Runs one strategy request on a worker thread. A fresh enough cached reply is replayed; otherwise
 * the request is posted to the config server, and a successful reply is cached in memory and in
 * the cache preferences. Results reach the request's callback directly, or are posted back to the
 * main thread when start was called there. All loaders share a static cache and a static
 * last-error time, and doWork holds the class lock so only one loader checks or fills them at a
 * time.
 */
package com.dorbetor.sdk.loader;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.dorbetor.base.http.HttpUtil;
import com.dorbetor.core.task.BaseTask;
import com.dorbetor.core.thread.ThreadManager;
import com.dorbetor.core.util.AppUtils;
import com.dorbetor.core.util.DataParse;
import com.dorbetor.core.util.Logger;
import com.dorbetor.core.util.PrefsUtils;
import com.dorbetor.sdk.StrategyError;
import com.dorbetor.sdk.StrategyRequest;
import com.dorbetor.sdk.StrategySdk;
import com.dorbetor.sdk.params.RequestParams;

import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class StrategyLoader extends BaseTask implements HttpUtil.HttpCallback {

    private static final String TAG = StrategyLoader.class.getName();
    /**
     * Weak keys let entries disappear once no key string is strongly held, so the preference cache
     * remains the lasting copy.
     */
    private static Map<String, String> cache;
    /**
     * Starts at zero, so the first request is never throttled; onFailure sets it.
     */
    private static long lastErrorTime;

    static{
        cache = new WeakHashMap<String, String>();
    }

    private Context context;
    private StrategyRequest request;
    private boolean onMainThread;
    private String cacheKey;

    public StrategyLoader(Context context, StrategyRequest request){
        this.context = context;
        this.request = request;
        this.cacheKey = this.request.cacheKey();
    }

    public void start() {
        if(request == null){
            deliverError(StrategyError.INTERNAL_ERROR);
            return;
        }
        // Remembered so that callbacks return to the thread the caller used.
        onMainThread = Looper.myLooper() == Looper.getMainLooper();
        ThreadManager.execute(this);
    }

    @Override
    public void onSuccess(int code, String response) {
        if(TextUtils.isEmpty(response)){
            deliverError(StrategyError.INTERNAL_ERROR);
            return;
        }
        // Only a success reply is cached, so a failure is asked again next time.
        if (parseResponse(response)) {
            // Stores the reply with its receive time so doWork can judge its age.
            String data = new DataParse(System.currentTimeMillis(), response).toString();

            cache.put(cacheKey, data);

            Logger.info(TAG, "strategy data:" + data);
            PrefsUtils.putCache(context, cacheKey, data);
        }
    }

    /**
     * Delivers the body only for status 200 with success true; any other reply, or a JSON error,
     * yields INTERNAL_ERROR, and the return value tells onSuccess whether to cache.
     */
    private boolean parseResponse(String response){
        try {
            JSONObject root = new JSONObject(response);
            boolean success = root.optBoolean("success", false);
            int status = root.optInt("status", -1);
            if(status == 200 && success){
                final JSONObject body = root.optJSONObject("body");
                if(request != null && request.getCallback() != null){
                    if(onMainThread){
                        ThreadManager.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                request.getCallback().onSuccess(body);
                            }
                        });
                    } else {
                        request.getCallback().onSuccess(body);
                    }
                }
                return true;
            } else {
                deliverError(StrategyError.INTERNAL_ERROR);
            }
        } catch (Exception e){
            if(Logger.isDebug()){
                e.printStackTrace();
            }
            deliverError(StrategyError.INTERNAL_ERROR);
        }
        return false;
    }

    @Override
    public void onFailure(int code, Throwable error) {
        Logger.warn(TAG, "server error:" + error.getMessage());
        // Recording the failure time starts the thirty-minute back-off for unforced loads.
        lastErrorTime = System.currentTimeMillis();
        deliverError(StrategyError.SERVER_ERROR);
    }

    public void deliverError(final StrategyError error){
        if(request != null && request.getCallback() != null){
            if(onMainThread){
                ThreadManager.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        request.getCallback().onError(error);
                    }
                });
            } else {
                request.getCallback().onError(error);
            }
        }
    }


    @Override
    protected void doWork() {
        synchronized (StrategyLoader.class){
            // A forced request goes straight to the network checks below.
            if(!request.getForced()) {
                String dataCache = cache.get(cacheKey);
                if (TextUtils.isEmpty(dataCache)) {
                    dataCache = PrefsUtils.getCachePrefs(context).getString(cacheKey, "");
                    // An empty string from preferences is stored too, and the next isEmpty check
                    // sends the load on to the server.
                    cache.put(cacheKey, dataCache);
                }
                if (!TextUtils.isEmpty(dataCache)) {
                    DataParse dataParse = DataParse.parse(dataCache);
                    if (dataParse != null) {
                        // 14,400,000 ms is four hours; a younger entry is replayed through
                        // parseResponse without a network call.
                        if (System.currentTimeMillis() - dataParse.getTime() < 14400000L) {
                            Logger.warn(TAG, String.format("strategy data from cache:%s", dataCache));
                            parseResponse(dataParse.getData());
                            return;
                        }
                        Logger.warn(TAG, "strategy data is expired");
                    } else {
                        Logger.warn(TAG, "DataParse is null");
                    }
                }
                //服务器出错后一段时间内不再请求
                long diff = System.currentTimeMillis() - lastErrorTime;
                // 1,800,000 ms is thirty minutes after the last server failure; during that time,
                // unforced loads get FREQUENCY_ERROR.
                if(diff < 1800000L) {
                    Logger.warn(TAG, String.format("load strategy time_diff=%d", diff));
                    deliverError(StrategyError.FREQUENCY_ERROR);
                    return;
                }
            }
            if(!AppUtils.isNetworkAvailable(context)) {
                Logger.warn(TAG, "no network");
                deliverError(StrategyError.NETWORK_ERROR);
            } else {
                if(StrategySdk.getDebug()) {
                }
                // The server base comes from the strategy.server system property when that
                // property is set.
                HttpUtil httpRequest = new HttpUtil(System.getProperty("strategy.server", "http://config.example") + "/config", HttpUtil.RequestMethod.POST);
                httpRequest.setParams(new RequestParams(context, request));
                httpRequest.setListener(this);
                httpRequest.setAsync(onMainThread);
            }
        }
    }

    @Override
    protected void onException(Throwable throwable) {
        deliverError(StrategyError.INTERNAL_ERROR);
    }

    @Override
    protected void onFinish() {

    }

}
