/*
 * Serializes report records as pipe-delimited text into a StringBuffer the caller passes in, with
 * "|" after every field so the buffer always ends with a separator. appendHeader writes the
 * protocol and function numbers and comes first. After it a caller adds either appendCommonInfo
 * and appendDeviceInfo, or uses appendFullInfo, which writes its own header. Meaning comes from
 * position alone, so slots without data are written as empty strings, and removing or reordering
 * an append shifts every later field.
 */
package com.pelrarel.statistic.upload;

import android.content.Context;

import com.business.optimize.device.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportBuilder
{

    
    /**
     * Appends 14 fields. A null channel falls back to the "CHANNEL" value from
     * DeviceInfo.getMetaData and then to an empty string. An empty but non-null channel is written
     * as it is.
     */
    public static void appendCommonInfo(Context context, String appkey, String channel,
            StringBuffer result)
    {
        //num=0
        result.append(DeviceInfo.formatTime(System.currentTimeMillis()));
        result.append("|");
        //num=1
        result.append(appkey);
        result.append("|");
        String chanelString;//取频道号
        if(channel==null){
            chanelString = DeviceInfo.getMetaData(context, "CHANNEL");
            if(chanelString==null){
                chanelString = "";
            }
        }else{  
            chanelString = channel;
        }
        result.append(chanelString);
        result.append("|");
        //num=3
        result.append(DeviceInfo.getDeviceId(context));
        result.append("|");
        //num=4
        result.append(DeviceInfo.getVersionName(context));
        result.append("|");
        //num=5
        result.append(DeviceInfo.getVersionCode(context));
        result.append("|");
        //num=6
        result.append(DeviceInfo.getPhoneNumber(context));
        result.append("|");
        //num=7
        result.append(DeviceInfo.getModel());
        result.append("|");
        //num=8
        result.append(DeviceInfo.getOsVersion());
        result.append("|");
        //num=9
        result.append(DeviceInfo.getCountry(context));
        result.append("|");
        //num=10
        result.append(DeviceInfo.getLanguage(context));
        result.append("|");
        //num=11
        result.append("");
        result.append("|");
        //num=12
        result.append("");
        result.append("|");
        //num=13
        result.append(getDeviceJson(context));
        result.append("|");
    }
    
    /**
     * Builds a JSON object with the keys "cpu" and "men". If put throws, the exception is printed
     * and any keys already added are still returned, so the field is at worst "{}" and the record
     * layout is unchanged.
     */
    private static String getDeviceJson(Context context){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cpu", DeviceInfo.getCpuInfo());
            jsonObject.put("men", DeviceInfo.getMemoryInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Appends 13 fields after the common block with no null checks. StringBuffer writes a null
     * String result as the text "null".
     */
    public static void appendDeviceInfo(Context context, StringBuffer result)
    {
        result.append(DeviceInfo.getManufacturer());
        result.append("|");
        result.append(DeviceInfo.getBrand());
        result.append("|");
        result.append(DeviceInfo.getImsi(context));
        result.append("|");
        result.append(NetworkUtil.getNetworkType(context));
        result.append("|");
        result.append(DeviceInfo.getOperator(context));
        result.append("|");
        result.append(DeviceInfo.getMacAddress(context));
        result.append("|");
        result.append(DeviceInfo.getPackageName(context));
        result.append("|");
        result.append(DeviceInfo.getAndroidId(context));
        result.append("|");
        result.append(DeviceInfo.getDensity(context));
        result.append("|");
        result.append(DeviceInfo.getCpuAbi());
        result.append("|");
        // Width and height share one field joined by a comma, for example "1080,1920", so together
        // they take a single position.
        result.append(DeviceInfo.getScreenWidth(context) + "," + DeviceInfo.getScreenHeight(context));
        result.append("|");
        result.append(DeviceInfo.getTimeZone(context));
        result.append("|");
        // Writes "1" when the package "com.android.vending" is reported installed and an empty
        // field otherwise. The ternary yields either an Integer or a String, and both append as
        // text.
        result.append(DeviceInfo.isPackageInstalled(context, "com.android.vending") ?  1 : "");
        result.append("|");
    }

    /**
     * Writes the two leading fields, for example protocol 75 and function 1 give "75|1|".
     */
    public static void appendHeader(StringBuffer result, int protocol, int func)
    {
        //num=0
        result.append(protocol);
        result.append("|");
        //num=1
        result.append(func);
        result.append("|");
    }
    
    /**
     * Writes the header and then 23 fields numbered 0 to 22. Positions 0, 4 to 14 and 19 are
     * always empty and 17 is always 1. customCode, operateType, sendId, tabCategory, type and
     * remarks each become empty when null. Channel uses the same null fallback as
     * appendCommonInfo.
     */
    public static void appendFullInfo(Context context, StringBuffer result, int protocol, int func, String appkey,
            String channel, String customCode, String operateType, String sendId,
            String tabCategory, String type, String remarks)
    {
        appendHeader(result, protocol, func);
        //num=0
        result.append("");
        result.append("|");
        //num=1
        result.append(appkey);
        result.append("|");
        //num=2
        String chanelString;//取频道号
        if(channel==null){
            chanelString = DeviceInfo.getMetaData(context, "CHANNEL");
            if(chanelString==null){
                chanelString = "";
            }
        }else{  
            chanelString = channel;
        }
        result.append(chanelString);
        result.append("|");
        //num=3
        result.append(DeviceInfo.getDeviceId(context));
        result.append("|");
        //num=4
        result.append("");
        result.append("|");
        //num=5
        result.append("");
        result.append("|");
        //num=6
        result.append("");
        result.append("|");
        //num=7
        result.append("");
        result.append("|");
        //num=8
        result.append("");
        result.append("|");
        //num=9
        result.append("");
        result.append("|");
        //num=10
        result.append("");
        result.append("|");
        //num=11
        result.append("");
        result.append("|");
        //num=12
        result.append("");
        result.append("|");
        //num=13
        result.append("");
        result.append("|");
        //num=14
        result.append("");
        result.append("|");
        //num=15
        result.append(sendId == null ? "" : sendId); 
        result.append("|");
        //num=16
        result.append(operateType == null ? "" : operateType); 
        result.append("|");
        //num=17
        result.append(1);
        result.append("|");
        //num=18
        result.append(customCode == null ? "" : customCode);
        result.append("|");
        //num=19
        result.append("");
        result.append("|");
        //num=20
        result.append(type == null ? "" : type);
        result.append("|");
        //num=21
        result.append(tabCategory == null ? "" : tabCategory);
        result.append("|");
        //num=22
        result.append(remarks == null ? "" : remarks);
        result.append("|");
    }
}
