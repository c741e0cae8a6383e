// Stand-in for the OPPO (HeyTap) push SDK (com.heytap.msp.push): no OPPO push service runs here, so
// the device reports no support and register/unregister answer with an error.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import org.json.JSONObject;

public final class HeytapPushManager {
    /** The error code that the stand-in answers: the service is not available. */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = -2;

    private HeytapPushManager() {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void init(Context context, boolean needLog) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) callback.onError(ERROR_SERVICE_NOT_AVAILABLE, "push service not available");
    }

    public static void unRegister(Context context, String appKey, String appSecret, JSONObject extras, ICallBackResultService callback) {
        if (callback != null) callback.onError(ERROR_SERVICE_NOT_AVAILABLE, "push service not available");
    }
}
