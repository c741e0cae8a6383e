package com.callenia.baselibrary.event

/**
 * 重新打开通话页面
 */
class EventRestartVideoPage
