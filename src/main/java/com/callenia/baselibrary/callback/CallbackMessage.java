/*
 * Hands one V2TIMMessage from the Tencent IM SDK back through a single callback.
 */
package com.callenia.baselibrary.callback;

import com.tencent.imsdk.v2.V2TIMMessage;

public interface CallbackMessage {
    void onCallback(V2TIMMessage message);
}
