package com.callenia.baselibrary.event

/**
 * 点击消息底部按钮
 */
class ChatClickEvent
