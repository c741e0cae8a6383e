// Stand-in for the Tencent IM SDK's internal callback (com.tencent.imsdk.common), whose served
// package needs native code and Tencent's servers: hands an internal result to the V2TIM callback it
// wraps.
package com.tencent.imsdk.common;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public abstract class IMCallback<T> {
    private final V2TIMCallback callback;
    private final V2TIMValueCallback<T> valueCallback;

    public IMCallback(V2TIMCallback callback) {
        this.callback = callback;
        this.valueCallback = null;
    }

    public IMCallback(V2TIMValueCallback<T> valueCallback) {
        this.callback = null;
        this.valueCallback = valueCallback;
    }

    public void success(T data) {
        if (callback != null) callback.onSuccess();
        if (valueCallback != null) valueCallback.onSuccess(data);
    }

    public void fail(int code, String msg) {
        if (callback != null) callback.onError(code, msg);
        if (valueCallback != null) valueCallback.onError(code, msg);
    }
}
