package com.callenia.baselibrary.bean

/**
 * 打招呼精选
 */
class HelloContentAdviceList
