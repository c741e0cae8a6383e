/*
 * Forwards incoming IM message info to a single static CallBackObj. Null messages, or messages
 * arriving while no callback is set, are dropped, and setting a callback replaces the previous
 * one.
 */
package com.callenia.baselibrary.manager;

import com.callenia.baselibrary.bean.ImMsgInfo;
import com.callenia.baselibrary.callback.CallBackObj;

/*
 * 消息通知
 */
public abstract class MyNotifyManager {
    public static CallBackObj callBackObj;

    public static void callBackMsg(ImMsgInfo msgInfo) {
        if (callBackObj != null && msgInfo != null) {
            callBackObj.onBack(msgInfo);
        }
    }

    public static void setCallBackObj(CallBackObj callBackObj) {
        MyNotifyManager.callBackObj = callBackObj;
    }
}
