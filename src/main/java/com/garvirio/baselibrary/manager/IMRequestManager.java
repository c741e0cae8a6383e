/*
 * Relays IM requests and their results between two static callbacks. request forwards to the
 * request callback with error 0, and respond forwards to the respond callback with the given
 * error.
 */
package com.garvirio.baselibrary.manager;

import com.garvirio.baselibrary.callback.IMRequestBack;
import com.garvirio.baselibrary.utils.LogUtil;

public class IMRequestManager {

    private static IMRequestBack mRequestBack,mRespondBack;

    public static void setRequestBack(IMRequestBack request) {
        // Only the first non-null registration is kept; later calls are ignored, and nothing here
        // clears it. setRespondBack works the same way.
        if (mRequestBack == null) {
            mRequestBack = request;
        }
    }

    public static void setRespondBack(IMRequestBack respond) {
        if (mRespondBack == null) {
            mRespondBack = respond;
        }
    }

    public static void request(Object respond, String msg, int code) {
        LogUtil.logLogic("IM发起事件请求：" + code);
        if (mRequestBack != null) {
            LogUtil.logLogic("IM发起事件请求,开始：" + code);
            mRequestBack.onBack(respond, msg, 0, code);
        }
    }

    public static void respond(Object respond, String msg, int error, int code) {
        LogUtil.logLogic("IM发起事件请求,返回结果：" + code);
        if (mRespondBack != null) {
            LogUtil.logLogic("IM发起事件请求,返回结果，回调：" + code);
            LogUtil.d("im请求结果回调：respond= " + respond + "-msg= " + msg + "-code= " + error + "-flag= " + code);
            mRespondBack.onBack(respond, msg, error, code);
        }
    }

}
