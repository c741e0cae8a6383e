// Stand-in for the NetEase liveness SDK's upload callback (com.netease.nis.alivedetected.util):
// turns a NOS upload outcome into the request answer that the liveness flow waits for.
package com.netease.nis.alivedetected.util;

import com.netease.cloud.nos.yidun.core.CallRet;
import com.netease.cloud.nos.yidun.core.Callback;
import com.netease.nis.basesdk.HttpUtil;

public class ResponseCallbackWrapper implements Callback {
    private final HttpUtil.ResponseCallBack callBack;

    public ResponseCallbackWrapper(HttpUtil.ResponseCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onUploadContextCreate(Object fileParam, String oldUploadContext, String newUploadContext) {
    }

    @Override
    public void onProcess(Object fileParam, long current, long total) {
    }

    @Override
    public void onSuccess(CallRet ret) {
        if (callBack != null) callBack.onSuccess(ret.getResponse());
    }

    @Override
    public void onFailure(CallRet ret) {
        if (callBack != null) {
            String msg = ret.getException() != null ? ret.getException().getMessage() : ret.getResponse();
            callBack.onError(ret.getHttpCode(), msg);
        }
    }

    @Override
    public void onCanceled(CallRet ret) {
        if (callBack != null) callBack.onError(ret.getHttpCode(), "upload cancelled");
    }
}
