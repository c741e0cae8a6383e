/*
 * Carries one V2TIMMessage. Reading message before it is assigned throws.
 */
package com.callenia.baselibrary.event

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 消息内容被修改（话匣子类消息），聊天页按 msgID 刷新该条
 */
class IMessageEvent {
    lateinit var message: V2TIMMessage
}
