// Stand-in for Tencent's TIMPush SDK (com.tencent.qcloud.tim.push), a push service: the result of a
// push call.
package com.tencent.qcloud.tim.push.interfaces;

public abstract class TIMPushCallback<T> {
    public void onSuccess(T data) {
    }

    public void onError(int errCode, String errMsg, T data) {
    }
}
