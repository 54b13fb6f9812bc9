/*
 * Mutable bag of ad and notification settings handed to the library. BusinessSdk.init3 reads
 * config, sceneId, spaceId and creativeId to build the tools SDK setup. saveConfig copies funId,
 * switchOn, strategyId, statisticSwitch and placementId into preferences on the first run.
 */
package com.calnevio.scences.business.bean;

import com.obrivio.BatAdConfig;

public class AdParams {
    /**
     * No default, so spaceId, creativeId and sceneId reach ToolsBuild as null when never set.
     */
    private String spaceId;
    private String creativeId;
    private String sceneId;
    /**
     * Left null, init3 builds a default ad config with 1200x627 creatives instead.
     */
    private BatAdConfig config = null;
    /**
     * These defaults are what saveConfig stores when the caller sets nothing, for example fun id 0
     * and strategy id 1.
     */
    private int funId = 0;
    private boolean switchOn = true;
    private int strategyId = 1;
    private boolean statisticSwitch = true;
    /**
     * Empty rather than null, so the stored placement id is a string even when unset.
     */
    private String placementId = "";

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public BatAdConfig getConfig() {
        return config;
    }

    public void setConfig(BatAdConfig config) {
        this.config = config;
    }

    public int getFunId() {
        return funId;
    }

    public void setFunId(int funId) {
        this.funId = funId;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

	public int getStrategyId() {
		return strategyId;
	}

	public void setStrategyId(int strategyId) {
		this.strategyId = strategyId;
	}

	public boolean isStatisticSwitch() {
		return statisticSwitch;
	}

	public void setStatisticSwitch(boolean statisticSwitch) {
		this.statisticSwitch = statisticSwitch;
	}

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
