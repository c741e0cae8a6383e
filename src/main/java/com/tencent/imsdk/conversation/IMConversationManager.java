/*
 * Static helpers around the IM SDK for conversation screens. getContent turns a message into a
 * string, text for text messages and UTF-8 decoded custom data for custom messages. The
 * conversation loaders and SystemMessageHelper rely on it. markRead sends an asynchronous C2C
 * mark-read request and only logs its result. The two setters store a callback and a user ID in
 * static fields shared by the whole process.
 */
package com.tencent.imsdk.conversation;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * 会话相关的公共数据：消息内容文本、动态未读回调、视频提醒的来电用户
 */
public class IMConversationManager {

    /**
     * Static, so the last callback set replaces any earlier one.
     */
    private static CallbackInt dynamicUnReadCallback;

    /**
     * Starts as "" and keeps whatever the setter last stored, including null.
     */
    private static String videoRemindCallUserId = "";

    /**
     * 消息的内容：文本消息取文本，自定义消息取 data 字符串，其他为空串
     */
    public static String getContent(V2TIMMessage message) {
        // A null message gives "" so callers can show or parse the result directly.
        if (message == null) return "";
        // The element type and the presence of that element are both checked, so a text-typed
        // message without a text element falls through and returns "".
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && message.getTextElem() != null) {
            return message.getTextElem().getText();
        }
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.getCustomElem() != null
                && message.getCustomElem().getData() != null) {
            // Custom data is raw bytes and is decoded as UTF-8; SystemMessageHelper then parses
            // this string as JSON.
            return new String(message.getCustomElem().getData(), StandardCharsets.UTF_8);
        }
        return "";
    }

    /**
     * 单聊会话设为已读，结果只记日志
     */
    public static void markRead(String userId) {
        // Takes a bare user ID, not a "c2c_" conversation ID, and returns before the server
        // answers.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.logLogic("IMConversationManager_设置已读成功" + userId);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.logLogic("IMConversationManager_设置已读失败" + userId + " code:" + code + " desc:" + desc);
            }
        });
    }

    public static void setDynamicUnReadCallback(CallbackInt callback) {
        dynamicUnReadCallback = callback;
    }

    public static void setVideoRemindCallUserId(String userId) {
        videoRemindCallUserId = userId;
    }
}
