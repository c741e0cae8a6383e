// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// Lists conversations and reports their changes and unread counts.
package com.tencent.imsdk.v2;

/**
 * Works on the in-memory store of V2TIMLocalService, where Tencent's SDK reaches its servers, so
 * each result is known at once and is then posted to the callback through Callbacks.
 */
public class V2TIMConversationManager {
    private final V2TIMLocalService service = V2TIMLocalService.get();

    V2TIMConversationManager() {
    }

    /** Replaces the listeners set before with this one. */
    public void setConversationListener(V2TIMConversationListener listener) {
        service.conversationListeners.clear();
        if (listener != null) service.conversationListeners.add(listener);
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !service.conversationListeners.contains(listener)) service.conversationListeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        service.conversationListeners.remove(listener);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation c = service.getConversation(conversationID);
        Callbacks.value(callback, c == null ? V2TIMLocalService.ERR_INVALID_PARAMETERS : 0, c, "getConversation");
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        Callbacks.value(callback, 0, service.list(null, nextSeq, count), "getConversationList");
    }

    public void getConversationListByFilter(V2TIMConversationListFilter filter, long nextSeq, int count,
                                            V2TIMValueCallback<V2TIMConversationResult> callback) {
        Callbacks.value(callback, 0, service.list(filter, nextSeq, count), "getConversationListByFilter");
    }

    /** The count comes back through onUnreadMessageCountChangedByFilter, now and on each change. */
    public void subscribeUnreadMessageCountByFilter(V2TIMConversationListFilter filter) {
        if (filter == null) return;
        service.unreadFilters.add(filter);
        long count = service.unread(filter);
        service.post(() -> {
            for (V2TIMConversationListener l : service.conversationListeners) l.onUnreadMessageCountChangedByFilter(filter, count);
        });
    }

    public void unsubscribeUnreadMessageCountByFilter(V2TIMConversationListFilter filter) {
        service.unreadFilters.remove(filter);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        Callbacks.value(callback, 0, service.totalUnread(), "getTotalUnreadMessageCount");
    }

    /**
     * Reports success for any id, even one with no conversation, while Tencent's SDK can report
     * errors from its servers.
     */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        service.deleteConversation(conversationID);
        Callbacks.done(callback, 0, "deleteConversation");
    }
}
