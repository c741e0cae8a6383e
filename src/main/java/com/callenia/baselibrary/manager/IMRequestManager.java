/*
 * Holds a single static IMRequestBack and forwards each IM request result (payload, message, code,
 * flag) to it. Setting a callback replaces the previous one. When none is set, respond only logs.
 */
package com.callenia.baselibrary.manager;

import com.callenia.baselibrary.callback.IMRequestBack;
import com.callenia.baselibrary.utils.LogUtil;

/*
 * 请求回调
 * */
public abstract class IMRequestManager {
    private static IMRequestBack mRespondBack;

    public static void setRespondBack(IMRequestBack respondBack) {
        mRespondBack = respondBack;
    }

    public static void respond(Object respond, String msg, int code, int flag) {
        LogUtil.logLogic("IM发起事件请求,返回结果：" + flag);
        if (mRespondBack != null) {
            LogUtil.logLogic("IM发起事件请求,返回结果，回调：" + flag);
            LogUtil.d("im请求结果回调：respond= "+respond+"-msg= "+msg+"-code= "+code+"-flag= "+flag);
            mRespondBack.onBack(respond, msg, code, flag);
        }
    }
}
