// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.yidun): a started upload.
package com.netease.cloud.nos.yidun.core;

public class UploadTaskExecutor {
    private final CallRet result;
    private boolean cancelled;

    UploadTaskExecutor(CallRet result) {
        this.result = result;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public CallRet get() {
        return result;
    }
}
