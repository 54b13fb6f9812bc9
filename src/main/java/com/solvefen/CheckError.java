/*
 * Lists the failure kinds passed to CheckListener.onError, each with a numeric code from 1001 to
 * 1006 and a base message.
 */
package com.solvefen;

/**
 * 更新错误类型
 */
public enum CheckError {

    ERROR_NETWORK(1001, "network error!"),

    ERROR_ARGUMENT(1002, "argument error!"),

    ERROR_INIT(1003, "init error!"),

    ERROR_FREQUENCY(1004, "too frequency!"),

    ERROR_INTERNAL(1005, "internal error!"),

    ERROR_SERVER(1006, "server error!");

    private int errorCode = 0;
    private String errorMsg = "";
    private String additionalMsg;

    CheckError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The extra text is stored on the shared enum constant, so it stays attached for later
     * getErrorMsg calls until set again, and it is appended with no separator.
     */
    public CheckError setAdditionalMsg(String additionalMsg) {
        this.additionalMsg = additionalMsg;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg + (additionalMsg == null ? "" : additionalMsg);
    }
}
