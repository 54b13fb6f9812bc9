/*
 * A singleton Observable that loads the sticker group catalogue as JSON, from a remote loader or
 * from its cache, and sorts it into category-ordered groups and flag-based lists. refresh chooses
 * between fetching and reading the cache; parseGroups rebuilds every list when status is 1 and
 * then notifies observers whether or not anything changed. The getters return the live lists, and
 * StickerDownloader reads getAllGroups to attach images to saved entries.
 */
package com.mirino.libstickercollage.stickervertical.sticker;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.TreeMap;

import com.mirino.libstickercollage.stickervertical.network.download.RemoteJsonLoader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerGroupManager extends Observable {
    private static final String STICKER_CONFIG_URL =
            "http://s1.materials.example/Material_library/public/V1/SparkleCamera/getGroupStickers?statue=2";
    private static StickerGroupManager instance;
    private List<StickerGroup> mainBannerGroups = new ArrayList<>();
    private List<StickerGroup> allGroups = new ArrayList<>();
    private List<StickerGroup> recommendedGroups = new ArrayList<>();
    private List<StickerGroup> homeBannerGroups = new ArrayList<>();
    private List<StickerGroup> cellGroups = new ArrayList<>();
    /**
     * A TreeMap keyed by sortNum alone: two categories with equal sortNum count as the same key,
     * so the later put replaces the earlier category's group list.
     */
    private Map<StickerCategory, List<StickerGroup>> groupsByCategory =
            new TreeMap<>(new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareCategories((StickerCategory) o1, (StickerCategory) o2);
                }

                public int compareCategories(StickerCategory c1, StickerCategory c2) {

                    return c1.getSortNum() > c2.getSortNum() ? 1 : (c1.getSortNum() < c2.getSortNum() ? -1
                            : 0);
                }
            });

    /**
     * Marks the instance changed at creation, so an observer notification can go out right away.
     */
    private StickerGroupManager() {
        setChanged();
    }

    public static StickerGroupManager getInstance() {
        if (instance == null) {
            synchronized (StickerGroupManager.class) {
                if (instance == null) {
                    instance = new StickerGroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers parseGroups as the load listener. When a refresh is needed, it sets a cache state
     * from whether a local copy exists and starts a fetch; otherwise it parses the cached JSON
     * directly. A failed load leaves the lists as they are and notifies no one.
     */
    public void refresh(final Context context) {
        final RemoteJsonLoader jsonLoader = new RemoteJsonLoader(context);
        jsonLoader.setListener(new RemoteJsonLoader.JsonLoadListener() {
            @Override
            public void onLoaded(String json) {
                parseGroups(json, context);
            }

            @Override
            public void onFailed() {
            }
        });
        if (jsonLoader.needsRefresh(context, STICKER_CONFIG_URL)) {
            if (jsonLoader.hasLocalCache(context, STICKER_CONFIG_URL)) {
                jsonLoader.setCacheState(STICKER_CONFIG_URL, 1);
            } else {
                jsonLoader.setCacheState(STICKER_CONFIG_URL, 0);
            }
            jsonLoader.fetch(context, STICKER_CONFIG_URL, 86400000L);
        } else {
            parseGroups(jsonLoader.readCache(STICKER_CONFIG_URL), context);
        }
    }

    /**
     * Builds one StickerCategory per data element and one StickerGroup per conf child, and adds
     * each group to its category list, to allGroups and to every flag list whose flag equals 1.
     * For example, a child with is_m_banner 1 and is_rec 1 also lands in mainBannerGroups and
     * recommendedGroups.
     */
    private void parseGroups(String json, Context context) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject config = new JSONObject(json);
                int status = config.getInt("status");
                // Only status 1 is parsed, and it replaces the lists; any other status leaves them unchanged.
                if (status == 1) {
                    // Clearing happens before the children are parsed, so a JSONException partway
                    // through leaves the lists partly filled.
                    clearGroups();
                    JSONArray array = config.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject ele = array.getJSONObject(i);
                        int categoryId = getIntOrDefault(ele, "id");
                        String categoryName = getStringOrEmpty(ele, "name");
                        String categoryIcon = getStringOrEmpty(ele, "icon");
                        int categorySort = getIntOrDefault(ele, "sort_num");
                        StickerCategory category =
                                new StickerCategory(categoryName, categoryId, categorySort);
                        category.setIcon(categoryIcon);
                        List<StickerGroup> groups = new ArrayList<>();
                        // getJSONArray and getJSONObject throw when conf or material is missing,
                        // which aborts the whole parse into the catch below.
                        JSONArray children = ele.getJSONArray("conf");
                        for (int j = 0; j < children.length(); j++) {
                            StickerGroup group = new StickerGroup();
                            JSONObject child = children.getJSONObject(j);
                            int isMBanner = getIntOrDefault(child, "is_m_banner");
                            int isHBanner = getIntOrDefault(child, "is_h_banner");
                            int isHCell = getIntOrDefault(child, "is_h_cell");
                            int isRec = getIntOrDefault(child, "is_rec");
                            int position = getIntOrDefault(child, "position");
                            group.setIs_h_banner(isHBanner);
                            group.setIs_m_banner(isMBanner);
                            group.setIs_h_cell(isHCell);
                            group.setIs_rec(isRec);
                            group.setPosition(position);
                            group.setIsLock(getIntOrDefault(child, "is_lock"));
                            group.setId(getStringOrEmpty(child, "uniqid"));
                            group.setGroupId(getIntOrDefault(child, "g_id"));
                            JSONObject material = child.getJSONObject("material");
                            group.setIcon(getStringOrEmpty(material, "icon"));
                            group.setBanner(getStringOrEmpty(material, "banner"));
                            group.setImage(getStringOrEmpty(material, "image"));
                            group.setDesc(getStringOrEmpty(material, "desc"));
                            group.setName(getStringOrEmpty(material, "name"));
                            group.setStickers_zip(getStringOrEmpty(material, "data_zip"));
                            group.setSticker_number(getIntOrDefault(material, "data_number"));
                            group.setThumbs(getStringOrEmpty(material, "thumbs"));
                            groups.add(group);
                            allGroups.add(group);
                            if (isMBanner == 1) mainBannerGroups.add(group);
                            if (isHBanner == 1) homeBannerGroups.add(group);
                            if (isHCell == 1) cellGroups.add(group);
                            if (isRec == 1) recommendedGroups.add(group);
                        }
                        groupsByCategory.put(category, groups);
                        // Sorted again after every category, so mainBannerGroups ends up in
                        // ascending position order; the other lists keep their JSON order.
                        Collections.sort(mainBannerGroups, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareGroups((StickerGroup) o1, (StickerGroup) o2);
                            }

                            public int compareGroups(StickerGroup g1, StickerGroup g2) {
                                return g1.getPosition() == g2.getPosition() ? 0
                                        : (g1.getPosition() > g2.getPosition() ? 1 : -1);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON triggers a new fetch through a separate loader created here, with
                // 0 as its last argument.
                new RemoteJsonLoader(context).fetch(context, STICKER_CONFIG_URL, 0L);
            }
        }
        // Observers are notified after every call, including empty input, a status other than 1
        // and a parse error.
        setChanged();
        notifyObservers();
    }

    private void clearGroups() {
        mainBannerGroups.clear();
        allGroups.clear();
        recommendedGroups.clear();
        homeBannerGroups.clear();
        cellGroups.clear();
        groupsByCategory.clear();
    }

    private String getStringOrEmpty(JSONObject jsonObject, String key)
            throws JSONException {
        // A null or missing key becomes an empty string; a non-string value that is present is
        // converted by getString.
        return jsonObject.isNull(key) ? "" : jsonObject.getString(key);
    }

    public int getIntOrDefault(JSONObject jsonObject, String key) throws JSONException {
        // A null or missing key gives -1, so flags such as is_rec default to -1 rather than 0 and
        // never match the == 1 checks.
        return jsonObject.isNull(key) ? -1 : jsonObject.getInt(key);
    }

    /**
     * Returns the live list, not a copy, so its contents change whenever parseGroups runs again.
     */
    public List<StickerGroup> getMainBannerGroups() {

        return mainBannerGroups;
    }

    public List<StickerGroup> getAllGroups() {
        return allGroups;
    }

    public List<StickerGroup> getRecommendedGroups() {
        return recommendedGroups;
    }

    public Map<StickerCategory, List<StickerGroup>> getGroupsByCategory() {
        return groupsByCategory;
    }

    /**
     * Linear search of allGroups by uniqid; a null or empty id, or no match, returns null.
     */
    public StickerGroup findGroupById(String stickerId) {
        if (!TextUtils.isEmpty(stickerId)) {
            for (StickerGroup sg : allGroups) {
                if (stickerId.equals(sg.getId())) {
                    return sg;
                }
            }
        }
        return null;
    }
}
