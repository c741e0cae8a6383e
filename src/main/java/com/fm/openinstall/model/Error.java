/*
 * Holds an error code and message set once by the constructor and read through the getters.
 */
package com.fm.openinstall.model;

/**
 * 错误信息
 */
public final class Error {
    private int errorCode;
    private String errorMsg;

    public Error(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * 获取错误码
     *
     * @return errorCode
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误信息
     *
     * @return errorMsg
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // The message is shown in single quotes, and a null one prints as null.
        return "Error{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
