package com.calnevio.scences.obrivio.obrivio.strategy;

import com.calnevio.scences.business.util.PrefsUtil;
import com.calnevio.scences.component.AppContext;
import com.calnevio.scences.obrivio.obrivio.strategy.config.AdStrategy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a placement's strategy from the last reply of the strategy server that the business
 * service's strategy controller kept.
 */
public class StrategyManager {
    private static final StrategyManager instance = new StrategyManager();

    public static StrategyManager getInstance() {
        return instance;
    }

    /**
     * Null when no reply was kept or it holds nothing for the placement.
     */
    public Object getConfig(String placementId, Class<? extends AdStrategy> type) {
        String data = (String) PrefsUtil.get(AppContext.getContext(), "sp_key_strategy_data", "");
        try {
            JSONObject json = data.isEmpty() || placementId == null ? null : new JSONObject(data).optJSONObject(placementId);
            return json == null ? null : type.newInstance().parse(json);
        } catch (JSONException | ReflectiveOperationException e) {
            return null;
        }
    }
}
