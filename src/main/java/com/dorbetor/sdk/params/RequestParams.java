/*
 * Builds the form fields for a config request from the request itself, the package and locale
 * data, the install time and the stored version; the short keys are sent as they are.
 */
package com.dorbetor.sdk.params;

import android.content.Context;

import com.dorbetor.core.http.HttpParams;
import com.dorbetor.core.util.AppUtils;
import com.dorbetor.core.util.PrefsUtils;
import com.dorbetor.sdk.StrategyRequest;

import java.util.HashMap;
import java.util.Map;

public class RequestParams implements HttpParams {

    private Context context;
    private StrategyRequest request;

    public RequestParams(Context context, StrategyRequest request){
        this.context = context;
        this.request = request;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        int currentVersion = AppUtils.getVersionCode(context);
        params.put("z", 0);
        params.put("pkg", AppUtils.getPackageName(context));
        params.put("xd", request.joinIds());
        params.put("appkey", request.getKey());
        params.put("cv", currentVersion);
        params.put("loc", AppUtils.getLocale(context));
        // The same stored source the referrer receiver saves; empty if none is stored.
        params.put("ut", PrefsUtils.getPrefs(context).getString("sp_key_install_utm_source", ""));
        params.put("e", request.getType());

        long installTime = PrefsUtils.getPrefs(context).getLong("sp_key_install_time", 0);
        long daysAgo = 0;
        if(installTime > 0){
            daysAgo = System.currentTimeMillis() - installTime;
        }
        // days since install, rounded up
        int days = (int)(daysAgo / (24 * 3600 * 1000));
        // Partial days count as whole ones: 36 hours since install gives 1 full day plus 1, so d
        // is 2; with no stored install time, d is 0.
        params.put("d", days + (daysAgo % (24 * 3600 * 1000) > 0 ? 1 : 0));

        int previousVersion = PrefsUtils.getPrefs(context).getInt("sp_key_app_previous_version", 0);
        // 1 when the app's version is above the one stored at first initialisation, otherwise 2,
        // including when no version is stored.
        params.put("u", previousVersion > 0 && currentVersion > previousVersion ? 1 : 2);
        params.put("aid", AppUtils.getAndroidId(context));
        params.put("st", request.getEnabled() ? 1 : 0);
        params.put("pv", 1);
        return params;
    }

}
