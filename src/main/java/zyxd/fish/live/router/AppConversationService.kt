/*
 * Turns Tencent IM friendship and conversation data into maps of BasicsImUserInfo keyed by user
 * ID, for callers using IConversationService. getRemarkName asks the friendship manager
 * asynchronously and fills in only the ID and the remark. getLastImMsg reads the cached
 * conversation list synchronously and uses getLastMessage to build each preview text and unread
 * count. Both return results only through the callback. On an SDK error getRemarkName only logs,
 * and getLastImMsg returns without calling back when the cache is empty.
 */
package zyxd.fish.live.router

import com.callenia.baselibrary.bean.MsgCustomInfoBean
import com.callenia.baselibrary.utils.LogUtil
import com.google.gson.Gson
import com.tencent.imsdk.conversation.ConversationDataHelper
import com.tencent.imsdk.conversation.ConversationUtil
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.daltavia.pins_common.bean.BasicsImUserInfo
import com.daltavia.pins_common.router.service.IConversationService

class AppConversationService : IConversationService {
    /**
     * The result arrives in the SDK callback. userName holds the friend remark rather than a
     * nickname, and lastMsg and unReadMsgCount are set to empty and zero because this lookup does
     * not read conversations.
     */
    override fun getRemarkName(userIds: List<String>, callBack: (Map<String, BasicsImUserInfo>) -> Unit) {
        V2TIMManager.getFriendshipManager()
            .getFriendsInfo(userIds, object : V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
                override fun onSuccess(userList: List<V2TIMFriendInfoResult>) {
                    val beans = HashMap<String, BasicsImUserInfo>()
                    for (friend in userList) {
                        val data = friend.friendInfo
                        val bean = BasicsImUserInfo()
                        bean.userId= data.userID ?: ""
                        bean.userName = data.friendRemark ?: ""
                        bean.lastMsg = ""
                        bean.unReadMsgCount = 0
                        // Each entry is keyed by the user ID, so if the same ID appears twice only
                        // the last result is kept.
                        beans[data.userID] = bean
                    }
                    callBack.invoke(beans)
                }

                override fun onError(code: Int, desc: String) {
                    LogUtil.e("AppConversationService", "onError: code  = $code desc  = $desc")
                }
            })
    }

    override fun getLastImMsg(userIds: List<String>, callBack: (Map<String, BasicsImUserInfo>) -> Unit) {
        // Reads only the locally cached conversations and never fetches from the server, so users
        // without a cached conversation are missing from the result.
        val conversations = ConversationDataHelper.getCacheData()
        if (conversations.isNotEmpty()) {
            val beans = HashMap<String, BasicsImUserInfo>()
            conversations.forEach { imConversation ->
                val conversation = imConversation.getConversation()
                // Keeps only the requested users. For example, userIds [a, b] with cached
                // conversations for a and c gives a map containing only a.
                if (conversation != null
                    && userIds.contains(conversation.getUserID())
                ) {
                    val bean = BasicsImUserInfo()
                    bean.userId = conversation.getUserID() ?: ""
                    bean.userName = conversation.getShowName() ?: ""
                    bean.lastMsg = getLastMessage(conversation)
                    bean.unReadMsgCount = conversation.getUnreadCount()
                    beans[conversation.getUserID()] = bean
                }
            }
            // Called whenever the cache is not empty, so the callback can receive an empty map.
            callBack(beans)
        }
    }

    /**
     * Returns "" when the conversation has no last message.
     */
    override fun getLastMessage(conversation: V2TIMConversation): String {
        var lastMsg = ""
        if (conversation.lastMessage != null) {
            // Status 6 shows one of two fixed texts, chosen by whether the current user sent the
            // message. Any other status uses ConversationUtil's content with the argument 7.
            if (conversation.lastMessage.status == 6) {
                // 撤回
                if (conversation.lastMessage.isSelf) {
                    lastMsg = "您撤回了一条消息"
                } else {
                    lastMsg = "Ta撤回了一条消息"
                }

            } else {
                lastMsg = ConversationUtil.getConversationLastContentHoney(conversation, 7) ?: ""
                // Any content that contains "FateAngel" is replaced by a fixed label.
                if (lastMsg.contains("FateAngel")) {
                    lastMsg = "[缘分天使]"
                } else if(lastMsg.contains("*")&&conversation.lastMessage.isSelf){
                      val customData = conversation.lastMessage.getCloudCustomData()
                    try {
                        val bean = Gson().fromJson<MsgCustomInfoBean>(
                            customData,
                            MsgCustomInfoBean::class.java
                        )
                        if (bean != null && bean.violationContent != null && bean.violationContent != "")
                            lastMsg = bean.violationContent
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        }
        return lastMsg
    }

}
