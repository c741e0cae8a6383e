/*
 * Declares the chat-history operations for one conversation: an initial cloud load for a target
 * user and the building of its result callback, a local-cache fetch, paging of older messages from
 * a displayed list, choosing the message that anchors the next page, and parsing fetched messages.
 */
package zyxd.fish.imnewlib.data;

import com.callenia.baselibrary.callback.HistoryMsgCallback;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import zyxd.fish.imnewlib.callback.IMHistoryMsgCallback;

public interface IMHistoryMsgManagerImpl {
    /**
     * 初始化历史消息
     */
    void initHistoryMsg(String targetUserId, IMHistoryMsgCallback msgListCallback);

    /**
     * 初始化历史消息的回调
     */
    void initHistoryMsgCallback(String targetUserId, IMHistoryMsgCallback msgListCallback);

    /**
     * 获取本地消息
     */
    void getHistoryMsgLocal(HistoryMsgCallback callback);

    /**
     * 获取更多聊天消息记录
     */
    void getMoreHistoryMsg(List<V2TIMMessage> dataListLocal, String targetUserId, IMHistoryMsgCallback msgListCallback);

    /**
     * 获取作为拉取起点的聊天消息
     */
    V2TIMMessage getLastMessage(List<V2TIMMessage> dataList);

    /**
     * 解析历史消息
     */
    void parseHistoryMsg(List<V2TIMMessage> dataList);
}
