package com.callenia.baselibrary.event

/**
 * 打开聊天web互动页面
 */
class ChatWebEve
