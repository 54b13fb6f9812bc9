// Stand-in for the maker's ad SDK (com.obrivio), whose code is absent: a load error.
package com.obrivio;

public class AdError {
    private final int errorCode;
    private final String msg;

    AdError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
