/*
 * Plain holder for the four settings that ToolsBuild.Builder copies in and ToolsSdkImpl.init
 * reads. The ad config goes with batKey to the ad module, the AppsFlyer key decides whether the
 * optimize function is created, and the fun id and program are passed on only when non-empty. No
 * field is validated and all start null.
 */
package com.calnevio.scences.facade.config;

import com.obrivio.BatAdConfig;

public class ToolsConfig {
    /**
     * The func id of optimization algorithm
     */
    private String optimizeFunId;

    /**
     * Forwarded to the optimize function only when non-empty, and only when an AppsFlyer key is
     * set.
     */
    private String optimizeProgram;

    /**
     * The AppsFlyer key for the attribution
     */
    private String appsFlyerKey;

    /**
     * May be null; it is passed to the ad module's init as it is.
     */
    private BatAdConfig adConfig;

    public String getOptimizeFunId() {
        return optimizeFunId;
    }

    public void setOptimizeFunId(String funId) {
        this.optimizeFunId = funId;
    }

    public String getOptimizeProgram() {
        return optimizeProgram;
    }

    public void setOptimizeProgram(String program) {
        this.optimizeProgram = program;
    }

    public String getAppsFlyerKey() {
        return appsFlyerKey;
    }

    public void setAppsFlyerKey(String appsFlyerKey) {
        this.appsFlyerKey = appsFlyerKey;
    }

    public BatAdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(BatAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    @Override
    public String toString() {
        return "ToolsConfig{" +
                "optimizeFunId='" + optimizeFunId + '\'' +
                ", optimizeProgram='" + optimizeProgram + '\'' +
                ", appsFlyerKey='" + appsFlyerKey + '\'' +
                ", batAdConfig=" + adConfig +
                '}';
    }
}
