/*
 * Holds process-wide static chat and call flags and two batch actions on the IM SDK conversations.
 * deleteConversation and setAllRead start one asynchronous SDK request per item and return at
 * once; results only reach the log. recycle puts the three flags back to their starting values, so
 * state from one login does not carry into the next.
 */
package com.tencent.imsdk.conversation;

import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;

/**
 * IM 会话的全局状态：是否在聊天页、是否在通话中（通话类型 0 无、1 接听、2 拨打），以及会话的删除和全部已读
 */
public class IMAgent {

    private static final String TAG = "IMAgent_";

    /**
     * Public and static with no synchronization, so every caller shares one value.
     */
    public static boolean isChatIng = false;

    public static boolean isCalling = false;

    public static int callingType = 0;

    public static void deleteConversation(List<IMConversation> list) {
        // A null list does nothing; null items and items without an SDK conversation are skipped,
        // and the rest are each deleted with a separate request.
        if (list == null) return;
        for (IMConversation item : list) {
            if (item == null || item.getConversation() == null) continue;
            // Captured in a local variable so each callback logs the ID it was sent for.
            String conversationID = item.getConversation().getConversationID();
            V2TIMManager.getConversationManager().deleteConversation(conversationID, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.logLogic(TAG + "删除会话成功" + conversationID);
                }

                @Override
                public void onError(int code, String desc) {
                    LogUtil.logLogic(TAG + "删除会话失败" + conversationID + " code:" + code + " desc:" + desc);
                }
            });
        }
    }

    /**
     * 全部会话设为已读
     */
    public static void setAllRead() {
        // Reads ConversationDataHelper's cached list, so only conversations already in that cache
        // are affected.
        for (IMConversation item : ConversationDataHelper.Companion.getCacheData()) {
            // Only conversations with unread messages are sent a mark-read request, by their C2C
            // user ID.
            if (item.getUnreadCount() > 0) {
                IMConversationManager.markRead(item.getC2cUserID());
            }
        }
    }

    /**
     * 退出登录时复位
     */
    public static void recycle() {
        isChatIng = false;
        isCalling = false;
        callingType = 0;
    }
}
