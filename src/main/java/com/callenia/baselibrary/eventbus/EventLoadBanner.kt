package com.callenia.baselibrary.eventbus

/**
 * 加载banner
 */
class EventLoadBanner
