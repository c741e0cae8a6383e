package com.callenia.baselibrary.event

/**
 * 点击娱乐底部按钮
 */
class DatingClickEvent
