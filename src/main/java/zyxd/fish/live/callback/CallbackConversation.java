package zyxd.fish.live.callback;

import com.tencent.imsdk.conversation.IMConversation;

import java.util.List;

/**
 * Hands the filtered conversation list back to the caller.
 */
public interface CallbackConversation {
    void onCallback(List<IMConversation> conversations);
}
