// Stand-in for the maker's ad SDK (com.obrivio), whose code is absent: one served ad's fields.
package com.obrivio;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Ad {
    public static final String AD_CREATIVE_SIZE_1200x627 = "1200x627";
    private final String name;
    private final String description;
    private final String callToAction;
    private final String icon;
    private final Map<String, List<String>> creatives;
    private static int lastCampId;
    private final String campId = String.valueOf(++lastCampId);

    Ad(String name, String description, String callToAction, String icon, String[] sizes) {
        this.name = name;
        this.description = description;
        this.callToAction = callToAction;
        this.icon = icon;
        Map<String, List<String>> map = new java.util.HashMap<>();
        for (String size : sizes == null ? new String[0] : sizes) {
            map.put(size, Collections.singletonList(icon));
        }
        creatives = map;
    }

    public String getCampId() {
        return campId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public String getIcon() {
        return icon;
    }

    public Map getCreatives() {
        return creatives;
    }

    public List getCreatives(String size) {
        return creatives.get(size);
    }

    public double getRate() {
        return 0;
    }

    public int getAppType() {
        return 0;
    }

    public String getInstalls() {
        return "0";
    }

    public String getRecommendMessage() {
        return "";
    }

    public String getSize() {
        return "0";
    }

    public float getStoreRating() {
        return 0;
    }
}
