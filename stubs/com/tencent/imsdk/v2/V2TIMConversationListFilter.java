// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// Which conversations a list holds: of a type (0 for any) and, if set, in a conversation group.
package com.tencent.imsdk.v2;

public class V2TIMConversationListFilter {
    private int conversationType;
    private String conversationGroup;

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getConversationGroup() {
        return conversationGroup;
    }

    public void setConversationGroup(String conversationGroup) {
        this.conversationGroup = conversationGroup;
    }

    boolean matches(V2TIMConversation c) {
        if (conversationType != 0 && c.type != conversationType) return false;
        return conversationGroup == null || conversationGroup.isEmpty() || c.conversationGroupList.contains(conversationGroup);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof V2TIMConversationListFilter)) return false;
        V2TIMConversationListFilter f = (V2TIMConversationListFilter) o;
        return conversationType == f.conversationType && java.util.Objects.equals(conversationGroup, f.conversationGroup);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(conversationType, conversationGroup);
    }
}
