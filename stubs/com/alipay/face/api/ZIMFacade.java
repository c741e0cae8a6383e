// Stand-in for the Alibaba Cloud face verification SDK (com.alipay.face.api): no face scan can run
// here, so there is no device meta info to send, and a verification ends at once with the system
// error code (1001).
package com.alipay.face.api;

import android.content.Context;

import java.util.Map;

public class ZIMFacade {
    public static final int ZIM_RESPONSE_SUCCESS = 1000;
    public static final int ZIM_RESPONSE_SYSTEM_ERROR = 1001;

    ZIMFacade() {
    }

    public static void install(Context context) {
    }

    public static String getMetaInfos(Context context) {
        return "";
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        if (callback == null) return;
        ZIMResponse response = new ZIMResponse();
        response.code = ZIM_RESPONSE_SYSTEM_ERROR;
        response.reason = "face verification is not available";
        response.msg = response.reason;
        callback.response(response);
    }
}
