package com.callenia.baselibrary.event

/**
 * 关闭登录页面
 */
class FishLoginPageEvent
