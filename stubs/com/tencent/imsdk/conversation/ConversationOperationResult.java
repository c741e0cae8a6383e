// Stand-in for the Tencent IM SDK's internal result of one conversation operation
// (com.tencent.imsdk.conversation), whose served package needs native code and Tencent's servers.
package com.tencent.imsdk.conversation;

public class ConversationOperationResult {
    private final ConversationKey conversationKey;
    private final int resultCode;
    private final String resultInfo;

    public ConversationOperationResult(ConversationKey conversationKey, int resultCode, String resultInfo) {
        this.conversationKey = conversationKey;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public ConversationKey getConversationKey() {
        return conversationKey;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
