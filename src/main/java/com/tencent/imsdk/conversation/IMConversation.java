/*
 * Wraps a V2TIMConversation for the conversation list and adds two local fields, intimacy and the
 * batch delete check mark, which are not taken from the SDK. Every getter that reads the SDK
 * object gives a default when it is null: "" for strings, 0 for counts and order key, null for the
 * last message and false for pinned. This lets callers bind or sort a row without checking the
 * wrapped object first.
 */
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 会话列表中的一条会话：包装 V2TIMConversation，并带上亲密度和批量删除的勾选状态
 */
public class IMConversation {
    /**
     * May be null, either from the no-argument constructor or from setConversation(null).
     */
    private V2TIMConversation conversation;
    private long intimacyNum;
    /**
     * Only held here; IMAgent.deleteConversation takes a list and does not read this flag.
     */
    private boolean checkDelete;

    public IMConversation() {
    }

    public IMConversation(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    public V2TIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    public String getC2cUserID() {
        // Only the null wrapper is handled; a null user ID from the SDK is passed through as it
        // is.
        return conversation == null ? "" : conversation.getUserID();
    }

    public String getC2cNickname() {
        return conversation == null ? "" : conversation.getShowName();
    }

    /**
     * Unlike the ID and name getters, this one also turns a null URL from the SDK into "", so
     * image loaders get a non-null string.
     */
    public String getC2cFaceUrl() {
        if (conversation == null || conversation.getFaceUrl() == null) {
            return "";
        }
        return conversation.getFaceUrl();
    }

    public int getUnreadCount() {
        return conversation == null ? 0 : conversation.getUnreadCount();
    }

    public V2TIMMessage getLastMessage() {
        return conversation == null ? null : conversation.getLastMessage();
    }

    public boolean isPinned() {
        return conversation != null && conversation.isPinned();
    }

    public long getOrderKey() {
        // Returns 0 without an SDK conversation.
        return conversation == null ? 0 : conversation.getOrderKey();
    }

    public long getIntimacyNum() {
        return intimacyNum;
    }

    public void setIntimacyNum(long intimacyNum) {
        this.intimacyNum = intimacyNum;
    }

    public boolean isCheckDelete() {
        return checkDelete;
    }

    public void setCheckDelete(boolean checkDelete) {
        this.checkDelete = checkDelete;
    }
}
