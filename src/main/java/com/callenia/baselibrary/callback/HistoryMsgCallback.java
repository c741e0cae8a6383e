/*
 * Delivers a list of V2TIMMessage objects back to the caller in one callback.
 */
package com.callenia.baselibrary.callback;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public interface HistoryMsgCallback {
    void onBack(List<V2TIMMessage> data);
}
