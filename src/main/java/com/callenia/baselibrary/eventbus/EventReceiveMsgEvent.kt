package com.callenia.baselibrary.eventbus

/**
 * 收到新消息
 */
class EventReceiveMsgEvent
