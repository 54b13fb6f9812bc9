/*
 * Keeps one JSON array of group names under a single preference key. saveEntities reads the array,
 * sorts the given list in place by each name's index in it, then writes the sorted names back. The
 * saved order therefore always ends up listing exactly the groups passed to that call, and names
 * of groups not passed are dropped.
 */
package com.mirino.libstickercollage.stickervertical.sticker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The user's order of the downloaded sticker groups, kept in shared preferences as a JSON array
 * of group names.
 */
public class StickerStorage {
    private static final String PREFS = "sticker_storage";
    private static final String KEY_ORDER = "order";
    private static StickerStorage instance;

    /**
     * The instance holds no state of its own; every call reads and writes preferences through the
     * context it is given.
     */
    public static synchronized StickerStorage getInstance() {
        if (instance == null) {
            instance = new StickerStorage();
        }
        return instance;
    }

    public void saveOrder(Context context, String orderJson) {
        prefs(context).edit().putString(KEY_ORDER, orderJson).apply();
    }

    /**
     * Puts the downloaded groups into the saved order, groups not in it last, and saves that
     * order.
     */
    public void saveEntities(Context context, List<StickerStoreEntity> entities) {
        final List<String> order = new ArrayList<>();
        try {
            // An unset key reads as an empty array, which leaves every group unranked.
            JSONArray saved = new JSONArray(prefs(context).getString(KEY_ORDER, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                order.add(saved.getString(i));
            }
        } catch (JSONException e) {
            // A corrupt saved value is discarded, so the sort falls back to the incoming order.
            order.clear();
        }
        // Collections.sort is stable, so groups with equal rank keep their incoming order; the
        // caller's list itself is reordered.
        Collections.sort(entities, new Comparator<StickerStoreEntity>() {
            @Override
            public int compare(StickerStoreEntity a, StickerStoreEntity b) {
                return rank(order, a) - rank(order, b);
            }
        });
        List<String> names = new ArrayList<>();
        for (StickerStoreEntity entity : entities) {
            names.add(entity.getName());
        }
        saveOrder(context, new JSONArray(names).toString());
    }

    private static int rank(List<String> order, StickerStoreEntity entity) {
        int index = order.indexOf(entity.getName());
        // Ranks are non-negative and at most Integer.MAX_VALUE / 2, so rank(a) - rank(b) cannot
        // overflow. Example: with saved order [b, a], a ranks 1, b ranks 0 and an unknown c ranks
        // 1073741823, giving b, a, c.
        return index < 0 ? Integer.MAX_VALUE / 2 : index;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
