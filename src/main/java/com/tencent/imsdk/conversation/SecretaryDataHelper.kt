/*
 * Caches the system secretary conversation in a singleton. initData asks the SDK for it by
 * conversation ID and, on success, stores it wrapped in IMConversation and posts
 * EventUpdateSystem. ConversationFraAdapter reads the cache through getConversation when binding
 * the secretary row. recycle clears the cache.
 */
package com.tencent.imsdk.conversation

import com.callenia.baselibrary.utils.LogUtil
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.event.EventUpdateSystem

/**
 * 系统小秘书（system_secretary）的会话
 */
object SecretaryDataHelper {

    private const val TAG = "SecretaryDataHelper_"
    private const val USER_ID = "system_secretary"

    private var conversation: IMConversation? = null

    fun initData() {
        // The conversation ID is the user ID with a "c2c_" prefix, "c2c_system_secretary".
        V2TIMManager.getConversationManager().getConversation("c2c_$USER_ID",
            object : V2TIMValueCallback<V2TIMConversation> {
                override fun onSuccess(result: V2TIMConversation?) {
                    // A null result clears the cache, and the event is still posted with null.
                    conversation = result?.let { IMConversation(it) }
                    EventBus.getDefault().post(EventUpdateSystem(conversation))
                }

                // On failure only a log is written and the cached value stays as it was.
                override fun onError(code: Int, desc: String?) {
                    LogUtil.logLogic("${TAG}获取小秘书会话失败 code:$code desc:$desc")
                }
            })
    }

    fun getConversation(): IMConversation? {
        return conversation
    }

    fun allRead() {
        // markRead needs the bare user ID, not the "c2c_" conversation ID.
        IMConversationManager.markRead(USER_ID)
    }

    fun recycle() {
        conversation = null
    }
}
