package com.callenia.baselibrary.manager;

import com.callenia.baselibrary.callback.CallbackMessage;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Hands a received message that changes the conversation list to the one listener set.
 */
public class ConversationUpdateCallback {
    private static CallbackMessage callback;

    /**
     * Replaces any earlier listener.
     */
    public static void setCallback(CallbackMessage callback) {
        ConversationUpdateCallback.callback = callback;
    }

    public static void update(V2TIMMessage message) {
        if (callback != null) {
            callback.onCallback(message);
        }
    }
}
