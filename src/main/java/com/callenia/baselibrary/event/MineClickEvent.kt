package com.callenia.baselibrary.event

/**
 * 点击我的底部按钮
 */
class MineClickEvent
