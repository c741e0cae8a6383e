/*
 * find posts a lookup to ZyBaseAgent.HANDLER that picks the first cached conversation with unread
 * messages whose user differs from the given one, stores it in unReadConversation and posts an
 * event. Listeners then read the property.
 */
package zyxd.fish.live.manager

import com.callenia.baselibrary.event.EventUnReadConversation
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.tencent.imsdk.conversation.ConversationDataHelper
import com.tencent.imsdk.v2.V2TIMConversation
import org.greenrobot.eventbus.EventBus

/**
 * 聊天页查找下一个有未读消息的会话（跳过当前聊天的用户），找到后发出 EventUnReadConversation
 */
class UnReadConversationHelper {

    private var task: Runnable? = null

    var unReadConversation: V2TIMConversation? = null
        private set

    fun find(userId: String) {
        // A newer call drops a lookup still queued, so only the latest userId is used.
        cancelTask()
        val r = Runnable {
            task = null
            // Becomes null when no other conversation has unread messages; the event is posted
            // either way.
            unReadConversation = ConversationDataHelper.getCacheData()
                .firstOrNull { it.unreadCount > 0 && it.c2cUserID != userId }?.conversation
            EventBus.getDefault().post(EventUnReadConversation())
        }
        task = r
        ZyBaseAgent.HANDLER.post(r)
    }

    fun cancelTask() {
        task?.let { ZyBaseAgent.HANDLER.removeCallbacks(it) }
        task = null
    }
}
