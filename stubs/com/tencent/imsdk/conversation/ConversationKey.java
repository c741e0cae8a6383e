// Stand-in for the Tencent IM SDK's internal conversation key (com.tencent.imsdk.conversation),
// whose served package needs native code and Tencent's servers: a conversation's type (1 one-to-one,
// 2 group) and the peer's or group's id.
package com.tencent.imsdk.conversation;

import java.util.Objects;

public class ConversationKey {
    private int conversationType;
    private String conversationID = "";

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    /** The V2TIM conversation id: "c2c_" or "group_" and the id. */
    public String toV2ConversationID() {
        return (conversationType == 2 ? "group_" : "c2c_") + conversationID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConversationKey)) return false;
        ConversationKey that = (ConversationKey) o;
        return conversationType == that.conversationType && Objects.equals(conversationID, that.conversationID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(conversationType, conversationID);
    }
}
