package com.callenia.baselibrary.event

/**
 * 弹出礼物页面
 */
class EventGiftDialog
