/*
 * Mutable pair of an int code and a message string, both set at construction and replaceable
 * later. Neither value is checked, so any int or a null message is kept.
 */
package com.callenia.baselibrary.event;

public final class NetWorkErrorEve {
    private int code;
    private String errorMsg;

    public NetWorkErrorEve(int code, String errorMsg) {
        super();
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
