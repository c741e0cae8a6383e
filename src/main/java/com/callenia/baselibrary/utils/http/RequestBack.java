/*
 * Adapts a RequestCallback to one of three simpler callbacks, chosen by the constructor used. On
 * success or failure the first non-null callback gets the message and codes. With the no-argument
 * constructor, nothing is reported. Every failure is logged before any callback runs.
 */
package com.callenia.baselibrary.utils.http;

import com.callenia.baselibrary.utils.LogUtil;

public class RequestBack<T> implements RequestCallback<T> {

    /**
     * Only the field whose constructor ran is set; the other two stay null.
     */
    private CallbackIntString callbackStrInt;
    private CallbackStringIntInt callbackStrIntInt;
    private CallbackObjectStrIntInt callbackObjStrIntInt;

    public RequestBack() {
    }

    public RequestBack(CallbackIntString callbackStrInt) {
        this.callbackStrInt = callbackStrInt;
    }

    public RequestBack(CallbackStringIntInt callbackStrIntInt) {
        this.callbackStrIntInt = callbackStrIntInt;
    }

    public RequestBack(CallbackObjectStrIntInt callbackObjStrIntInt) {
        this.callbackObjStrIntInt = callbackObjStrIntInt;
    }

    @Override
    public void onFail(String msg, int code1, int code2) {
        LogUtil.d("当前登录返回信息:" + code1 + " msg:" + msg);
        if (code1 == 2 || code1 == 7) {
            // 状态码 2 和 7 不回调
            return;
        } else if (callbackStrInt != null) {
            callbackStrInt.onCallback(code1, msg);
        } else if (callbackStrIntInt != null) {
            callbackStrIntInt.onCallback(msg, code1, code2);
        } else if (callbackObjStrIntInt != null) {
            // On failure the object-taking callback gets null as its data, so it must accept a
            // null first argument.
            callbackObjStrIntInt.onCallback(null, msg, code1, code2);
        }
    }

    @Override
    public void onSuccess(T o, String msg, int code1, int code2) {
        if (callbackStrInt != null) {
            callbackStrInt.onCallback(code1, msg);
        } else if (callbackStrIntInt != null) {
            callbackStrIntInt.onCallback(msg, code1, code2);
        } else if (callbackObjStrIntInt != null) {
            callbackObjStrIntInt.onCallback(o, msg, code1, code2);
        }
    }
}
