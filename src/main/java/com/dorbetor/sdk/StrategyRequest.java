/*
 * Fluent holder for one config request's parameters and its callback. Setters return this so calls
 * can be chained, and cacheKey digests every field except the callback and the forced flag into
 * the key under which the loader caches the reply.
 */
package com.dorbetor.sdk;

import com.dorbetor.core.util.AppUtils;

public class StrategyRequest {

    private int[] ids;

    private int type;

    private boolean enabled;

    private String key;

    private StrategyCallback callback;

    /**
     * When true, the loader skips both the cache and the error back-off.
     */
    private boolean forced;

    private String extra;

    public StrategyRequest(String appKey, StrategyCallback callback){
        this.callback = callback;
        this.key = appKey;
    }

    public StrategyRequest setIds(int... ids){
        this.ids = ids;
        return this;
    }

    public StrategyRequest setType(int type){
        this.type = type;
        return this;
    }

    public StrategyRequest setEnabled(boolean enabled){
        this.enabled = enabled;
        return this;
    }

    public boolean getEnabled(){
        return enabled;
    }

    public int getType() {
        return type;
    }

    public StrategyCallback getCallback() {
        return callback;
    }

    public String getKey() {
        return key;
    }

    /**
     * Prefixes each id with a comma and then drops the first character, so {3, 7} gives "3,7";
     * null or no ids give an empty string.
     */
    public String joinIds(){
        StringBuilder builder = new StringBuilder();
        if(ids != null && ids.length > 0){
            for(int id : ids){
                builder.append(',').append(id);
            }
            builder.deleteCharAt(0);
        }
        return builder.toString();
    }

    public String getExtra() {
        return extra;
    }

    public StrategyRequest setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public String cacheKey(){
        return AppUtils.digest("strategy_" + getKey() + "_" + joinIds() + "_" + getType() + "_"+ getEnabled()+"_"+getExtra());
    }

    public boolean getForced(){
        return forced;
    }

    public StrategyRequest setForced(boolean forced){
        this.forced = forced;
        return this;
    }

}
