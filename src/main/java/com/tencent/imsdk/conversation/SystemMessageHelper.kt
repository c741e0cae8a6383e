/*
 * Keeps received system messages in an in-memory list in arrival order, with the newest last.
 * receiver appends one message and posts EventUpdateSystem(null) so listeners can refresh.
 * pushTitle and pushContent read a field from the JSON body of a message's content, and allRead
 * marks the service conversation read through IMConversationManager. recycle empties the list.
 */
package com.tencent.imsdk.conversation

import com.tencent.imsdk.v2.V2TIMMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import zyxd.fish.live.event.EventUpdateSystem
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 系统消息（nights_service）：本地保存收到的消息，最新一条在列表尾部
 */
object SystemMessageHelper {

    private const val USER_ID = "nights_service"

    private val localSystem = CopyOnWriteArrayList<V2TIMMessage>()

    val topSystemInfo: V2TIMMessage?
        get() = if (localSystem.isEmpty()) null else localSystem[localSystem.size - 1]

    fun receiver(msg: V2TIMMessage?) {
        // A null message is ignored and no event is posted.
        msg ?: return
        localSystem.add(msg)
        EventBus.getDefault().post(EventUpdateSystem(null))
    }

    fun getLocalSystem(): MutableList<V2TIMMessage> {
        // Returns the live list itself, so changes the caller makes also change topSystemInfo.
        return localSystem
    }

    fun pushTitle(msg: V2TIMMessage?): String {
        return bodyField(msg, "pushTitle")
    }

    fun pushContent(msg: V2TIMMessage?): String {
        return bodyField(msg, "pushContent")
    }

    // 消息内容的 body 中的字段，body 可以是对象或 JSON 字符串
    private fun bodyField(msg: V2TIMMessage?, name: String): String {
        msg ?: return ""
        return try {
            // Parses the content, takes "body" as a string and parses that again. For example,
            // {"body":"{\"pushTitle\":\"Hi\"}"} gives "Hi". A body that is a JSON object is turned
            // back into text by optString, so it parses as well. A missing body is "", which fails
            // to parse and gives "".
            val body = JSONObject(IMConversationManager.getContent(msg)).optString("body")
            JSONObject(body).optString(name)
        } catch (e: Exception) {
            ""
        }
    }

    fun allRead() {
        IMConversationManager.markRead(USER_ID)
    }

    fun recycle() {
        localSystem.clear()
    }
}
