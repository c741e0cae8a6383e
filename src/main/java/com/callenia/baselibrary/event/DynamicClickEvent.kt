package com.callenia.baselibrary.event

/**
 * 点击动态底部按钮
 */
class DynamicClickEvent
