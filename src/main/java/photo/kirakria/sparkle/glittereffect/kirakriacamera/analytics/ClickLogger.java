/*
 * Reports click events to the Umeng analytics agent, with one static helper per screen or feature.
 * Each helper builds a one-entry map whose key equals the event id and whose value is the clicked
 * position. It then reports that event with a value of 1. No state is kept between calls, so
 * callers only need a Context.
 */
package photo.kirakria.sparkle.glittereffect.kirakriacamera.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来帮助记录用户点击等行为
 */
public class ClickLogger {

    /**
     * log活动点击事件
     */
    public static void logActivityClick(Context context, String position){
        // A fresh map is built per call, and its key repeats the event id so the position is
        // recorded as a parameter of that same event.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("activity_item_click", position);
        MobclickAgent.onEventValue(context, "activity_item_click", eventMap, 1);
    }

    /**
     * log拍照界面点击事件
     */
    public static void logCameraClick(Context context, String position){
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("camera_item_click", position);
        MobclickAgent.onEventValue(context, "camera_item_click", eventMap, 1);
    }

    /**
     * log预览界面点击事件
     */
    public static void logPreviewClick(Context context, String position){
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("preview_item_click", position);
        MobclickAgent.onEventValue(context, "preview_item_click", eventMap, 1);
    }

    /**
     * Follows the same pattern as the helpers above under the filter event id, and logShareClick
     * below does the same for sharing.
     */
    public static void logFilterClick(Context context, String position){
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("filter_item_click", position);
        MobclickAgent.onEventValue(context, "filter_item_click", eventMap, 1);
    }

    public static void logShareClick(Context context, String position){
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("share_item_click", position);
        MobclickAgent.onEventValue(context, "share_item_click", eventMap, 1);
    }

}
