// Stand-in for the Tencent IM SDK's internal conversation manager (com.tencent.imsdk.conversation),
// whose served package needs native code and Tencent's servers: deletes conversations from the
// in-memory IM service behind V2TIMManager.
package com.tencent.imsdk.conversation;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.common.IMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

public class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /** Deletes each conversation (and so its messages); reports one result a key. */
    public void deleteConversationList(List<ConversationKey> keys, boolean clearMessage,
                                       IMCallback<List<ConversationOperationResult>> callback) {
        List<ConversationOperationResult> results = new ArrayList<>();
        if (keys != null) {
            for (ConversationKey key : keys) {
                V2TIMManager.getConversationManager().deleteConversation(key.toV2ConversationID(), null);
                results.add(new ConversationOperationResult(key, 0, ""));
            }
        }
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.success(results));
    }
}
