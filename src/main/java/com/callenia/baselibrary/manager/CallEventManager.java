package com.callenia.baselibrary.manager;

import com.callenia.baselibrary.callback.CallBackObj;

/**
 * Hands incoming call events to the one listener the app sets.
 */
public class CallEventManager {
    public static CallBackObj callBackObj;

    /**
     * Drops the event when no listener is set or the event is null.
     */
    public static void callBackEvent(Object data) {
        if (callBackObj != null && data != null) {
            callBackObj.onBack(data);
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public static void setCallBackObj(CallBackObj callBackObj) {
        CallEventManager.callBackObj = callBackObj;
    }
}
