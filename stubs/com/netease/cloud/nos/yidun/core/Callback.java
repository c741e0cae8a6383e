// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.yidun): hears an upload's progress
// and outcome.
package com.netease.cloud.nos.yidun.core;

public interface Callback {
    void onUploadContextCreate(Object fileParam, String oldUploadContext, String newUploadContext);

    void onProcess(Object fileParam, long current, long total);

    void onSuccess(CallRet ret);

    void onFailure(CallRet ret);

    void onCanceled(CallRet ret);
}
