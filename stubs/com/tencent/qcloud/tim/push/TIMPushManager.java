// Stand-in for Tencent's TIMPush SDK (com.tencent.qcloud.tim.push): no push service runs here, so
// registering answers an error, and unregistering succeeds.
package com.tencent.qcloud.tim.push;

import android.content.Context;

import com.tencent.qcloud.tim.push.interfaces.TIMPushCallback;

public class TIMPushManager {
    /** The error code that the stand-in answers: no push channel is available. */
    public static final int ERR_PUSH_NOT_AVAILABLE = 800001;
    private static final TIMPushManager INSTANCE = new TIMPushManager();

    private TIMPushManager() {
    }

    public static TIMPushManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void registerPush(Context context, TIMPushCallback callback) {
        if (callback != null) callback.onError(ERR_PUSH_NOT_AVAILABLE, "push service not available", null);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void unRegisterPush(TIMPushCallback callback) {
        if (callback != null) callback.onSuccess(null);
    }
}
