/*
 * Handles the Play Store install-referrer broadcast and ignores every other action. It stores the
 * raw referrer, pulls the utm_source value out of it, reports a statistic event and saves that
 * value in preferences, then calls PrefsUtils.clear. StrategySdk later reads the stored source
 * back, and it is sent with each config request.
 */
package com.dorbetor.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelrarel.statistic.BmbStatistic;
import com.pelrarel.statistic.StatisticBuild;
import com.dorbetor.core.util.Logger;
import com.dorbetor.core.util.PrefsUtils;

public class StrategyReceiver extends BroadcastReceiver {

    private static final String TAG = StrategyReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.android.vending.INSTALL_REFERRER".equals(action)) {
            String referrer = intent.getStringExtra("referrer");
            saveReferrer(context, referrer);
            // Runs after saveReferrer on every referrer broadcast, even when saveReferrer returned
            // early.
            clearData(context);
        }
    }

    private void clearData(Context context) {
        Logger.warn(TAG, "clear strategy data");
        PrefsUtils.clear(context);
    }

    private void saveReferrer(Context context, final String referrer) {
        Logger.debug(TAG, "receive referrer:" + referrer);
        if (TextUtils.isEmpty(referrer)) {
            return;
        }

        // If a source is already stored, processing stops, so the first referrer that yielded a
        // source wins.
        String utmSource = PrefsUtils.getPrefs(context).getString("sp_key_install_utm_source", "");
        if (!TextUtils.isEmpty(utmSource)) {
            Logger.warn(TAG, "utm no empty:" + utmSource);
            return;
        }

        PrefsUtils.put(context, "sp_key_install_referrer", referrer);

        //解析utm_source
        final String utmSourceKey = "utm_source=";
        final String utmSourceEncodeKey = "utm_source%3D";
        extractUtmSource(context, referrer, utmSourceKey, utmSourceEncodeKey);
    }

    private void extractUtmSource(final Context context, final String referrer, final String utmSourceKey, final String utmSourceEncodeKey) {

        // The URL-encoded key is tried first, then the plain one; start_index ends just past
        // whichever key matched, e.g. 11 for "utm_source=google&utm_medium=cpc".
        int start_index = referrer.indexOf(utmSourceEncodeKey);
        if (start_index < 0) {
            start_index = referrer.indexOf(utmSourceKey);
            if (start_index > -1) {
                start_index += utmSourceKey.length();
            }
        } else {
            start_index += utmSourceEncodeKey.length();
        }

        if (start_index > 0) {
            String tmpUtm = referrer.substring(start_index);
            // The value ends at an encoded or plain ampersand, or at the end of the string; for
            // the example above end_index is 6, which gives "google".
            int end_index = tmpUtm.indexOf("%26");
            if (end_index < 0) {
                end_index = tmpUtm.indexOf("&");
            }
            if (end_index < 0) {
                end_index = tmpUtm.length();
            }
            if (end_index >= 1) {
                final String utmSource = tmpUtm.substring(0, end_index);

                // This point is reached only when saveReferrer found no stored source, and the
                // extracted value is non-empty, so the two normally differ and the event records
                // the full referrer.
                if (!android.text.TextUtils.equals(StrategySdk.getInstance(context).getUtmSource(), utmSource)) {
                    StatisticBuild.Builder builder = new StatisticBuild.Builder(context);
                    builder.setmProtocol(81);
                    builder.setmFunId(2);
                    builder.setSenderId(referrer);
                    BmbStatistic.newInstance().event(context, builder.build());

                }
                if (TextUtils.isEmpty(StrategySdk.getInstance(context).getUtmSource())) {
                    PrefsUtils.put(context, "sp_key_install_utm_source", utmSource);
                }
            }
        }

    }


}
