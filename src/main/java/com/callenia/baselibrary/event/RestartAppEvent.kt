package com.callenia.baselibrary.event

/**
 * 重启应用
 */
class RestartAppEvent
