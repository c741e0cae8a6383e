// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.yidun): the outcome of an upload.
package com.netease.cloud.nos.yidun.core;

public class CallRet {
    private final Object fileParam;
    private final int httpCode;
    private final String response;
    private final Exception exception;

    public CallRet(Object fileParam, int httpCode, String response, Exception exception) {
        this.fileParam = fileParam;
        this.httpCode = httpCode;
        this.response = response;
        this.exception = exception;
    }

    public Object getFileParam() {
        return fileParam;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getResponse() {
        return response;
    }

    public Exception getException() {
        return exception;
    }
}
