/*
 * Classifies the active network as a numeric code and maps that code to a label: 0 unknown or
 * none, 1 wifi, 2 2g, 3 3g, 4 4g, 5 other transports. getNetworkTypeName only calls getNetworkType
 * and switches on its result. If the connectivity lookup throws, the result is treated as having
 * no active network.
 */
package com.business.optimize.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.business.optimize.DebugLog;

public class NetworkUtil {

    public static int getNetworkType(Context context) {
        // Stays 0 when there is no active network.
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
            networkInfo = null;
        }

        if (networkInfo != null) {
            int type = networkInfo.getType();
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                    netType = 1;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // For mobile networks the subtype, not the transport type, picks the
                    // generation code.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            netType = 2;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        // The literal 15 is grouped with the 3G subtypes.
                        case 15:
                            netType = 3;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = 4;
                            break;
                        // Unknown subtypes and any subtype not listed here give 0, the same code
                        // as having no network.
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        default:
                            netType = 0;
	                        break;
                    }
	                break;
	            // Transports other than Wi-Fi and mobile that are listed here all share code 5.
	            case ConnectivityManager.TYPE_BLUETOOTH:
	            case ConnectivityManager.TYPE_DUMMY:
	            case ConnectivityManager.TYPE_ETHERNET:
	            case ConnectivityManager.TYPE_MOBILE_DUN:
	            case ConnectivityManager.TYPE_MOBILE_HIPRI:
	            case ConnectivityManager.TYPE_MOBILE_MMS:
	            case ConnectivityManager.TYPE_MOBILE_SUPL:
	            case ConnectivityManager.TYPE_WIMAX:
		            netType = 5;
		            break;
	            // Transport types not listed give 0.
	            default:
		            netType = 0;
		            break;
            }
        }
        return netType;
    }

    public static String getNetworkTypeName(Context context) {
        String net = "unknown";
        // getNetworkType returns only 0–5, so each code has a case here; any other value would
        // keep "unknown".
        switch (getNetworkType(context)) {
	        case 0:
		        net = "unknown";
		        break;
	        case 1:
		        net = "wifi";
		        break;
	        case 2:
		        net = "2g";
		        break;
	        case 3:
		        net = "3g";
		        break;
	        case 4:
		        net = "4g";
		        break;
	        case 5:
		        net = "other";
		        break;
        }
        return net;
    }
}
