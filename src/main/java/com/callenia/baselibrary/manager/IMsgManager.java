/*
 * Hands each non-null ImMsgInfo to one static CallBackObj listener; a new listener replaces the
 * old, and with none set the message is dropped.
 */
package com.callenia.baselibrary.manager;

import com.callenia.baselibrary.bean.ImMsgInfo;
import com.callenia.baselibrary.callback.CallBackObj;

public class IMsgManager{
    public static CallBackObj callBackObj;

    public static void callBackMsg(ImMsgInfo imMsg){
        if(callBackObj!=null&&imMsg!=null){
            callBackObj.onBack(imMsg);
        }
    }

    public static void setCallBackObj(CallBackObj callBackObj) {
        IMsgManager.callBackObj = callBackObj;
    }
}
