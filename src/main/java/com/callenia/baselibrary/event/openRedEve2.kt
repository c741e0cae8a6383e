package com.callenia.baselibrary.event

/**
 * 打开红包
 */
class openRedEve2
