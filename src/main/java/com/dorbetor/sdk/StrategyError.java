/*
 * Immutable code-and-message pair that says why a strategy load failed; the loader delivers each
 * of the four constants.
 */
package com.dorbetor.sdk;

import android.text.TextUtils;

public class StrategyError {

    public static final StrategyError NETWORK_ERROR = new StrategyError(1000, "Network Error");
    public static final StrategyError SERVER_ERROR = new StrategyError(2000, "Server Error");
    public static final StrategyError INTERNAL_ERROR = new StrategyError(2001, "Internal Error");
    public static final StrategyError FREQUENCY_ERROR = new StrategyError(2002, "request to frequency");

    private final int code;
    private final String message;

    public StrategyError(int code, String message){
        // A null or empty message is replaced, so getMessage never returns null or empty.
        if(TextUtils.isEmpty(message)){
            message = "unknown error";
        }
        this.code = code;
        this.message = message;
    }

    public int getCode(){
        return code;
    }

    public String getMessage(){
        return message;
    }


}
