package com.callenia.baselibrary.event

/**
 * 打开自己的个人主页
 */
class GotoPerhomePage3Event
